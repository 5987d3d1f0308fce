package com.tortafen.quiz.football.data;

import android.app.Application;
import android.util.Log;

/**
 * The application object; the screens reach it through getInstance() to track their events.
 */
public class ThisApplication extends Application {

    private static ThisApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized ThisApplication getInstance() {
        return mInstance;
    }

    /**
     * Writes the event to the log under Constant.LOG_TAG while analytics are enabled.
     */
    public void trackEvent(String category, String action, String label) {
        if (AppConfig.ENABLE_ANALYTICS) {
            Log.i(Constant.LOG_TAG, category + " / " + action + " / " + label);
        }
    }
}
