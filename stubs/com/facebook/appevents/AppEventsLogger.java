/*
 * Stand-in for Facebook's app events logger (analytics, not rebuilt here): no event is sent.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
