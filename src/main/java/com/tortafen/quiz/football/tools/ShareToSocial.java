/*
 * Sends content to one named social app through an ACTION_SEND intent. Both public methods pass
 * their input to share(). A Uri goes as EXTRA_STREAM with the image MIME type; without a Uri, the
 * intent is typed as text. shareOnFacebook starts from the given activity, and shareByIntent
 * starts from the context given at construction. If that app is missing, the failure becomes a
 * short toast.
 */
package com.tortafen.quiz.football.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.tortafen.quiz.football.R;

/**
 * Sends a picture and a text to one social app with ACTION_SEND. When that app is not installed
 * the player is told so.
 */
public class ShareToSocial {

    private static final String FACEBOOK_PKG = "com.facebook.katana";
    private Context mContext;

    public ShareToSocial(Context context) {
        this.mContext = context;
    }

    public void shareOnFacebook(Activity activity, Uri uri) {
        // Text is null, so only the picture is attached.
        share(activity, uri, FACEBOOK_PKG, ShowSharePopup.MIME_TYPE_IMAGE, null,
                ShowSharePopup.MIME_TYPE_TEXT);
    }

    public void shareByIntent(Uri uri, String pkg, String imageType, String text,
                              String textType) {
        share(mContext, uri, pkg, imageType, text, textType);
    }

    private void share(Context starter, Uri uri, String pkg, String imageType, String text,
                       String textType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Limiting the intent to one package means no chooser appears; if that app is absent,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(pkg);
        if (uri != null) {
            intent.setType(imageType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setType(textType);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            starter.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The toast always uses the constructor's context, whichever context started the
            // intent.
            Toast.makeText(mContext, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
