package com.tortafen.quiz.football.activities;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads and writes the save record thewords.dat ("level|coins") for the tests. */
final class GameRecord {

    static String read(Context context) throws Exception {
        return new String(Files.readAllBytes(file(context).toPath()), StandardCharsets.UTF_8);
    }

    static void write(Context context, String record) throws Exception {
        Files.write(file(context).toPath(), record.getBytes(StandardCharsets.UTF_8));
    }

    private static File file(Context context) {
        return new File(context.getFilesDir(), "thewords.dat");
    }
}
