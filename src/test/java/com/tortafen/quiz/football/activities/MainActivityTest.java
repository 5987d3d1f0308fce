package com.tortafen.quiz.football.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tortafen.quiz.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void mediaExists() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void firstStartShowsEntriesPlaysMusicAndWritesNewRecord() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("العب", ((TextView) activity.findViewById(R.id.letsPlay)).getText().toString());
        assertTrue(activity.findViewById(R.id.linearearn).isShown());
        assertTrue(activity.findViewById(R.id.linearrestart).isShown());
        assertTrue(activity.findViewById(R.id.linearmore).isShown());
        assertTrue(activity.mMediaPlayer.isPlaying());
        assertEquals("1|10", GameRecord.read(activity));
    }
}
