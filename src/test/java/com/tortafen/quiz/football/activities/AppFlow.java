/*
 * Test helpers that drive the real screens under Robolectric the way a player would. Each step
 * seeds or reads the same thewords.dat that the activities use, starts MainActivity, clicks an
 * entry, then builds the next activity from the intent the previous screen recorded. A record has
 * to be written before the app starts, because the screens read it while they are being created.
 */
package com.tortafen.quiz.football.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.tortafen.quiz.football.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Walks the app as a player does: start screen, Play, a group cell; and the save record. */
final class AppFlow {

    static MainActivity startApp() {
        return launch().get();
    }

    /** Starts MainActivity as the launcher does; the host is told that the music exists. */
    static ActivityController<MainActivity> launch() {
        // Robolectric's media player shadow rejects data sources it has no info for, which would
        // fail when the main screen creates its music player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static ActivityController<LevelGroupActivity> openGroups(String record) throws Exception {
        writeRecord(record);
        MainActivity main = startApp();
        main.findViewById(R.id.linearplay).performClick();
        return follow(main, LevelGroupActivity.class);
    }

    static TheGame openGame(String record) throws Exception {
        LevelGroupActivity groups = openGroups(record).get();
        GridView grid = (GridView) groups.findViewById(R.id.gridView1);
        // Position 0 is the first group cell, the one a new or early record keeps open.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return follow(groups, TheGame.class).get();
    }

    /** Builds the activity that the screen started last, after checking which one it is. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The real intent is passed on so any extras reach the built activity.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Running the main looper lets work the new screen posted, such as a popup, happen before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String readRecord() throws Exception {
        // The whole file is returned untrimmed, so tests compare it against the exact record
        // string.
        return new String(Files.readAllBytes(record().toPath()), StandardCharsets.UTF_8);
    }

    static void writeRecord(String text) throws Exception {
        // Files.write replaces any old content; writing "" leaves an empty file, not a missing
        // one.
        Files.write(record().toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static File record() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "thewords.dat");
    }
}
