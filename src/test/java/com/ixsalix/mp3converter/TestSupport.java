package com.ixsalix.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalix.mp3converter.ConverterPro.ConvertUI;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The host's part in the tests: what the picker returns, the media player, the main looper. */
final class TestSupport {

    static ConvertUI mainScreen() {
        // MediaPlayer.create gives null under Robolectric for media it does not know
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixsalix.mp3converter/" + R.raw.ding),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        // AsyncTask's background work runs where it is executed; its result still goes through the looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(ConvertUI.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position, false);
        idle();
    }

    /** Returns the request that started the file picker, after checking its request code. */
    static IntentForResult picker(Activity activity, int requestCode) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Answers the file picker that was started for requestCode with file, as the picker does. */
    static void pick(Activity activity, int requestCode, File file) {
        Intent result = new Intent().setData(Uri.parse("content://com.ixsalix.mp3converter.provider/root" + file.getAbsolutePath()));
        shadowOf(activity).receiveResult(picker(activity, requestCode).intent, Activity.RESULT_OK, result);
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text view of the newest snackbar, or null. */
    static TextView snackbarText(Activity activity) {
        return newest(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
    }

    static String snackbar(Activity activity) {
        TextView found = snackbarText(activity);
        return found == null ? null : found.getText().toString();
    }

    private static TextView newest(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = newest(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes a 440 Hz tone as a 16-bit PCM WAV. */
    static File tone(File file, int rate, int channels, double seconds) throws IOException {
        int frames = (int) (rate * seconds);
        int size = frames * channels * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(size);
        for (int i = 0; i < frames; i++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
            for (int c = 0; c < channels; c++) {
                wav.putShort(sample);
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }
}
