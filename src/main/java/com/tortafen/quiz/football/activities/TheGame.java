/*
 * Runs one level of a word-guessing quiz. Saved progress is held as "level|coins" in a private
 * file, and that level's riddle text, optional image and answer come from an XML asset. The answer
 * gets one slot per letter, and 14 letter buttons mix the answer's letters with random ones.
 * Tapping a letter button fills the first empty slot, and tapping a slot empties it again; after
 * every change createResult compares the full slots with the answer. Hints and skips spend coins
 * and rewrite the progress file at once, and finishing a level restarts the activity so that
 * onCreate loads the next level from that file.
 */
package com.tortafen.quiz.football.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.image.SmartImageView;
import com.tortafen.quiz.football.R;
import com.tortafen.quiz.football.data.ThisApplication;
import com.tortafen.quiz.football.tools.AudioPlayer;
import com.tortafen.quiz.football.tools.Commons;
import com.tortafen.quiz.football.tools.EarnCoin;
import com.tortafen.quiz.football.tools.Level;
import com.tortafen.quiz.football.tools.LevelSAXParserHandler;
import com.tortafen.quiz.football.tools.ShareToSocial;
import com.tortafen.quiz.football.tools.ShowSharePopup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@SuppressLint({ "NewApi", "DefaultLocale" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class TheGame extends Activity {
	// Loaded once in onCreate. mAnimFlash2 carries a listener that puts the slot backgrounds back
	// after a wrong-answer flash.
	Animation mAnimTran, mAnimTop, mAnimZoom, mAnimHeading,mAnimZooming,mAnimShowing,
			mAnimFlash,mAnimFlash2;
	LinearLayout Chart_layout;
	Typeface tf;
	StringBuilder sb;
	EarnCoin coin;
	// The 14 letter buttons from the layout, labelled by randomChars. A button is INVISIBLE while
	// its letter sits in a slot or after the bomb hint removes it.
	public Button[] randBtn;
	// Answer slots built by createWord, one per letter of the answer. An empty text means the slot
	// is free, and both placing and checking rely on that.
	private Button[] word_btn;
	// Static and public, so it outlives this activity. onCreate resets it to false, and it is set
	// to true only when a block of ten levels ends and the activity finishes without restarting.
	public static boolean isGroupLevelFinished = false;
	ImageView imageRbn, coinIcn;
	TextView txtRbn, txt_riddle, dialog_title,dialog_msg,dialog_text;
	// The current level as a decimal string, counted from 1. It is parsed with Integer.parseInt on
	// every use, so it must stay numeric.
	private String lvl = "0";
	// The coin balance as a decimal string. Every purchase parses it, subtracts the price and
	// turns the result back into a string.
	private String coins = "0";
	// Sample IDs returned by SoundPool.load in initSounds. They only work with the sounds pool
	// that loaded them.
	private int hintSound,clickSound,failureSound,winSound,levelSound,shortSound,sound_text,sound_image;
	Typeface custom_font, mFontBack;
	// Pool for the random filler letters. Entries can repeat across buttons, and they are
	// uppercased when shown.
	private String[] chars = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
			"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
			"w", "x", "y", "z" };
	LinearLayout share_layout;
	SoundPool sounds;
	AudioPlayer audioPlayer;
	// Ten clips played in turn, one per letter tap, stepped through by index.
	private int[] char_sounds = { R.raw.a1, R.raw.a2, R.raw.a3,
			R.raw.a4, R.raw.a5, R.raw.a6, R.raw.a7, R.raw.a8, R.raw.a9,
			R.raw.a10 };
	// Position in char_sounds. It goes up on each letter tap and down on each slot tap, and it is
	// reset to 0 when it reaches 10 or drops below 0. For example, after ten taps index is 10, so
	// the next tap plays the first clip again.
	private int index = 0;

	// Filled by parseXML from the chosen level. A null Ribbon_Image marks a text-only level, which
	// changes the sound and layout chosen in onCreate.
	String TextFile, Ribbon, Ribbon_Image;
	// The answer, uppercased in parseXML. It keeps this initial value if parsing fails or the
	// level lies past the end of the list.
	private String theWord = "999";
	// The letters currently in the slots, joined left to right by createResult. randCharClick
	// reads its length to ignore taps once every slot is full.
	private String resultWord = "";

	// Set by parseXML when the level index runs past the level list. onCreate then shows the
	// closing dialog instead of building a puzzle.
	boolean isLast = false;

	// posBtn, nagBtn and the dialog text fields are overwritten by each showAlertDialog* builder.
	// Listeners should therefore look buttons up on their own dialog, as the callers do.
	Button dialogBtn, posBtn, nagBtn, btn_bomb, btn_coin,
			btn_first, btn_back, btn_next,btn_facebook,btn_instagram,btn_whatsapp;
	SmartImageView smart_Image;
	ImageView hintAlert1, hintAlert2,hintAlert3, hintAlert4;
	InterstitialAd interstitial;
	Context mContext;
	RelativeLayout root;

	// The seven parts are joined in order in onCreate and compared with getPackageName().
	String expectedPackagePart1 = "co";
	String expectedPackagePart2 = "m.te";
	String expectedPackagePart3 = "chni";
	String expectedPackagePart4 = "man.";
	String expectedPackagePart5 = "qui";
	String expectedPackagePart6 = "z.foo";
	String expectedPackagePart7 = "tball";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// permitAll lifts every thread-policy check on the UI thread. This activity reads its
		// progress file, assets and level XML there.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
           try{
        	   StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      		   StrictMode.setThreadPolicy(threadPolicy);  
           } catch (Exception e) {
			}
		}

		// Cleared on each creation, so the flag reflects only the run that ends a block of levels.
		isGroupLevelFinished = false;
		super.onCreate(savedInstanceState);

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		// Window features must be requested before setContentView; requesting them afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_layout);

		String checkPackage = expectedPackagePart1 + expectedPackagePart2
				+ expectedPackagePart3 + expectedPackagePart4
				+ expectedPackagePart5 + expectedPackagePart6
				+ expectedPackagePart7;

		// crash on purpose when running under another package name
		if (getPackageName().compareTo(checkPackage) != 0) {
			String nullString = null;
			nullString.getBytes();
		}
		// coin must exist before any playSound call, because playSound reads its sound setting.
		coin = new EarnCoin(getApplicationContext());
		initSounds();
		mContext =this;

		sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().toString())
				.append(File.separator).append(getString(R.string.app_name));
		txtRbn = (TextView) findViewById(R.id.txt_ribon);
		txt_riddle = (TextView) findViewById(R.id.txt_riddle);

		btn_first = (Button) findViewById(R.id.button5);

		btn_bomb = (Button) findViewById(R.id.button4);

		btn_back = (Button) findViewById(R.id.button1);

		btn_next = (Button) findViewById(R.id.button12);
		
		btn_coin = (Button) findViewById(R.id.button7);

		imageRbn = (ImageView) findViewById(R.id.image_ribon);
		hintAlert1 = (ImageView) findViewById(R.id.hintalert1);
		hintAlert2 = (ImageView) findViewById(R.id.hintalert2);
		hintAlert3 = (ImageView) findViewById(R.id.hintalert3);
		hintAlert4 = (ImageView) findViewById(R.id.hintalert4);

		share_layout = (LinearLayout) findViewById(R.id.share_layout);
		Chart_layout = (LinearLayout) findViewById(R.id.linearLayout2);
		
		// root is the view later passed to Commons.getScoreUri when a share button builds the
		// image to send.
		root = (RelativeLayout) findViewById(R.id.root);
		root.setDrawingCacheEnabled(true);  
        root.buildDrawingCache();

		custom_font = Typeface.createFromAsset(getAssets(),
				"font/hacen.otf");
		mFontBack = Typeface.createFromAsset(getAssets(),
				"font/gsstwo.ttf");

		txtRbn.setTypeface(custom_font);
		txt_riddle.setTypeface(custom_font);

		btn_first.setTypeface(custom_font);

		btn_bomb.setTypeface(custom_font);

		btn_back.setTypeface(mFontBack);

		mAnimTran = AnimationUtils.loadAnimation(this, R.anim.translate);
		mAnimTop = AnimationUtils.loadAnimation(this, R.anim.slide_in_top2);
		mAnimZoom = AnimationUtils.loadAnimation(this, R.anim.zoom_play);
		mAnimShowing = AnimationUtils.loadAnimation(this, R.anim.showing);
		mAnimHeading = AnimationUtils.loadAnimation(this, R.anim.heading);
		mAnimZooming = AnimationUtils.loadAnimation(this, R.anim.zooming);

		mAnimFlash=AnimationUtils.loadAnimation(this, R.anim.alpha_flash);
		mAnimFlash2=AnimationUtils.loadAnimation(this, R.anim.alpha_flash2);
		
		// A wrong answer turns every slot to matchbox4 and flashes it. When the flash ends, this
		// listener sets the slots back to the filled matchbox2 look.
		mAnimFlash2.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// word_btn is always built by createWord in onCreate before any answer can be
				// checked, so it is set by the time this runs.
				for (int i = 0; i < word_btn.length; i++) {
					 word_btn[i].setBackgroundResource(R.drawable.matchbox2);
				}
				
			}
		});
		
		Chart_layout.setVisibility(View.VISIBLE);
		Chart_layout.startAnimation(mAnimTop);

		// The same 14 IDs are looked up again in remove3Chars. Both lists must stay in step with
		// the layout.
		randBtn = new Button[] { (Button) findViewById(R.id.char1),
				(Button) findViewById(R.id.char2),
				(Button) findViewById(R.id.char3),
				(Button) findViewById(R.id.char4),
				(Button) findViewById(R.id.char5),
				(Button) findViewById(R.id.char6),
				(Button) findViewById(R.id.char7),
				(Button) findViewById(R.id.char8),
				(Button) findViewById(R.id.char9),
				(Button) findViewById(R.id.char10),
				(Button) findViewById(R.id.char11),
				(Button) findViewById(R.id.char12),
				(Button) findViewById(R.id.char13),
				(Button) findViewById(R.id.char14) };

		getIntent();

		// The level is the first field. An empty or missing file gives "", which becomes level 1,
		// as a new game starts.
		lvl = readData().split("\\|")[0];

		if (lvl.isEmpty())
			lvl = "1";

		// The file holds "level|coins". For example, "12|35" splits into ["12","35"], so coins
		// becomes "35". "12" alone or "12|" gives a single element, because split drops trailing
		// empty strings, and coins falls back to "0".
		String[] s = readData().split("\\|");
		if (s.length == 2) {
			coins = readData().split("\\|")[1];
		} else {
			coins = "0";
		}

		if (coins.isEmpty())
			coins = "0";
		// A negative stored balance is clamped to zero before any price comparison.
		if (Integer.parseInt(coins) < 0) {
			coins = "0";
		}

		// parseXML takes a 0-based index, so level 1 reads the first level entry.
		parseXML(Integer.parseInt(lvl) - 1);

		// Created before the branch below, because both the image and text paths play through it.
		audioPlayer = new AudioPlayer();
		
		if (!isLast) {
			txt_riddle.setText(TextFile);
			txtRbn.setText(Ribbon);

			// Image levels load assets/image/<name> and play the image cue. If opening or decoding
			// throws an IOException, the catch skips the rest of this block, so the share row is
			// not shown.
			if (Ribbon_Image != null) {
				try {
					if(coin.isSoundEnabled()){
						audioPlayer.play(this, R.raw.sound_image);	
					}
					AssetManager am =getAssets();
				    InputStream open = am.open("image/"+Ribbon_Image);
					Bitmap bmp = BitmapFactory.decodeStream(open);
					open.close();
					imageRbn.setVisibility(View.VISIBLE);
					imageRbn.setImageBitmap(bmp);
					imageRbn.startAnimation(mAnimZooming);
					share_layout.setVisibility(View.VISIBLE);
					share_layout.startAnimation(mAnimTran);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if(coin.isSoundEnabled()){
					audioPlayer.play(this, R.raw.sound_text);	
				}
				imageRbn.setVisibility(View.GONE);
				share_layout.setVisibility(View.VISIBLE);
				share_layout.startAnimation(mAnimTran);
			}

			// Order matters here. word_array must be set before createWord sizes the slots, and
			// before randomChars places the answer letters on the buttons.
			word_array = getWord(theWord);

			createWord(word_array.length);
			randomChars();

			TextView lvl_txt = (TextView) findViewById(R.id.textView2);
			lvl_txt.setText(" " + lvl + " ");
			TextView coins_txt = (TextView) findViewById(R.id.textView1);
			coins_txt.setText(coins);
			
		} else {

			// Reached when the stored level lies past the last XML entry. For example, with 50
			// levels, level 51 calls parseXML(50) and sets isLast.
			final Dialog dialog = showAlertDialogFinal(
					getString(R.string.reset_msg_1),
					getString(R.string.reset_msg_2),
					R.drawable.ic_winner,
					getString(R.string.later),
					getString(R.string.appstory));
			Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
			Button nagBtn = (Button) dialog.findViewById(R.id.dialogBtn2);
			posBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			nagBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The market: URI opens the store listing for this app's own package name.
					i.setData(Uri.parse("market://details?id=" +getPackageName()));
					startActivity(i);
				}
			});
			dialog.show();
		}

		btn_first.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				ThisApplication.getInstance().trackEvent(
						"TheGame", "BtnFirst",
						"BtnFirst Clicked");
				// Prices come from string resources and are parsed as ints, so each resource must
				// hold a plain integer.
				if (Integer.parseInt(coins) >= Integer
						.parseInt(getString(R.string.how_much_for_first_letter))) {

					// The hint button is hidden after a purchase, so each hint can be bought once
					// per level. The next level gets fresh buttons because the activity restarts.
					btn_first.setVisibility(View.INVISIBLE);

					coins = ""
							+ (Integer.parseInt(coins) - Integer
									.parseInt(getString(R.string.how_much_for_first_letter)));

					TextView coins_txt = (TextView) findViewById(R.id.textView1);
					coins_txt.setText(coins);
					playSound(hintSound);

					// The new balance is saved at once with the same level, so a restart keeps the
					// purchase.
					writeData(Integer.parseInt(lvl) + "|"
							+ Integer.parseInt(coins));

					// Reveals the answer's first letter in slot 0. Removing the listener stops the
					// player from clearing this slot.
					word_btn[0].setText(word_array[0].toUpperCase());
					word_btn[0].setBackgroundResource(R.drawable.matchbox2);
					word_btn[0].setOnClickListener(null);
					word_btn[0].startAnimation(mAnimShowing);

					// Hides only the first letter button that shows the revealed letter. Setting i
					// to randBtn.length ends the loop, so a repeated letter stays available.
					for (int i = 0; i < randBtn.length; i++) {
						if (randBtn[i].getText().equals(
								word_array[0].toUpperCase())) {
							randBtn[i].setVisibility(View.INVISIBLE);
							i = randBtn.length;
						}
					}

				} else {
					final Dialog dialog = showAlertDialog(
							getString(R.string.first_letter_msg_2),
							getString(R.string.ok));
					Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
					posBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		btn_bomb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				ThisApplication.getInstance().trackEvent(
						"TheGame", "BtnBomb",
						"BtnBomb Clicked");

				// Same pay-then-save pattern as the first-letter hint. remove3Chars then hides up
				// to three letter buttons that are not in the answer.
				if (Integer.parseInt(coins) >= Integer
						.parseInt(getString(R.string.how_much_for_bomb))) {

					btn_bomb.setVisibility(View.INVISIBLE);
					coins = ""
							+ (Integer.parseInt(coins) - Integer
									.parseInt(getString(R.string.how_much_for_bomb)));

					TextView coins_txt = (TextView) findViewById(R.id.textView1);
					coins_txt.setText(coins);

					writeData(Integer.parseInt(lvl) + "|"
							+ Integer.parseInt(coins));

					remove3Chars();

				} else {

					final Dialog dialog = showAlertDialog(
							getString(R.string.bomb_msg_2),
							getString(R.string.ok));
					Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
					posBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				ThisApplication.getInstance().trackEvent(
						"TheGame", "BtnSkip",
						"BtnSkip Clicked");

				if (Integer.parseInt(coins) >= Integer
						.parseInt(getString(R.string.how_much_for_skip))) {

					// Skipping asks for confirmation first. The coins are only charged when the
					// positive button is tapped.
					final Dialog dialog = showAlertDialogSkip(
							getString(R.string.skip_msg_3),
							getString(R.string.skip_msg_1),
							R.drawable.help,
							getString(R.string.yes),
							getString(R.string.no));
					Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
					Button nagBtn = (Button) dialog
							.findViewById(R.id.dialogBtn2);
					posBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							

							// The balance is checked again on confirm before charging. If it now
							// falls short, the dialog simply closes.
							if (Integer
									.parseInt(coins) >= Integer
									.parseInt(getString(R.string.how_much_for_skip))) {

								coins = ""
										+ (Integer
												.parseInt(coins) - Integer
												.parseInt(getString(R.string.how_much_for_skip)));

								TextView coins_txt = (TextView) findViewById(R.id.textView1);
								coins_txt.setText(coins);	

								// Integer.parseInt(lvl)+1 is added as ints before the string join.
								// For example, level "7", 40 coins and a price of 20 write "8|20".
								writeData(Integer
										.parseInt(lvl)+1 + "|"
										+ Integer.parseInt(coins));
								
								// finish() followed by startActivity(getIntent()) relaunches this
								// screen with the same intent. The new onCreate reads the advanced
								// level from the file.
								finish();

								startActivity(getIntent());
							}

							dialog.dismiss();
						}
					});

					nagBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.show();
				} else {

					final Dialog dialog = showAlertDialog(
							getString(R.string.skip_msg_2),
							getString(R.string.ok));
					Button posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
					posBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});

		// Ads run on levels that are multiples of number_of_stage_ad; with a value of 5, that
		// means levels 5, 10, 15 and so on. The listener added below shows the interstitial when
		// onAdLoaded fires.
		if ((Integer.parseInt(lvl) % Integer
				.parseInt(getString(R.string.number_of_stage_ad))) == 0) {
			interstitial = new InterstitialAd(this);

			interstitial.setAdUnitId(getString(R.string.admob_intertestial_id));

			// Create ad request.
			interstitial.loadAd(new AdRequest.Builder().build());

			interstitial.show();

			if (!interstitial.isLoaded()) {
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}

			// Set the ad listener.
			interstitial.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitial.show();
				}
			});
		}

		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
				playSound(shortSound);
			}
		});

		btn_coin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TheGame.this,
						EarnCoinActivity.class);
				startActivity(intent);
				playSound(shortSound);
			}
		});
		
		// Sharing needs a network connection. It builds an image Uri of the root view through
		// Commons.getScoreUri, then picks the channel by button ID. Facebook goes through
		// ShareToSocial.shareOnFacebook, while the other two use an intent aimed at a
		// ShowSharePopup package constant, carrying the fixed message text.
		OnClickListener shareOnClickListener=new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				if(Commons.isNetworkAvailable( mContext)){
				 ShareToSocial sharePhoto=new ShareToSocial( mContext);
				 String msg ="ساعدوني في حل هذه المرحلة في #لعبة #وصلة #كرة_القدم ";
				 Uri mediaUri =Commons.getScoreUri( mContext,  findViewById(R.id.root));
				 
		           switch (view.getId()) {
			        case R.id.button8:
			        	sharePhoto.shareOnFacebook( TheGame.this, mediaUri);
			            break;
			        case R.id.button10:
			        	sharePhoto.shareByIntent( mediaUri,ShowSharePopup.INSTAGRAM_PKG,ShowSharePopup.MIME_TYPE_IMAGE,msg,ShowSharePopup.MIME_TYPE_TEXT);
			        	break;
			        case R.id.button11:
			        	sharePhoto.shareByIntent( mediaUri,ShowSharePopup.WHATSAPP_PKG,ShowSharePopup.MIME_TYPE_IMAGE,msg ,ShowSharePopup.MIME_TYPE_TEXT);
			        	break;
			        }
		           
				 }else{
		        		Commons.showNetAlert(mContext,mContext.getString(R.string.alert), mContext.getString(R.string.alert_net_msg));
		  		  }
			 }
		};
		 
		 btn_facebook=(Button)findViewById(R.id.button8);
		 btn_facebook.setOnClickListener(shareOnClickListener);
		 btn_instagram=(Button)findViewById(R.id.button10);
		 btn_instagram.setOnClickListener(shareOnClickListener);
		 btn_whatsapp=(Button)findViewById(R.id.button11);
		 btn_whatsapp.setOnClickListener(shareOnClickListener);
		 
	}

	// API 21 and later builds the pool with game audio attributes; older versions use the legacy
	// constructor with at most 6 streams. Each load returns the ID that playSound later uses.
	private void initSounds(){
		// Makes the hardware volume keys adjust the music stream that these sounds play on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        AudioAttributes audioAttrib = new AudioAttributes.Builder()
	                .setUsage(AudioAttributes.USAGE_GAME)
	                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
	                .build();

	        sounds = new SoundPool.Builder().setAudioAttributes(audioAttrib).build();
	    } else {
	        sounds = new SoundPool(6, AudioManager.STREAM_MUSIC,0);
	    }
		
		winSound= sounds.load(this, R.raw.win, 1);
		failureSound =sounds.load(this, R.raw.failure, 1);
		// The tap sound reuses the a5 clip that is also in char_sounds.
		clickSound = sounds.load(this, R.raw.a5, 1);
		sound_image = sounds.load(this, R.raw.sound_image, 1);
		sound_text = sounds.load(this, R.raw.sound_text, 1);
		levelSound=sounds.load(this, R.raw.level_completed, 1);
		shortSound = sounds.load(this, R.raw.shortclick, 1);
		hintSound = sounds.load(this, R.raw.show_letter, 1);
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pool is released here, so no playSound call may run after onDestroy.
		sounds.release();
	}

	private void playSound(int soundId) {
		// Every sound goes through the user's sound setting in EarnCoin. It plays at full left and
		// right volume, priority 0, no loop and normal rate.
		if(coin.isSoundEnabled()){
			 sounds.play(soundId, 1, 1, 0, 0, 1);
		}
	}

	
	// Builds one empty slot per answer letter inside world_layout, and each slot clears itself
	// when tapped. Up to 7 letters, slots get a fixed size and text size 15. Beyond 7, they get
	// weight 1 and text size 10 so they share the row's width. For example, a 9-letter answer
	// gives nine weighted slots.
	private void createWord(int length) {

		LinearLayout world_layout = (LinearLayout) findViewById(R.id.world_layout);
		
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				(int)getResources().getDimension(R.dimen.chart_width2), 
				(int)getResources().getDimension(R.dimen.chart_height2));

		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				(int)getResources().getDimension(R.dimen.chart_width2), 
				(int)getResources().getDimension(R.dimen.chart_height2), 1);

		word_btn = new Button[length];
		int maxFixedSlots = 7;
		for (int i = 0; i < length; i++) {
			word_btn[i] = new Button(getApplicationContext());
			word_btn[i].setText("");
			// A slot's view ID equals its index in word_btn.
			word_btn[i].setId(i);
			word_btn[i].setTextColor(Color.WHITE);

			if (maxFixedSlots < length) {
				word_btn[i].setLayoutParams(param3);
				word_btn[i].setTextSize(10);
			} else {
				word_btn[i].setLayoutParams(param);
				word_btn[i].setTextSize(15);
			}

			word_btn[i].setBackgroundResource(R.drawable.matchbox);
			world_layout.addView(word_btn[i]);
			word_btn[i].setOnClickListener(charOnClick(word_btn[i]));

			String fontPath = "font/hacen.otf";
			tf = Typeface.createFromAsset(getAssets(), fontPath);
			word_btn[i].setTypeface(tf);

		}
	}

	// First fills all 14 buttons with random letters, which may repeat. Then it shuffles the
	// indices 0..13 and overwrites one distinct button per answer letter, so every answer letter
	// appears on some button. The answer must have at most 14 letters. For example, for "GOAL"
	// with a shuffled list starting [9,2,13,0], buttons 9, 2, 13 and 0 get G, O, A and L.
	private void randomChars() {

		for (int i = 0; i < randBtn.length; i++) {
			randBtn[i].setOnClickListener(randCharClick(randBtn[i], i));
			int x = new Random().nextInt(chars.length);
			randBtn[i].setText(chars[x].toUpperCase());
			String fontPath = "font/hacen.otf";

			tf = Typeface.createFromAsset(getAssets(), fontPath);
			randBtn[i].setTypeface(tf);

		}
		List<Integer> list = new LinkedList<Integer>();
		for (int i = 0; i < randBtn.length; i++) {
			list.add(i);
		}
		Collections.shuffle(list);
		for (int x = 0; x < word_array.length; x++) {

			int place = list.remove(0); // get and remove
			randBtn[place].setText(word_array[x].toUpperCase());
		}
		
	}

	// Empties the tapped slot, shows again any hidden letter button whose text matches, then
	// re-checks the answer. index is lowered even when the slot was already empty.
	private View.OnClickListener charOnClick(Button button) {
		return new View.OnClickListener() {
			public void onClick(View v) {

				playSound(clickSound);
				index = index - 1;
				for (int i = 0; i < randBtn.length; i++) {
					if (randBtn[i].getVisibility() == View.INVISIBLE
							&& randBtn[i].getText() == button.getText()) {
						randBtn[i].setVisibility(View.VISIBLE);
					}
				}

				button.setText("");
				button.setBackgroundResource(R.drawable.matchbox);
				createResult();
			}
		};
	}

	// Places the tapped letter in the leftmost empty slot and hides its button. If every slot is
	// already full, the tap does nothing except re-check.
	private View.OnClickListener randCharClick(final Button btn, final int pos) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (resultWord.length() == word_array.length) {

					} else {

						// Keeps index within 0..9 before it is used to pick from char_sounds.
						if (index == char_sounds.length || index < 0) {
							index = 0;
						}

						if(coin.isSoundEnabled()){
							audioPlayer.play(TheGame.this,
									char_sounds[index]);
						}
						index = index + 1;

						v.setVisibility(View.INVISIBLE);

						// Slots are searched left to right, so a slot cleared in the middle gets
						// the next letter tapped.
						for (int i = 0; i < word_array.length; i++) {
							if (word_btn[i].getText() == "") {

								word_btn[i].setBackgroundResource(R.drawable.matchbox2);
								word_btn[i].setText(btn.getText());
								break;

							}
						}
					}
					
					createResult();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	// Rebuilds resultWord from the slots that hold a letter. It judges only when every slot is
	// full, comparing without regard to case. A match opens the win dialog; a mismatch plays the
	// failure sound, flashes the four hint images and flashes the slots in matchbox4.
	private void createResult() {
		resultWord = "";

		for (int i = 0; i < word_array.length; i++) {
			if (word_btn[i].getText() != "") {
				resultWord += word_btn[i].getText();
			}
		}

		if (resultWord.length() == word_array.length) {
			if (resultWord.equalsIgnoreCase(theWord)) {

				showMyDialog(1, null);

			} else {

				playSound(failureSound);
				hintAlert1.startAnimation(mAnimFlash);
				hintAlert2.startAnimation(mAnimFlash);
				hintAlert3.startAnimation(mAnimFlash);
				hintAlert4.startAnimation(mAnimFlash);
				
				for (int i = 0; i < word_btn.length; i++) {
					 word_btn[i].setBackgroundResource(R.drawable.matchbox4);
					 word_btn[i].startAnimation(mAnimFlash2);
				}
			}
		}
	}

	private String[] word_array;

	
	// Splits a word into one-character strings. For example, "GOAL" gives ["G","O","A","L"], and
	// the slot count and letter placement both use this length.
	private String[] getWord(String s) {

		String[] chars = s.split("");

		List<String> selected_chars = new ArrayList<String>();

		for (int i = 0; i < chars.length; i++) {
			selected_chars.add(chars[i]);
		}
		// older runtimes put an empty string first
		if (!selected_chars.isEmpty() && selected_chars.get(0).isEmpty()) {
			selected_chars.remove(0);
		}

		return selected_chars.toArray(new String[selected_chars.size()]);
	}

	// Type 1 is a solved level. Type 2 plays the failure sound only. Any other type shows the
	// image at imageUrl with no button; tapping the image closes it.
	private void showMyDialog(final int type, String imageUrl) {

		// Built fresh for each result. setCanceledOnTouchOutside(false) means a tap outside does
		// not close it.
		final Dialog dialog = new Dialog(this,R.style.dialogStyle);

		dialog.setContentView(R.layout.dialog);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		// The reward equals the answer length. For example, a 5-letter answer shows "+5" and adds
		// 5 coins.
		String points = "" + word_array.length;

		smart_Image = (SmartImageView) dialog.findViewById(R.id.imageDialog);
		dialogBtn = (Button) dialog.findViewById(R.id.dialogBtn);
		TextView score = (TextView) dialog.findViewById(R.id.points);

		String fontPath = "font/gsstwo.ttf";

		tf = Typeface.createFromAsset(getAssets(), fontPath);
		dialogBtn.setTypeface(tf);

		if (type == 1) {

			playSound(winSound);

			smart_Image.setImageResource(R.drawable.corect);
			smart_Image.startAnimation(mAnimZoom);

			dialogBtn.setText(getString(R.string.next));

			score.setText("+" + points);

			// Progress is saved before the player taps next. For example, level "7", 40 coins and
			// a 5-letter answer write "8|45". The coins field itself is not updated here; the
			// relaunched activity reads the new value from the file.
			writeData(Integer.parseInt(lvl) + 1 + "|"
					+ (Integer.parseInt(coins) + Integer.parseInt(points)));
		} else if (type == 2) {

			playSound(failureSound);

		} else {

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			score.setVisibility(View.GONE);
			dialogBtn.setVisibility(View.GONE);

			coinIcn = (ImageView) dialog.findViewById(R.id.dialogIcon);
			coinIcn.setVisibility(View.GONE);
			smart_Image.setImageUrl(imageUrl);

			smart_Image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
		}
		dialog.show();
		// Any positive type, 2 included, leaves the level through this button. Only type 1 has
		// written the next level, so a type 2 restart reloads the same level.
		dialogBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type > 0) {

					// Holds when the level just finished ends in 0. For example, level 10 gives 11
					// % 10 == 1, so the group dialog appears; level 7 restarts straight into level
					// 8.
					if (((Integer.parseInt(lvl) + 1) % 10) == 1) {

						final Dialog dialog = showAlertDialogLevel(
								getString(R.string.level_title),
								getString(R.string.level_msg), 
								R.drawable.ic_launcher,
								getString(R.string.level_yes),
								null);

						posBtn = (Button) dialog.findViewById(R.id.dialogBtn);
						posBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								isGroupLevelFinished = true;
								// Finishes without restarting. isGroupLevelFinished tells the rest
								// of the app that a block of ten levels is done.
								finish();
							}
						});
						dialog.show();
					} else {
						finish();
						startActivity(getIntent());
					}
				}
				// Dismisses the outer result dialog; the inner dialog variable above shadows it
				// only inside that branch.
				dialog.dismiss();

			}
		});

	}

	// Replaces the whole of thewords.dat in app-private storage with str. An IOException is
	// swallowed, so a failed write leaves the old progress in place without any notice.
	private void writeData(String str) {

		try {
			 OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					openFileOutput("thewords.dat", MODE_PRIVATE));
			
			outputStreamWriter.write(str);
			outputStreamWriter.close();
		} catch (IOException e) {

		}
	}

	// Joins every line of thewords.dat with no separator. A missing or unreadable file returns "",
	// which onCreate treats as a new game.
	private String readData() {
		
		String ret = "";
		
		try {
			InputStream inputStream = openFileInput("thewords.dat");

			if (inputStream != null) {
				 InputStreamReader inputStreamReader = new InputStreamReader(
						 inputStream);
				 BufferedReader bufferedReader = new BufferedReader(
						 inputStreamReader);
				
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

	// Tries the 14 letter buttons in random order and hides those whose letter is not in the
	// answer, stopping at three. If fewer buttons qualify, it hides fewer. word_array holds
	// uppercase letters, so each button text is uppercased before the contains check.
	public void remove3Chars() {

		Button[] removeBtn = { (Button) findViewById(R.id.char1),
				(Button) findViewById(R.id.char2),
				(Button) findViewById(R.id.char3),
				(Button) findViewById(R.id.char4),
				(Button) findViewById(R.id.char5),
				(Button) findViewById(R.id.char6),
				(Button) findViewById(R.id.char7),
				(Button) findViewById(R.id.char8),
				(Button) findViewById(R.id.char9),
				(Button) findViewById(R.id.char10),
				(Button) findViewById(R.id.char11),
				(Button) findViewById(R.id.char12),
				(Button) findViewById(R.id.char13),
				(Button) findViewById(R.id.char14) };
		int removed = 0;
		List<Integer> list = new LinkedList<Integer>();
		
		for (int i = 0; i < removeBtn.length; i++) {
			list.add(i);
		}
		Collections.shuffle(list);

		while (removed != 3 && !list.isEmpty()) {
	
			int i =list.remove(0);
			
			if (!Arrays.asList(word_array).contains(
					removeBtn[i].getText().toString().toUpperCase())) {
				removeBtn[i].setVisibility(View.INVISIBLE);
				removeBtn[i].startAnimation(mAnimHeading);
				removed++;
				playSound(hintSound);
			}
		}

	}

	
	// Parses all of LevelData.xml with LevelSAXParserHandler, then takes the entry at levelToGet.
	// An index at or past the list size sets isLast instead. For example, with 100 levels, level
	// 101 asks for index 100. Any exception is printed and leaves the fields at their previous
	// values.
	private void parseXML(int levelToGet) {
		AssetManager assets = getBaseContext().getAssets();
		try {
			InputStream is = assets.open("LevelData.xml");

			/** Handling XML */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			LevelSAXParserHandler myXMLHandler = new LevelSAXParserHandler();
			xr.setContentHandler(myXMLHandler);

			InputSource inStream = new InputSource(is);
			xr.parse(inStream);

			/** Get result from XML */
			ArrayList<Level> levelList = myXMLHandler.getLevelList();

			if (levelToGet >= levelList.size()) {
				isLast = true; // if last level
			} else {
				Level level = levelList.get(levelToGet);
				TextFile = level.getTextId();
				Ribbon_Image = level.getImage();
				theWord = level.getAnswer().toUpperCase();
				Ribbon = level.getRibbon();
			}
			is.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds but does not show the dialog. Callers look up R.id.dialogBtn on it, attach a listener
	// and call show(). A null label hides the button.
	private Dialog showAlertDialog(final String msg,final String positive_string) {
		
		final Dialog dialog = new Dialog(this,R.style.dialogStyle);
		dialog.setContentView(R.layout.dialog3);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		posBtn =(Button) dialog.findViewById(R.id.dialogBtn);
		dialog_msg =(TextView) dialog.findViewById(R.id.dialog_msg);
		
		if(positive_string==null){
			posBtn.setVisibility(View.GONE);	
		}else{
			posBtn.setText(positive_string);
		}
		dialog_msg.setText(msg);
		String fontPath = "font/arabicLight.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		dialog_msg.setTypeface(tf);
		posBtn.setTypeface(tf);
		return dialog;
	}
		
	// The same build-only pattern with a title, an icon and two buttons. A null label hides its
	// button.
	private Dialog showAlertDialogSkip(final String title,final String msg,final int icon, final String positive_string,final String nagative_string) {
		
		
		final Dialog dialog = new Dialog(this,R.style.dialogStyle);
		dialog.setContentView(R.layout.dialog2);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		ImageView image = (ImageView) dialog.findViewById(R.id.dialogIcon);
		posBtn =(Button) dialog.findViewById(R.id.dialogBtn);
		nagBtn =(Button) dialog.findViewById(R.id.dialogBtn2);
		dialog_title =(TextView) dialog.findViewById(R.id.dialog_title);
		dialog_msg =(TextView) dialog.findViewById(R.id.dialog_msg);
		
		image.setImageResource(icon);
		if(positive_string==null){
			posBtn.setVisibility(View.GONE);	
		}else{
			posBtn.setText(positive_string);
		}
		if(nagative_string==null){
			nagBtn.setVisibility(View.GONE);
		}else{
			nagBtn.setText(nagative_string);
		}
		dialog_title.setText(title);
		dialog_msg.setText(msg);
		
		String fontPath = "font/arabicLight.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		dialog_title.setTypeface(tf);
		dialog_msg.setTypeface(tf);
		posBtn.setTypeface(tf);
		nagBtn.setTypeface(tf);
		return dialog;
	}
	
	// levelSound plays when the dialog is built, and the single caller shows it right away.
	private Dialog showAlertDialogLevel(final String title,final String msg,final int icon, final String positive_string,final String nagative_string) {
		
		
		final Dialog dialog = new Dialog(this,R.style.dialogStyle);
		dialog.setContentView(R.layout.dialog_level);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		posBtn =(Button) dialog.findViewById(R.id.dialogBtn);
		dialog_title =(TextView) dialog.findViewById(R.id.dialog_title);
		dialog_text =(TextView) dialog.findViewById(R.id.dialog_text);
		
		if(positive_string==null){
			posBtn.setVisibility(View.GONE);	
		}else{
			posBtn.setText(positive_string);
		}
		
		dialog_title.setText(title);
		dialog_text.setText(msg);
		
		playSound(levelSound);
		
		String fontPath = "font/arabicLight.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		dialog_title.setTypeface(tf);
		dialog_text.setTypeface(tf);
		posBtn.setTypeface(tf);
		return dialog;
	}
	
	// Shown when no levels remain. It uses the hacen font rather than arabicLight, and a null
	// label hides its button.
	private Dialog showAlertDialogFinal(final String title,final String msg,final int icon, final String positive_string,final String nagative_string) {
		
		final Dialog dialog = new Dialog(this,R.style.dialogStyle);
		dialog.setContentView(R.layout.dialog_final);
		dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		ImageView image = (ImageView) dialog.findViewById(R.id.dialogIcon);
		posBtn =(Button) dialog.findViewById(R.id.dialogBtn);
		nagBtn =(Button) dialog.findViewById(R.id.dialogBtn2);
		dialog_title =(TextView) dialog.findViewById(R.id.dialog_title);
		dialog_msg =(TextView) dialog.findViewById(R.id.dialog_msg);
		
		image.setImageResource(icon);
		if(positive_string==null){
			posBtn.setVisibility(View.GONE);	
		}else{
			posBtn.setText(positive_string);
		}
		if(nagative_string==null){
			nagBtn.setVisibility(View.GONE);
		}else{
			nagBtn.setText(nagative_string);
		}
		dialog_title.setText(title);
		dialog_msg.setText(msg);
		
		String fontPath = "font/hacen.otf";
		tf = Typeface.createFromAsset(getAssets(), fontPath);
		dialog_title.setTypeface(tf);
		dialog_msg.setTypeface(tf);
		posBtn.setTypeface(tf);
		nagBtn.setTypeface(tf);
	
		return dialog;
	}
	
}
