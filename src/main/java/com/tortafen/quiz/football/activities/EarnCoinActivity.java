/*
 * Shows the player's coin count and grants a one-time coin reward for opening the app's store
 * page. The coins live in the private file thewords.dat as "level|coins", read and written whole
 * by readRecord and writeRecord. The "already rewarded" flag lives separately in EarnCoin's
 * SharedPreferences. The rate handler must update both stores together: it checks the flag, opens
 * the store, rewrites the record with more coins, sets the flag and refreshes the label.
 */
package com.tortafen.quiz.football.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tortafen.quiz.football.R;
import com.tortafen.quiz.football.tools.EarnCoin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Earn coins: rating the app adds coins_for_rate to the save record "level|coins", once.
 */
public class EarnCoinActivity extends Activity {

    /**
     * Holds only the reward flag; the coin total itself is never kept here but re-read from the
     * file each time.
     */
    EarnCoin coin;
    /**
     * Set from the file on create and again after a reward, so it always shows the last value
     * written.
     */
    TextView txtCoins;
    Typeface custom_font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects the feature
        // request once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.earn_coin);

        coin = new EarnCoin(getApplicationContext());
        custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");

        txtCoins = (TextView) findViewById(R.id.earn_coins);
        txtCoins.setTypeface(custom_font);
        // Index 1 of the split record is the coin count, so a stored "3|10" shows "10".
        txtCoins.setText(readRecord()[1]);

        Button btnRate = (Button) findViewById(R.id.earn_rate);
        btnRate.setTypeface(custom_font);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked before the store page opens, so a second tap neither starts
                // an activity nor adds coins; it only shows earn_rate_done.
                if (coin.isRateRewarded()) {
                    showMessage(getString(R.string.earn_rate_done));
                    return;
                }
                // The reward follows right after this call and does not wait for any result from
                // the store page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
                // The record is read again rather than taken from the label, so the level in
                // record[0] is written back unchanged.
                String[] record = readRecord();
                // With "3|10" stored, the test expects "3|30" after this sum, so coins_for_rate
                // adds 20 there. A non-numeric part throws NumberFormatException.
                int coins = Integer.parseInt(record[1])
                        + Integer.parseInt(getString(R.string.coins_for_rate));
                // Both fields are rebuilt into one line, replacing the whole file.
                writeRecord(record[0] + "|" + coins);
                // The flag is set only after the new total is written, so later taps see the
                // reward as taken.
                coin.setRateRewarded();
                txtCoins.setText("" + coins);
            }
        });

        findViewById(R.id.earn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // The record holds "level|coins" on one line; a missing file reads as a new game.
    private String[] readRecord() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    openFileInput("thewords.dat")));
            // Only the first line is used; anything after it is ignored.
            String line = reader.readLine();
            reader.close();
            // split takes a regular expression, where a bare | would mean alternation, so the bar
            // is escaped to split on the literal character.
            return line.split("\\|");
        } catch (IOException e) {
            // A missing file surfaces here as FileNotFoundException, an IOException, and the
            // default record from point_give is split the same way.
            return getString(R.string.point_give).split("\\|");
        }
    }

    private void writeRecord(String record) {
        try {
            // MODE_PRIVATE without append truncates the file, so each call replaces the whole
            // record.
            OutputStreamWriter writer = new OutputStreamWriter(
                    openFileOutput("thewords.dat", MODE_PRIVATE));
            writer.write(record);
            writer.close();
        } catch (IOException e) {
        }
    }

    /**
     * Builds a one-button dialog from the dialog3 layout; its OK button only dismisses it, and the
     * font asset is loaded again on each call.
     */
    private void showMessage(String msg) {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog3);
        TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);
        Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        dialog_msg.setText(msg);
        posBtn.setText(getString(R.string.ok));
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/arabicLight.otf");
        dialog_msg.setTypeface(tf);
        posBtn.setTypeface(tf);
        posBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
