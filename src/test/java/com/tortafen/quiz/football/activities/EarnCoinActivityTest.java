/*
 * Checks the earn-coin screen end to end. A stored "3|10" shows 10 coins, and the first rate tap
 * opens the store page and saves "3|30". A second tap opens nothing, keeps the record and shows
 * the earn_rate_done dialog. Back finishes the screen.
 */
package com.tortafen.quiz.football.activities;

import static com.tortafen.quiz.football.activities.AppFlow.readRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.tortafen.quiz.football.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EarnCoinActivityTest {

    @Test
    public void ratingAddsTheCoinsOnceThenSaysTheyWereTaken() throws Exception {
        AppFlow.writeRecord("3|10");
        MainActivity main = AppFlow.startApp();
        main.findViewById(R.id.linearearn).performClick();
        EarnCoinActivity earn = AppFlow.follow(main, EarnCoinActivity.class).get();
        assertEquals("10", ((TextView) earn.findViewById(R.id.earn_coins)).getText().toString());

        earn.findViewById(R.id.earn_rate).performClick();
        // The store address is built from the application's package name.
        assertEquals("http://play.google.com/store/apps/details?id=com.techniman.quiz.football",
                shadowOf(earn).getNextStartedActivity().getDataString());
        assertEquals("3|30", readRecord());

        earn.findViewById(R.id.earn_rate).performClick();
        // The flag saved by the first tap stops this one before any activity starts.
        assertNull(shadowOf(earn).getNextStartedActivity());
        assertEquals("3|30", readRecord());
        assertEquals(earn.getString(R.string.earn_rate_done), ((TextView) ShadowDialog
                .getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());

        earn.findViewById(R.id.earn_back).performClick();
        assertTrue(earn.isFinishing());
    }
}
