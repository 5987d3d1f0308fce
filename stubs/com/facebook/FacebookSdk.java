/*
 * Stand-in for Facebook's SDK (analytics and sign-in, not rebuilt here): initialising it does
 * nothing and nothing is sent.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context applicationContext) {
    }
}
