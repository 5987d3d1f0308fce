/*
 * Shows the level-group picker. On each resume it reads saved progress from the private file
 * thewords.dat, turns its first |-separated field into a zero-based level index, and parses the
 * LevelData.xml asset into LevelGroup items for the grid. The lvl and group fields are shared by
 * onResume, the click listener and CustomAdapter.getView, which use them to decide which groups
 * are unlocked, which one pulses with ZoomPlay and how many stars are colored. Tapping an unlocked
 * group starts TheGame; onPause stops the grid animations and onDestroy frees the SoundPool.
 */
package com.tortafen.quiz.football.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tortafen.quiz.football.R;
import com.tortafen.quiz.football.tools.EarnCoin;
import com.tortafen.quiz.football.tools.LevelGroup;
import com.tortafen.quiz.football.tools.LevelSAXParserHandler;
import com.tortafen.quiz.football.tools.ShowSharePopup;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LevelGroupActivity extends Activity {

    /**
     * Rebuilt by every parseXML that finds groups, so it is null until the first such resume;
     * onPause checks for that.
     */
    private CustomAdapter adapter;
    GridView mGridview;
    ArrayList<LevelGroup> mGroupList;
    private int mSoundLevel;
    TextView txtLevel;
    Typeface custom_font, mFontBack;
    Button btn_back;
    SoundPool sounds;
    EarnCoin coin;
    Animation ZoomPlay;
    /**
     * Zero-based index of the current level as a decimal string, set in onResume to the saved
     * level minus one; every reader parses it again with Integer.parseInt.
     */
    private String lvl = "0";
    /**
     * Group holding the current level, set in onResume: lvl 22 gives 2, lvl 20 gives 1 because a
     * multiple of ten counts toward the previous group, and lvl 0 gives -1.
     */
    private int group = 0;
    public ShowSharePopup showSharePopup;
    /**
     * Fragments joined in onCreate only for the package-name comparison.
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
        // activateApp logs through the SDK, so initialization comes first.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_group_level);

        coin = new EarnCoin(getApplicationContext());
        ZoomPlay = AnimationUtils.loadAnimation(this, R.anim.zoom_play);
        showSharePopup = new ShowSharePopup(LevelGroupActivity.this, LevelGroupActivity.this);

        if (getPackageName().compareTo(expectedPackagePart1 + expectedPackagePart2 + expectedPackagePart3 + expectedPackagePart4 + expectedPackagePart5 + expectedPackagePart6 + expectedPackagePart7) != 0) {
            // Deliberately crash if the package name is not as expected.
            String error = null;
            error.getBytes();
        }
        // The banner keeps its layout visibility until the listener shows it on load or removes it
        // from the layout (GONE) on failure.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });

        custom_font = Typeface.createFromAsset(getAssets(), "font/hacen.otf");
        mFontBack = Typeface.createFromAsset(getAssets(), "font/gsstwo.ttf");

        txtLevel = (TextView) findViewById(R.id.txtview1);
        txtLevel.setTypeface(custom_font);
        mGridview = (GridView) findViewById(R.id.gridView1);

        btn_back = (Button) findViewById(R.id.button1);
        btn_back.setTypeface(mFontBack);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Loads the click sound before any grid tap can try to play it.
        initSounds();

        mGridview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Same unlock bound as getView: positions 0 through (lvl+1)/10 are open,
                        // so lvl 19 unlocks 0 to 2; taps on higher positions do nothing.
                        int g = (Integer.parseInt(lvl) + 1) / 10;
                        if (position <= g) {
                            Intent intgame = new Intent(LevelGroupActivity.this,
                                    TheGame.class);
                            // No extras are passed, so TheGame receives no group index from this
                            // screen.
                            startActivity(intgame);
                            playSound(mSoundLevel);
                        }
                    }
                });
    }

    /**
     * The pool holds up to four streams on the music stream; load returns the id later given to
     * playSound, and setVolumeControlStream makes the volume keys adjust that stream.
     */
    private void initSounds() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        sounds = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundLevel = sounds.load(this, R.raw.sound_level, 1);
    }

    private void playSound(int soundId) {
        // Plays only while the sound setting kept by EarnCoin is on, at full left and right
        // volume, priority 0, no loop, normal rate.
        if (coin.isSoundEnabled()) {
            sounds.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the pulse left from the previous visit before a fresh adapter redraws the grid.
        ZoomPlay.cancel();
        // readData returns "" when the file is missing, and splitting "" still yields one empty
        // element, which the next line replaces with "1", as a new game starts.
        lvl = readData().split("\\|")[0];
        if (lvl.isEmpty()) lvl = "1"; // In case of new game or cleared Data.
        // A saved level of 23 becomes lvl 22; an empty or missing save becomes lvl 0.
        lvl = String.valueOf(Integer.parseInt(lvl) - 1);
        group = Integer.parseInt(lvl) / 10;
        // Multiples of ten belong to the previous group: lvl 20 leaves group 2-1=1, and lvl 0
        // gives -1, so getView colors no stars.
        if (Integer.parseInt(lvl) % 10 == 0) {
            group = group - 1;
        }
        TextView level_count = (TextView) findViewById(R.id.level_count);
        level_count.setText(lvl);
        // Static flag of TheGame; when set, the share popup is shown with the current lvl.
        if (TheGame.isGroupLevelFinished)
            showSharePopup.showPopup(lvl);
        // Parsing runs on every resume so the grid is redrawn with the updated lvl and group.
        parseXML();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the adapter's clearanim flag so each redrawn cell drops its animation; the next
        // resume builds a new adapter with the flag off again.
        if (adapter != null)
            adapter.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sounds.release();
    }

    /**
     * Returns the file's lines joined with their line breaks dropped, or an empty string if the
     * file is missing or a read fails, since ret is assigned only after the whole loop.
     */
    private String readData() {
        String ret = "";
        try {
            InputStream inputStream = openFileInput("thewords.dat");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return ret;
    }

    /**
     * Streams the asset through a SAX parser whose LevelSAXParserHandler collects the groups; any
     * exception is only printed, leaving the grid with whatever adapter it had.
     */
    private void parseXML() {
        AssetManager assets = this.getBaseContext().getAssets();

        try {
            InputStream is = assets.open("LevelData.xml");

            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();

            XMLReader xr = sp.getXMLReader();
            LevelSAXParserHandler myXMLHandler = new LevelSAXParserHandler();

            xr.setContentHandler(myXMLHandler);
            InputSource inStream = new InputSource(is);
            xr.parse(inStream);

            mGroupList = myXMLHandler.getGroupList();

            // An empty list keeps the previous adapter rather than showing an empty grid.
            if (mGroupList.size() > 0) {
                adapter = new CustomAdapter(mGroupList);
                mGridview.setAdapter(adapter);
            }
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ======================= Inner Class ==========================//
    class CustomAdapter extends BaseAdapter {

        /**
         * List from the latest parse; grid positions index straight into it.
         */
        ArrayList<LevelGroup> mGroupList;
        /**
         * Once true it stays true for this adapter, suppressing all cell animations.
         */
        boolean clearanim = false;

        public CustomAdapter(ArrayList<LevelGroup> mGroupList) {
            this.mGroupList = mGroupList;
        }

        @Override
        public int getCount() {
            return mGroupList.size();
        }

        @Override
        public LevelGroup getItem(int position) {
            return mGroupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void clearAnimation() {
            clearanim = true;
            notifyDataSetChanged();
        }
        /**
         * Caches the three child views per cell so findViewById runs only when a cell is inflated,
         * not on every recycle.
         */
        class ViewHolder {
            private FrameLayout group_image;
            private LinearLayout star_root;
            private TextView group_number;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            ViewHolder holder;

            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.levelgroup_items, parent, false);
                holder = new ViewHolder();

                holder.group_image = (FrameLayout) view
                        .findViewById(R.id.group_image);

                holder.star_root = (LinearLayout) view
                        .findViewById(R.id.star_root);

                holder.group_number = (TextView) view
                        .findViewById(R.id.group_number);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // A recycled cell may still be running the pulse from another position, so it is
            // cleared before deciding again.
            view.clearAnimation();

            // With lvl 19, g is 2: cells 0 to 2 show their number on the unlocked background,
            // later cells are locked, blank and starless.
            int g = (Integer.parseInt(lvl) + 1) / 10;

            if (position <= g) {
                holder.group_number.setText("" + (position + 1));
                holder.group_image.setBackgroundResource(R.drawable.groupl_count_bg);
            } else {
                holder.group_image.setBackgroundResource(R.drawable.groupl_locked_bg);
                holder.group_number.setText("");
            }

            // Only the newest unlocked cell pulses.
            if (position == g)
                view.startAnimation(ZoomPlay);
            else
                view.clearAnimation();

            // ====== Star fill ========//
            for (int i = 0; i < holder.star_root.getChildCount(); i++) {
                // Each star is reset to gray first, since recycled cells keep colors from their
                // last position; stars are hidden on locked cells.
                ImageView star_image = (ImageView) holder.star_root
                        .getChildAt(i);
                star_image.setBackgroundResource(R.drawable.star_gray);
                if (position <= g)
                    star_image.setVisibility(View.VISIBLE);
                else
                    star_image.setVisibility(View.GONE);
            }

            // In the current group the count is half the level index modulo 5: lvl 23 gives s 11
            // and colors 1 star, lvl 22 also colors 1, and lvl 20 gives s 10 with remainder 0,
            // which colors every star. Earlier groups show all stars colored; later ones stay
            // gray.
            if (position == group) {
                if (Integer.parseInt(lvl) % 2 == 1) {
                    int s = Integer.parseInt(lvl) / 2;
                    for (int i = 0; i < (s % 5); i++)
                        holder.star_root.getChildAt(i)
                                .setBackgroundResource(R.drawable.star_colored);
                } else {
                    int s = Integer.parseInt(lvl) / 2;
                    if ((s % 5) == 0) {
                        for (int i = 0; i < holder.star_root.getChildCount(); i++)
                            holder.star_root.getChildAt(i)
                                    .setBackgroundResource(R.drawable.star_colored);
                    } else {
                        for (int i = 0; i < (s % 5); i++)
                            holder.star_root.getChildAt(i)
                                    .setBackgroundResource(R.drawable.star_colored);
                    }
                }
            } else if (position < group) {
                for (int i = 0; i < holder.star_root.getChildCount(); i++)
                    holder.star_root.getChildAt(i)
                            .setBackgroundResource(R.drawable.star_colored);
            }

            // Applied last so it overrides the pulse started above once onPause has run.
            if (clearanim)
                view.clearAnimation();

            return view;
        }
    }

}
