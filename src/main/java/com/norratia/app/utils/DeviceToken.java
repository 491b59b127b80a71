/*
 * Gives the device a persistent UUID token. loadOrCreateToken looks for a .guid file in three
 * directories in order and takes the first one holding a valid UUID, or generates a random UUID if
 * none does. It rewrites the primary copy whenever the token was not read from there. getToken
 * returns null until that load has run.
 */
package com.norratia.app.utils;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.UUID;

public class DeviceToken {
    private static final String TAG = DeviceToken.class.getSimpleName();
    private static String token;

    public static void loadOrCreateToken() {
        File[] guidPaths = {
                new File(DebugUtils.getPrimaryDir(), ".guid"),
                new File(DebugUtils.getSecondaryDir(), ".guid"),
                new File(DebugUtils.getTertiaryDir(), ".guid"),
        };

        int guidLocation = -1;
        // Any failure falls through to the next directory: a missing file, an empty file, or a
        // first line that is not a UUID.
        for (int i = 0; i < guidPaths.length; i++) {
            try {
                readToken(guidPaths[i]);
                guidLocation = i;
                break;
            } catch (Exception e) {
                Log.i(TAG, "Couldn't find device token, trying again.");
            }
        }
        if (guidLocation < 0) {
            token = UUID.randomUUID().toString();
        }

        // Always keep a copy of the token in the primary location
        if (guidLocation != 0) {
            // Runs both for a token found in the second or third directory and for a newly
            // generated one, so the primary file is repopulated.
            writeToken();
        }

    }

    private static void readToken(File file) throws FileNotFoundException {
        StringBuilder text = new StringBuilder((int) file.length());
        Scanner scanner = new Scanner(file);
        try {
            String line = scanner.nextLine();
            text.append(line);
            token = text.toString();
        } finally {
            scanner.close();
        }
        // UUID.fromString throws IllegalArgumentException on a malformed line, which the caller's
        // catch treats like a missing file. token already holds that line, but a later valid file
        // or the random UUID overwrites it.
        UUID.fromString(token);
    }

    public static String getToken() {
        return token;
    }

    private static void writeToken() {
        try {
            FileWriter out = new FileWriter(new File(DebugUtils.getPrimaryDir(), ".guid"));
            out.write(DeviceToken.getToken());
            out.close();
        } catch (IOException e) {
            // A failed write only logs; the token remains in memory for this run.
            e.printStackTrace();
        }
    }
}
