/*
 * Plays TheGame through its views after AppFlow.openGame seeds a record. The answer slots are the
 * children of world_layout, and the letter tiles are randBtn. The hint buttons are button5,
 * button4 and button12. The share buttons are button10, button8 and button11. guess() renders the
 * slots so a test can compare the whole answer row as one string. Each test also checks the saved
 * record, to see what coins and level the game stored.
 */
package com.tortafen.quiz.football.activities;

import static com.tortafen.quiz.football.activities.AppFlow.openGame;
import static com.tortafen.quiz.football.activities.AppFlow.readRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortafen.quiz.football.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TheGameTest {

    @After
    public void noGroupFinished() {
        // The game sets this static flag when a group ends; clearing it keeps the popup out of
        // later tests.
        TheGame.isGroupLevelFinished = false;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static ViewGroup slots(TheGame game) {
        return (ViewGroup) game.findViewById(R.id.world_layout);
    }

    /**
     * Each slot's text is followed by '.', so four empty slots read "....", and G and O in the
     * first two give "G.O...".
     */
    private static String guess(TheGame game) {
        StringBuilder guess = new StringBuilder();
        for (int i = 0; i < slots(game).getChildCount(); i++) {
            guess.append(text(slots(game).getChildAt(i))).append('.');
        }
        return guess.toString();
    }

    /**
     * For each character, the first visible tile with that text is clicked. Used tiles are hidden,
     * so a repeated letter reaches its next copy. The last tile clicked is returned.
     */
    private static Button tap(TheGame game, String letters) {
        Button last = null;
        // Splitting on "" yields one string per character.
        for (String letter : letters.split("")) {
            for (Button button : game.randBtn) {
                if (button.isShown() && text(button).equals(letter)) {
                    last = button;
                    break;
                }
            }
            last.performClick();
        }
        return last;
    }

    private static int background(View view) {
        // Gives the drawable resource the background was built from, so a test can tell the slot
        // states apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void levelShowsClueRibbonImageSlotsLettersLevelAndCoins() throws Exception {
        TheGame game = openGame("");
        // An empty record still opens level 1, with its four slots.
        assertEquals("....", guess(game));

        game = openGame("1|10");
        assertEquals("ما الذي يحاول كل فريق تسجيله في مرمى خصمه؟", text(game.findViewById(R.id.txt_riddle)));
        assertEquals("الملعب", text(game.findViewById(R.id.txt_ribon)));
        assertTrue(game.findViewById(R.id.image_ribon).isShown());
        assertEquals("....", guess(game));
        tap(game, "GOAL");
        // After the answer is complete, the level and coin labels still show the values read at
        // start: level 1 and 10 coins.
        assertEquals(" 1 ", text(game.findViewById(R.id.textView2)));
        assertEquals("10", text(game.findViewById(R.id.textView1)));

        game = openGame("7|10");
        assertFalse(game.findViewById(R.id.image_ribon).isShown());
        // Level 7 has no ribbon picture and nine slots, each weighted 1 so the slots share the row
        // equally.
        assertEquals(9, slots(game).getChildCount());
        assertEquals(1f, ((LinearLayout.LayoutParams) slots(game).getChildAt(0).getLayoutParams()).weight, 0f);
    }

    @Test
    public void letterFillsLeftmostEmptySlotAndTappedSlotGivesItBack() throws Exception {
        TheGame game = openGame("1|10");
        Button g = tap(game, "G");
        tap(game, "O");
        assertEquals("G.O...", guess(game));
        assertFalse(g.isShown());

        // Tapping a filled slot empties it and shows its tile again. The next letter fills the
        // leftmost empty slot, here the first one, giving "A.O...".
        slots(game).getChildAt(0).performClick();
        assertEquals(".O...", guess(game));
        assertTrue(g.isShown());
        tap(game, "A");
        assertEquals("A.O...", guess(game));
    }

    @Test
    public void wrongGuessFlashesSavesNothingAndItsEmptiedSlotTakesTheNextLetter() throws Exception {
        TheGame game = openGame("1|10");
        tap(game, "LAOG");
        // A full wrong answer turns the first slot to matchbox4. After two seconds of looper time
        // it returns to matchbox2, and the record stays "1|10".
        assertEquals(R.drawable.matchbox4, background(slots(game).getChildAt(0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.matchbox2, background(slots(game).getChildAt(0)));
        assertEquals("1|10", readRecord());

        // Emptying slot 1 and tapping A refills that same slot, because it is now the leftmost
        // empty one.
        slots(game).getChildAt(1).performClick();
        tap(game, "A");
        assertEquals("L.A.O.G.", guess(game));
    }

    @Test
    public void rightAnswerSavesLevelAndCoinsAndNextStartsTheNextLevel() throws Exception {
        TheGame game = openGame("1|10");
        tap(game, "GOAL");
        Dialog win = ShadowDialog.getLatestDialog();
        // The right answer shows "+4" and saves level 2 with 10 + 4 = 14 coins.
        assertEquals("+4", text(win.findViewById(R.id.points)));
        assertEquals("2|14", readRecord());

        // The dialog's button finishes this game and starts a new TheGame for the next level.
        win.findViewById(R.id.dialogBtn).performClick();
        assertTrue(game.isFinishing());
        AppFlow.follow(game, TheGame.class);
    }

    @Test
    public void hintsWithEnoughCoinsDoTheirWorkAndSaveTheCoins() throws Exception {
        TheGame game = openGame("1|35");
        game.findViewById(R.id.button5).performClick();
        // The first-letter hint places G and costs 5 coins: 35 - 5 = 30.
        assertEquals("G....", guess(game));
        assertEquals("1|30", readRecord());

        game.findViewById(R.id.button4).performClick();
        int hidden = 0, decoys = 0;
        for (Button button : game.randBtn) {
            hidden += button.isShown() ? 0 : 1;
            decoys += button.isShown() || "GOAL".contains(text(button)) ? 0 : 1;
        }
        // After the bomb hint, four tiles are hidden: the G the first-letter hint used, plus three
        // tiles whose letters are not in GOAL. It costs 10 coins: 30 - 10 = 20.
        assertEquals(4, hidden);
        assertEquals(3, decoys);
        assertEquals("1|20", readRecord());

        game.findViewById(R.id.button12).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
        // Skipping after the confirm costs the remaining 20 coins, saves level 2 with 0 coins and
        // starts the next level.
        assertEquals("2|0", readRecord());
        AppFlow.follow(game, TheGame.class);
    }

    @Test
    public void hintsWithoutCoinsShowTheirMessageAndChangeNothing() throws Exception {
        TheGame game = openGame("1|0");
        // The two arrays pair each hint button with the message it shows when coins run short.
        int[] hints = {R.id.button5, R.id.button4, R.id.button12};
        int[] messages = {R.string.first_letter_msg_2, R.string.bomb_msg_2, R.string.skip_msg_2};
        for (int i = 0; i < hints.length; i++) {
            game.findViewById(hints[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(game.getString(messages[i]), text(dialog.findViewById(R.id.dialog_msg)));
            dialog.findViewById(R.id.dialogBtn).performClick();
        }
        assertEquals("....", guess(game));
        // Without coins, no hint fills a slot, spends a coin or starts a screen.
        assertEquals("1|0", readRecord());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void lastLevelOfGroupShowsLevelDialogThenTheSharePopup() throws Exception {
        // Starting from the grid keeps the group screen alive, so its resume can be checked after
        // the game ends.
        ActivityController<LevelGroupActivity> groups = AppFlow.openGroups("10|0");
        GridView grid = (GridView) groups.get().findViewById(R.id.gridView1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TheGame game = AppFlow.follow(groups.get(), TheGame.class).get();
        // Solving level 10 first shows the win dialog. Its button then brings a second dialog
        // titled level_title, in place of a next level.
        tap(game, "BRAZIL");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogBtn).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.level_title), text(level.findViewById(R.id.dialog_title)));

        level.findViewById(R.id.dialogBtn).performClick();
        // This dialog finishes the game without starting another one.
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
        // The group screen shows the share popup when it resumes after the group ends, with
        // earning "10".
        groups.pause().resume();
        assertEquals("10", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_earning)));
    }

    @Test
    public void pastTheLastLevelShowsTheFinalDialog() throws Exception {
        // A stored level past the last one opens the final dialog at once, titled reset_msg_1.
        TheGame game = openGame("21|0");
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.reset_msg_1), text(last.findViewById(R.id.dialog_title)));

        // dialogBtn2 opens the app's store entry as a market URI, and dialogBtn just closes the
        // dialog.
        last.findViewById(R.id.dialogBtn2).performClick();
        assertEquals("market://details?id=com.techniman.quiz.football",
                shadowOf(game).getNextStartedActivity().getDataString());
        last.findViewById(R.id.dialogBtn).performClick();
        assertFalse(last.isShowing());
    }

    @Test
    public void shareButtonsSendTheScreenToTheirAppOrSayItIsMissing() throws Exception {
        TheGame game = openGame("1|10");
        // The first share button sends the screen picture as a stream, with text that includes the
        // fixed hashtag, to its own package. button8 targets another package.
        game.findViewById(R.id.button10).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("#كرة_القدم"));
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));
        game.findViewById(R.id.button8).performClick();
        assertEquals("com.facebook.katana", shadowOf(game).getNextStartedActivity().getPackage());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // installed app handles, so button11's share ends in the app_not_installed toast.
        shadowOf(game.getApplication()).checkActivities(true);
        game.findViewById(R.id.button11).performClick();
        assertEquals(game.getString(R.string.app_not_installed),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOfflineShowsTheNetworkAlert() throws Exception {
        TheGame game = openGame("1|10");
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With no network, the share button starts nothing and shows the network alert.
        game.findViewById(R.id.button11).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void coinsOpensEarnCoinsAndBackLeaves() throws Exception {
        TheGame game = openGame("1|10");
        // The coins button opens EarnCoinActivity, and button1 finishes the game screen.
        game.findViewById(R.id.button7).performClick();
        AppFlow.follow(game, EarnCoinActivity.class);
        game.findViewById(R.id.button1).performClick();
        assertTrue(game.isFinishing());
    }
}
