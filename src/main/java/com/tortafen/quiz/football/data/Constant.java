/*
 * Holds a single public static string constant for other classes.
 */
package com.tortafen.quiz.football.data;

public class Constant {

    /**
     * Log tag
     */
    public static final String LOG_TAG = "RECIPE_LOG";

}
