/*
 * Builds paths under a fixed app folder at the root of external storage and creates that folder
 * when it is missing. Errors caught in getfolder, createfolder and FileOutexternal are posted to
 * the main thread and passed to one static Warning set through warninginfilelistener. Output paths
 * combine the input name, with its last extension removed, and a given format suffix.
 */
package com.ixsalix.mp3converter.UtilsCommon;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ixsalix.mp3converter.Controller.Warning;

import java.io.File;

public class FilePath {

    // app folder in the root of the external storage
    public static final String APP_PATH_SD_CARD = "/AudioConverterUltimate";

    /**
     * One listener for all callers; each call to warninginfilelistener replaces the previous one.
     */
    private static Warning warning;
    /**
     * Tied to the main looper, so warnings reach the listener on the UI thread whatever thread hit
     * the error.
     */
    public static Handler UIHandlers = new Handler(Looper.getMainLooper());

    //get folder
    public static String getfolder() {
        // Stays null and is returned as null when building the path throws.
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD;
        } catch (Exception e) {
            // callback function error
            UIHandlers.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninfile(e.getMessage());
                }
            });
            e.printStackTrace();
        }
        return path;
    }

    //create folder is does not exits
    public static void createfolder() {
        // Built outside the try, so an exception here propagates to the caller instead of reaching
        // the warning listener.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD;
        try {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            // callback function error
            UIHandlers.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninfile(e.getMessage());
                }
            });
            e.printStackTrace();
        }


    }

    //Output the folder format
    public static String FileOutexternal(String format,String filename) {
        // Example: format ".mp3" and filename "song.wav" give "<external
        // storage>/AudioConverterUltimate/song.mp3"; only "/" is added, so format must carry its
        // own dot.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD;
        try {
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            // callback function error
            UIHandlers.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninfile(e.getMessage());
                }
            });
            e.printStackTrace();
        }

        // select the format
        return Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD
                + "/" + getBaseName(filename) + format;

    }

    //get name of filename without extension like example "recording.mp3" to "recording"
    public static String getBaseName(String filename){
        // Uses the last dot, so "a.b.wav" becomes "a.b", a name without a dot is returned
        // unchanged and ".wav" becomes "".
        int index = filename.lastIndexOf('.');
        if(index == -1)
            return filename;
        else
            return filename.substring(0, index);
    }

    // callback function warning
    public static void warninginfilelistener(Warning warnings){
        warning = warnings;
    }
}
