/*
 * Exercises LevelGroupActivity through AppFlow.openGroups with different saved records. The tests
 * read the grid cells, star rows, level counter, ad view and share popup.
 * TheGame.isGroupLevelFinished is a static flag that makes this screen show the share popup. Tests
 * set it before opening, and @After clears it.
 */
package com.tortafen.quiz.football.activities;

import static com.tortafen.quiz.football.activities.AppFlow.openGroups;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tortafen.quiz.football.R;
import com.tortafen.quiz.football.tools.ShowSharePopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelGroupActivityTest {

    @After
    public void noGroupFinished() {
        // A static field keeps its value across tests in the same run, so a left-over true would
        // pop the dialog in later tests.
        TheGame.isGroupLevelFinished = false;
    }

    /**
     * Renders a cell as "number backgroundResId animated". For example, the open current group
     * gives "1 <groupl_count_bg id> true".
     */
    private static String cell(GridView grid, int position) {
        View cell = grid.getChildAt(position);
        return ((TextView) cell.findViewById(R.id.group_number)).getText() + " "
                + shadowOf(cell.getBackground()).getCreatedFromResId() + " "
                + (cell.getAnimation() != null);
    }

    /**
     * Counts the stars whose background was created from star_colored, ignoring plain or hidden
     * ones.
     */
    private static int colouredStars(GridView grid, int position) {
        ViewGroup stars = (ViewGroup) grid.getChildAt(position).findViewById(R.id.star_root);
        int coloured = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (shadowOf(stars.getChildAt(i).getBackground()).getCreatedFromResId()
                    == R.drawable.star_colored) {
                coloured++;
            }
        }
        return coloured;
    }

    private static Dialog showPopup(LevelGroupActivity activity) {
        // The popup is shown again by hand because each button click dismisses it. Idling lets the
        // show happen before the latest dialog is taken.
        activity.showSharePopup.showPopup("10");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridOpensGroupsUpToTheStoredLevel() throws Exception {
        LevelGroupActivity activity = openGroups("").get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);
        // An empty record still gives an open first group with no coloured stars and a counter of
        // 0.
        assertEquals(0, colouredStars(grid, 0));
        assertEquals("0", ((TextView) activity.findViewById(R.id.level_count)).getText().toString());

        activity = openGroups("1|10").get();
        grid = (GridView) activity.findViewById(R.id.gridView1);
        // The adapter offers two group cells.
        assertEquals(2, grid.getAdapter().getCount());
        // With level 1 stored, group 1 is the current one: it shows its number, uses the count
        // background and animates. Group 2 is locked, has no number and has no animation.
        assertEquals("1 " + R.drawable.groupl_count_bg + " true", cell(grid, 0));
        assertEquals(" " + R.drawable.groupl_locked_bg + " false", cell(grid, 1));
        assertEquals(0, colouredStars(grid, 0));
        assertEquals(View.GONE, ((ViewGroup) grid.getChildAt(1).findViewById(R.id.star_root))
                .getChildAt(0).getVisibility());
        assertEquals("0", ((TextView) activity.findViewById(R.id.level_count)).getText().toString());
        // The ad view is hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        activity = openGroups("12|40").get();
        grid = (GridView) activity.findViewById(R.id.gridView1);
        // With level 12 stored, group 1 counts as done: no animation and five coloured stars.
        // Group 2 becomes the animated current cell.
        assertEquals("1 " + R.drawable.groupl_count_bg + " false", cell(grid, 0));
        assertEquals("2 " + R.drawable.groupl_count_bg + " true", cell(grid, 1));
        assertEquals(5, colouredStars(grid, 0));
        assertEquals(0, colouredStars(grid, 1));
        // The counter shows stored level minus one, 12 - 1 = 11, which matches "0" for level 1
        // above.
        assertEquals("11", ((TextView) activity.findViewById(R.id.level_count)).getText().toString());
    }

    @Test
    public void openCellStartsTheGameLockedCellNothingAndBackLeaves() throws Exception {
        LevelGroupActivity activity = openGroups("1|10").get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);

        // A tap on the locked cell at position 1 starts nothing; only the open cell starts
        // TheGame.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppFlow.follow(activity, TheGame.class);

        activity.findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedGroupPopupSharesAndCloses() throws Exception {
        TheGame.isGroupLevelFinished = true;
        // With the flag already set, opening the screen shows the popup at once, and its earning
        // field reads "10".
        LevelGroupActivity activity = openGroups("11|40").get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) popup.findViewById(R.id.tv_earning)).getText().toString());

        // The share goes as ACTION_SEND to WHATSAPP_PKG, with text naming the app and a picture
        // stream, and the popup closes.
        popup.findViewById(R.id.btnWhatsapp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(ShowSharePopup.WHATSAPP_PKG, share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        assertNotNull(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(popup.isShowing());

        popup = showPopup(activity);
        popup.findViewById(R.id.btnFB).performClick();
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getPackage());
        assertFalse(popup.isShowing());

        popup = showPopup(activity);
        popup.findViewById(R.id.btnClose).performClick();
        // Close only dismisses; no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(popup.isShowing());
    }

    @Test
    public void popupOfflineShowsTheNetworkAlert() throws Exception {
        TheGame.isGroupLevelFinished = true;
        LevelGroupActivity activity = openGroups("11|40").get();
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info makes the network check fail, so sharing stops before any intent
        // is built.
        shadowOf(manager).setActiveNetworkInfo(null);
        Dialog popup = ShadowDialog.getLatestDialog();

        popup.findViewById(R.id.btnInsta).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(popup.isShowing());
        // The popup closes and an AlertDialog takes its place, carrying alert_net_msg.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.alert_net_msg), shadowOf(
                (android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
