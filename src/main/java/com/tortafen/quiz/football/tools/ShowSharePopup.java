/*
 * Builds and shows a non-cancelable dialog that displays a caller-supplied text and offers
 * Facebook, Twitter, Instagram, WhatsApp and close buttons. One shared click listener first checks
 * network availability, then resets the four share icons, turns the inflated view into a media Uri
 * through Commons.getScoreUri, and dispatches by view id to ShareToSocial, dismissing the dialog
 * afterwards. Offline, any tap except Close shows a network alert, and every tap dismisses. The
 * constructor only stores the activity and context that showPopup later uses.
 */
package com.tortafen.quiz.football.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortafen.quiz.football.R;

public class ShowSharePopup {
    /**
     * Package names passed to shareByIntent to target the matching app.
     */
    public  static final String INSTAGRAM_PKG = "com.instagram.android";
    public  static final String TWITTER_PKG = "com.twitter.android";
    public  static final String WHATSAPP_PKG = "com.whatsapp";
    /**
     * The image type goes with the media Uri and the text type goes with the body string.
     */
    public  static final String MIME_TYPE_IMAGE = "image/*";
    public  static final String MIME_TYPE_TEXT = "text/plain";
    private Context mContext;
    private Activity mActivity;

    /**
     * The context builds the dialog, inflater and font and drives the network check; the activity
     * supplies alert strings and is needed by the Facebook share.
     */
    public ShowSharePopup(Activity activity, Context context) {
        this.mContext = context;
        this.mActivity = activity;
    }

    public void showPopup(String lvl) {

        final Dialog alertDialog;
        alertDialog = new Dialog(mContext, R.style.dialogStyle);

        alertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Back presses and outside taps cannot close the dialog, so the listener's dismiss calls
        // are the only way out.
        alertDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with a null parent, so its root layout params are not applied
        // until setContentView.
        final View view = inflater.inflate(R.layout.share_popup, null);

        // The drawing cache is enabled and built before display; this same view is later handed to
        // Commons.getScoreUri.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        TextView tv_earning = (TextView) view.findViewById(R.id.tv_earning);
        ImageView btnFB = (ImageView) view.findViewById(R.id.btnFB);
        ImageView btnTwitter = (ImageView) view.findViewById(R.id.btnTwitter);
        ImageView btnInsta = (ImageView) view.findViewById(R.id.btnInsta);
        ImageView btnWhatsapp = (ImageView) view.findViewById(R.id.btnWhatsapp);
        ImageView btnClose = (ImageView) view.findViewById(R.id.btnClose);
        TextView txt_title = (TextView) view.findViewById(R.id.tv_title);
        TextView txt_msg1 = (TextView) view.findViewById(R.id.textView_msg1);

        // The font is loaded from assets on every call, and a missing font file makes
        // createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(),"font/arabicLight.otf");
        txt_title.setTypeface(tf);
        txt_msg1.setTypeface(tf);

        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Every button passes this check first; offline, any tap but Close shows the
                // network alert before dismissing.
                if (Commons.isNetworkAvailable(mContext)) {
                    ShareToSocial sharePhoto = new ShareToSocial(mContext);
                    // The text starts with a space, e.g. " You Earn in " followed by the app_name
                    // string.
                    String body = " You Earn in " + mContext.getString(R.string.app_name);

                    // These lookups on the captured view find the same buttons that were bound
                    // outside the listener.
                    final ImageView btnFB = (ImageView) view.findViewById(R.id.btnFB);
                    final ImageView btnTwitter = (ImageView) view.findViewById(R.id.btnTwitter);
                    final ImageView btnInsta = (ImageView) view.findViewById(R.id.btnInsta);
                    final ImageView btnWhatsapp = (ImageView) view.findViewById(R.id.btnWhatsapp);

                    // These icons are set before getScoreUri runs, so they are in place when the
                    // view is captured.
                    btnFB.setImageResource(R.drawable.facebook_icon_0);
                    btnTwitter.setImageResource(R.drawable.twitter_icon_0);
                    btnInsta.setImageResource(R.drawable.instagram_icon_0);
                    btnWhatsapp.setImageResource(R.drawable.whatsapp_icon_0);

                    // This runs for every online tap, Close included, because it precedes the
                    // switch.
                    Uri mediaUri = Commons.getScoreUri(mContext,view);


                    // Each share case starts the share and then dismisses; ids without a case
                    // leave the dialog open.
                    switch (id) {
                        case R.id.btnClose:
                            alertDialog.dismiss();
                            break;
                        case R.id.btnFB:
                            // Facebook goes through the activity instead of a package-targeted
                            // intent.
                            sharePhoto.shareOnFacebook(mActivity, mediaUri);
                            alertDialog.dismiss();
                            break;
                        case R.id.btnTwitter:
                            sharePhoto.shareByIntent(mediaUri, TWITTER_PKG,
                                    MIME_TYPE_IMAGE, body,
                                    MIME_TYPE_TEXT);
                            alertDialog.dismiss();
                            break;

                        case R.id.btnInsta:
                            sharePhoto.shareByIntent(mediaUri, INSTAGRAM_PKG,
                                    MIME_TYPE_IMAGE, body,
                                    MIME_TYPE_TEXT);
                            alertDialog.dismiss();
                            break;

                        case R.id.btnWhatsapp:
                            sharePhoto.shareByIntent(mediaUri, WHATSAPP_PKG,
                                    MIME_TYPE_IMAGE, body,
                                    MIME_TYPE_TEXT);
                            alertDialog.dismiss();
                            break;
                    }
                } else {
                    if (id != R.id.btnClose)
                        Commons.showNetAlert(mContext, mActivity.getString(R.string.alert), mActivity.getString(R.string.alert_net_msg));
                    alertDialog.dismiss();
                }
            }
        };

        // All five buttons share one listener, which tells them apart by view id.
        btnFB.setOnClickListener(click);
        btnTwitter.setOnClickListener(click);
        btnInsta.setOnClickListener(click);
        btnWhatsapp.setOnClickListener(click);
        btnClose.setOnClickListener(click);

        // The caller's lvl text fills the earnings label before the dialog is shown.
        tv_earning.setText(lvl);

        alertDialog.setContentView(view);

        Window window = alertDialog.getWindow();
        // A fully transparent window background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog appears only after the content view, listeners and transparent background are
        // all set.
        alertDialog.show();
    }
}
