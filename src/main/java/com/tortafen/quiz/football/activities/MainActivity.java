/*
 * Runs the home menu: it starts background music from a raw resource, seeds the progress file
 * thewords.dat with "1|10" when it is absent, and wires the buttons to the level picker, the coin
 * screen, a reset confirmation, the store pages and a sound toggle. The sound setting kept by
 * EarnCoin is the shared state: playSound checks it before every click, and onStart and onResume
 * start or pause the music from it. showAlertDialog builds the custom dialog that both the reset
 * and exit flows fill in; each caller then looks up the two buttons by id, attaches its own
 * listeners and shows it.
 */
package com.tortafen.quiz.football.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortafen.quiz.football.R;
import com.tortafen.quiz.football.data.ThisApplication;
import com.tortafen.quiz.football.tools.EarnCoin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class MainActivity extends Activity {

    LinearLayout linBtn, linearPlay, linearEarn, linearRestart, linearMore;
    TextView LetsPlay, resButton, earnButton, WorkApp;
    ImageView Sound, mRate, mApp;
    Typeface custom_font;

    /**
     * Background music player, started or paused in onStart and onResume, paused in onPause and
     * released in onDestroy.
     */
    MediaPlayer mMediaPlayer;
    Animation move_to_top;
    /**
     * Sound id returned by SoundPool.load, used for every button click.
     */
    private int shortSound;
    SoundPool sounds;
    EarnCoin coin;
    Context context;
    /**
     * Fragments joined only for the package-name comparison in onCreate.
     */
    String expectedPackagePart1 = "co";
    String expectedPackagePart2 = "m.te";
    String expectedPackagePart3 = "chni";
    String expectedPackagePart4 = "man.";

    String expectedPackagePart5 = "qui";
    String expectedPackagePart6 = "z.foo";
    String expectedPackagePart7 = "tball";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Created before anything reads the sound setting through it.
        coin = new EarnCoin(getApplicationContext());

        if (getPackageName().compareTo(expectedPackagePart1 + expectedPackagePart2 + expectedPackagePart3 + expectedPackagePart4 + expectedPackagePart5 + expectedPackagePart6 + expectedPackagePart7) != 0) {
            // Deliberately crash if the package name is not as expected.
            String error = null;
            error.getBytes();
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.release();

        // File is stored in raw folder
        mMediaPlayer = MediaPlayer.create(this, R.raw.sound_image);
        // MediaPlayer.create returns an already prepared player, so start can follow without a
        // prepare call.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.start();

        // Written only when missing, so saved progress survives restarts; the level screen reads
        // just the first |-separated field, so "1" there becomes lvl 0.
        if (!fileExist()) {
            writeData("1|" + 10);
        }

        linBtn = (LinearLayout) findViewById(R.id.LinBtn);

        linearPlay = (LinearLayout) findViewById(R.id.linearplay);
        linearEarn = (LinearLayout) findViewById(R.id.linearearn);
        linearRestart = (LinearLayout) findViewById(R.id.linearrestart);
        linearMore = (LinearLayout) findViewById(R.id.linearmore);

        LetsPlay = (TextView) findViewById(R.id.letsPlay);
        resButton = (TextView) findViewById(R.id.resetAppButton);
        earnButton = (TextView) findViewById(R.id.earncoin);
        WorkApp = (TextView) findViewById(R.id.workApp);
        Sound = (ImageView) findViewById(R.id.sound);
        mRate = (ImageView) findViewById(R.id.img_rateapp);

        mApp = (ImageView) findViewById(R.id.img_moreapp);

        move_to_top = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);

        linBtn.setVisibility(View.VISIBLE);
        linBtn.startAnimation(move_to_top);

        custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
        //Set the Custom_Font
        LetsPlay.setTypeface(custom_font);
        resButton.setTypeface(custom_font);
        earnButton.setTypeface(custom_font);
        WorkApp.setTypeface(custom_font);



        // Kept for the store listeners, which build the link from its package name.
        context = this;
        initSounds();
        // The icon starts in sync with the stored setting before any click.
        if (coin.isSoundEnabled()) {
            Sound.setImageResource(R.drawable.sound);
        } else {
            Sound.setImageResource(R.drawable.mute);
        }

        linearPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(
                        MainActivity.this,
                        LevelGroupActivity.class);
                startActivity(intent);

                // The click sound comes from this activity's pool, played right after the level
                // screen is launched.
                playSound(shortSound);

                ThisApplication.getInstance().trackEvent("Main Activities", "linearPlay",
                        "linearPlay Clicked");
            }

        });
        linearRestart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                playSound(shortSound);

                ThisApplication.getInstance().trackEvent("Main Activities",
                        "linearRestart", "linearRestart Clicked");
                // An icon of 0 hides the dialog image; both labels are non-null, so both buttons
                // stay visible.
                final Dialog dialog = showAlertDialog(getString(R.string.reset_title),
                        getString(R.string.reset_msg),
                        0,
                        getString(R.string.reset_yes),
                        getString(R.string.reset_no));

                Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
                Button nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);

                posBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playSound(shortSound);

                        // Overwrites the whole progress file with the point_give string resource,
                        // whose first |-separated field the level screen then reads as the level.
                        writeData(getString(R.string.point_give));

                        dialog.dismiss();
                    }
                });
                nagBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        playSound(shortSound);
                    }
                });
                dialog.show();

            }

        });
        linearEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playSound(shortSound);
                Intent intent = new Intent(MainActivity.this, EarnCoinActivity.class);
                startActivity(intent);
                ThisApplication.getInstance().trackEvent("Main Activities", "linearEarn",
                        "linearEarn Clicked");
            }

        });
        // Opens the store details page for this app's own package through an ACTION_VIEW intent.
        linearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                playSound(shortSound);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + context.getPackageName())));

                ThisApplication.getInstance().trackEvent("Main Activities", "linearRate",
                        "linearRate Clicked");
            }

        });
        // Only the icon and stored flag change here; the music follows the new setting at the next
        // onStart or onResume, and no click sound is played.
        Sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (coin.isSoundEnabled()) {
                    Sound.setImageResource(R.drawable.mute);
                    coin.setStateSound(false);

                } else {
                    Sound.setImageResource(R.drawable.sound);
                    coin.setStateSound(true);
                }
            }
        });
        // The target address comes from the play_more_apps string resource.
        mApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playSound(shortSound);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(getString(R.string.play_more_apps))));
                ThisApplication.getInstance().trackEvent("Main Activities",
                        "Button More App", "Button MoreApp Clicked");
            }
        });

        mRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                playSound(shortSound);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + context.getPackageName())));
                ThisApplication.getInstance().trackEvent("Main Activities",
                        "Button Rate App", "Button RateApp Clicked");
            }
        });
    }

    /**
     * Pool of up to four streams on the music stream; volume keys adjust that stream while this
     * screen is shown.
     */
    private void initSounds()  {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        shortSound = sounds.load(this, R.raw.shortclick, 1);
    }

    /**
     * Plays at full left and right volume, priority 0, no loop, normal rate, and only while sound
     * is enabled.
     */
    private void playSound(int soundId) {
        if (coin.isSoundEnabled())
            sounds.play(soundId, 1, 1, 0, 0, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Checks the file under getFilesDir, the same directory openFileOutput and openFileInput use
     * for thewords.dat.
     */
    public boolean fileExist() {
        File file = new File(getFilesDir() + File.separator + "thewords.dat");
        return file.exists();
    }

    /**
     * MODE_PRIVATE without append truncates, so each call replaces the file's content;
     * IOExceptions are ignored.
     */
    private void writeData(String dataStr) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    openFileOutput("thewords.dat", Context.MODE_PRIVATE));
            outputStreamWriter.write(dataStr);
            outputStreamWriter.close();
        } catch (IOException e) {
        }
    }
    /**
     * Returns an unshown Dialog from layout dialog2 with a transparent window background, full
     * width and no dismissal on outside touch. A zero icon hides the image and a null label hides
     * its button; the font is loaded from assets on each call.
     */
    private Dialog showAlertDialog(String title, String msg, int icon,
                                   String positive_string, String nagative_string) {

        final Dialog dialog = new Dialog(MainActivity.this,
                R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog2);

        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // set values
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogIcon);
        Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        Button nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
        TextView dialog_title = (TextView) dialog
                .findViewById(R.id.dialog_title);
        TextView dialog_msg = (TextView) dialog.findViewById(R.id.dialog_msg);

        if (icon != 0) {
            image.setImageResource(icon);
        } else {
            image.setVisibility(View.GONE);
        }

        if (positive_string == null) {
            posBtn.setVisibility(View.GONE);
        } else {
            posBtn.setText(positive_string);
        }
        if (nagative_string == null) {
            nagBtn.setVisibility(View.GONE);
        } else {
            nagBtn.setText(nagative_string);
        }

        // set title and msg
        dialog_title.setText(title);
        dialog_msg.setText(msg);

        String fontPath = "font/arabicLight.otf";
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
        dialog_title.setTypeface(tf);
        dialog_msg.setTypeface(tf);
        posBtn.setTypeface(tf);
        nagBtn.setTypeface(tf);

        return dialog;

    }
    @Override
    public void onBackPressed() {
        playSound(shortSound);
        final Dialog dialog = showAlertDialog(getString(R.string.exit_title),
                getString(R.string.exit_msg),
                0,
                getString(R.string.reset_yes),
                getString(R.string.reset_no));

        // The same ids filled in by showAlertDialog are looked up again to attach the exit
        // actions.
        Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
        Button nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);

        posBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSound(shortSound);
                // Yes ends the activity and closes the dialog; No below only closes it.
                finish();
                dialog.dismiss();
            }
        });
        nagBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                playSound(shortSound);
            }
        });
        dialog.show();
    }

    /**
     * Replays the slide-in whenever the screen becomes visible and syncs icon and music with the
     * stored setting; onResume repeats the same check.
     */
    @Override
    public void onStart() {
        super.onStart();
        linBtn.startAnimation(move_to_top);
        if (coin.isSoundEnabled()) {
            Sound.setImageResource(R.drawable.sound);
            // resume the player
            mMediaPlayer.start();
        } else {
            Sound.setImageResource(R.drawable.mute);
            // pause the player
            mMediaPlayer.pause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (coin.isSoundEnabled()) {
            Sound.setImageResource(R.drawable.sound);
            // resume the player
            mMediaPlayer.start();
        } else {
            Sound.setImageResource(R.drawable.mute);
            // pause the player
            mMediaPlayer.pause();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Music pauses whenever the screen leaves the foreground; onResume restarts it only if
        // sound is on.
        mMediaPlayer.pause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the music player and the click pool are freed here, so neither may be used after
        // destruction.
        mMediaPlayer.release();
        sounds.release();
    }



}
