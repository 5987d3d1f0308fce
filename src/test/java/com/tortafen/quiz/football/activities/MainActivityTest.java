/*
 * Covers the start screen: entries shown, music, a new record, the Play event, the sound switch,
 * reset, the back prompt, the store links and the options menu. Each test starts MainActivity
 * through AppFlow, so the music shadow is set up. The save file and the EarnCoin preferences are
 * what the tests check to see what the screen stored.
 */
package com.tortafen.quiz.football.activities;

import static com.tortafen.quiz.football.activities.AppFlow.readRecord;
import static com.tortafen.quiz.football.activities.AppFlow.startApp;
import static com.tortafen.quiz.football.activities.AppFlow.writeRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortafen.quiz.football.R;
import com.tortafen.quiz.football.data.Constant;
import com.tortafen.quiz.football.tools.EarnCoin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsEntriesPlaysMusicAndWritesNewRecord() throws Exception {
        // No record is written first, so this start is a new game, and the screen itself writes
        // "1|10".
        MainActivity activity = startApp();

        // The play label is compared with its literal text as the layout shows it.
        assertEquals("العب", ((TextView) activity.findViewById(R.id.letsPlay)).getText().toString());
        assertTrue(activity.findViewById(R.id.linearearn).isShown());
        assertTrue(activity.findViewById(R.id.linearrestart).isShown());
        assertTrue(activity.findViewById(R.id.linearmore).isShown());
        // Music starts at once because the sound setting defaults to on when nothing is stored.
        assertTrue(activity.mMediaPlayer.isPlaying());
        assertEquals("1|10", readRecord());
    }

    @Test
    public void playOpensLevelGroupsAndTracksTheEvent() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.linearplay).performClick();

        AppFlow.follow(activity, LevelGroupActivity.class);
        // Exactly one log under LOG_TAG means the Play click called trackEvent with analytics
        // enabled in AppConfig.
        assertEquals(1, ShadowLog.getLogsForTag(Constant.LOG_TAG).size());
    }

    @Test
    public void soundTogglesIconSettingAndMusicAtNextResumeAndDestroyReleasesIt() {
        ActivityController<MainActivity> controller = AppFlow.launch();
        MainActivity activity = controller.get();
        ImageView sound = (ImageView) activity.findViewById(R.id.sound);

        // One click switches the icon to mute and stores false in EarnCoin. The music follows only
        // at the next pause and resume.
        sound.performClick();
        assertEquals(R.drawable.mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertFalse(new EarnCoin(activity).isSoundEnabled());
        controller.pause().resume();
        assertFalse(activity.mMediaPlayer.isPlaying());

        sound.performClick();
        assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
        controller.pause().resume();
        assertTrue(activity.mMediaPlayer.isPlaying());

        controller.pause().stop().destroy();
        // Destroying the screen releases the player, which the shadow reports as the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mMediaPlayer).getState());
    }

    @Test
    public void resetYesStartsOverAndNoKeepsTheRecord() throws Exception {
        writeRecord("12|40");
        MainActivity activity = startApp();

        activity.findViewById(R.id.linearrestart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.reset_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // dialogBtn2 is "no": the dialog closes and "12|40" stays as it was.
        dialog.findViewById(R.id.dialogBtn2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("12|40", readRecord());

        activity.findViewById(R.id.linearrestart).performClick();
        // dialogBtn is "yes": the record is replaced with the point_give default.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
        assertEquals(activity.getString(R.string.point_give), readRecord());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = startApp();

        activity.onBackPressed();
        // The back prompt uses the same buttons: dialogBtn2 keeps the screen and dialogBtn
        // finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn2).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksAndEarnOpenTheirPages() {
        MainActivity activity = startApp();
        String storePage = "http://play.google.com/store/apps/details?id=com.techniman.quiz.football";

        activity.findViewById(R.id.linearmore).performClick();
        // "More" and the rate icon open the same store page; the more-apps icon opens the
        // play_more_apps address with ACTION_VIEW.
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.img_rateapp).performClick();
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.img_moreapp).performClick();
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(activity.getString(R.string.play_more_apps), moreApps.getDataString());

        activity.findViewById(R.id.linearearn).performClick();
        AppFlow.follow(activity, EarnCoinActivity.class);
    }

    @Test
    public void optionsMenuInflates() {
        // onCreateOptionsMenu returning true means the menu is shown.
        assertTrue(startApp().onCreateOptionsMenu(new RoboMenu()));
    }
}
