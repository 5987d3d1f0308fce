package com.tortafen.quiz.football.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.tortafen.quiz.football.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for sharing: the network check, the picture of a view and the network alert.
 */
public class Commons {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Writes the view's drawing cache, which its callers enable, as a PNG to the app's external
     * files folder and returns it as a file Uri.
     */
    public static Uri getScoreUri(Context context, View view) {
        Bitmap bitmap = view.getDrawingCache();
        File file = new File(context.getExternalFilesDir(null), "score.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    public static void showNetAlert(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
