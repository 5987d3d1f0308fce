/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortafen.quiz.football.analytics;

public class AnalyticsTrackers {

}
