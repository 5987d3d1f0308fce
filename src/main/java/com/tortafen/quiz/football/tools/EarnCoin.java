package com.tortafen.quiz.football.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by every screen, kept in SharedPreferences: the sound switch and whether the
 * rating reward was taken.
 */
public class EarnCoin {

    private static final String PREFS_NAME = "earn_coin";
    private static final String KEY_SOUND = "sound_enabled";
    private static final String KEY_RATE_REWARDED = "rate_rewarded";

    private SharedPreferences prefs;

    public EarnCoin(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Sound is on until the player turns it off.
    public boolean isSoundEnabled() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public void setStateSound(boolean enabled) {
        prefs.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public boolean isRateRewarded() {
        return prefs.getBoolean(KEY_RATE_REWARDED, false);
    }

    public void setRateRewarded() {
        prefs.edit().putBoolean(KEY_RATE_REWARDED, true).apply();
    }
}
