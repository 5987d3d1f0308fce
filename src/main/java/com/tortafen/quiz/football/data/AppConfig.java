/*
 * Holds one compile-time boolean constant, ENABLE_ANALYTICS, currently true.
 */
package com.tortafen.quiz.football.data;

public class AppConfig {

    /**
     * Enables analytics tracking.
     */
    public static final boolean ENABLE_ANALYTICS = true;


}
