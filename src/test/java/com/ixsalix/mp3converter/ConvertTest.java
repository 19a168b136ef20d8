/*
 * Drives the main conversion screen under Robolectric. Each test opens it, loads a file by
 * answering the picker started for request code 31, sets the spinners, and presses convert. It
 * then checks the views, the snackbar and the progress dialog, and uses FFmpeg through JavaCV to
 * check the file written under AudioConverterUltimate in external storage. Input audio comes from
 * TestSupport.tone, and one test records its own small video so that only its sound track gets
 * converted. The last test checks base-name cutting directly, without the screen.
 */
package com.ixsalix.mp3converter;

import static com.ixsalix.mp3converter.TestSupport.click;
import static com.ixsalix.mp3converter.TestSupport.mainScreen;
import static com.ixsalix.mp3converter.TestSupport.pick;
import static com.ixsalix.mp3converter.TestSupport.picker;
import static com.ixsalix.mp3converter.TestSupport.select;
import static com.ixsalix.mp3converter.TestSupport.snackbar;
import static com.ixsalix.mp3converter.TestSupport.text;
import static com.ixsalix.mp3converter.TestSupport.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;

import com.ixsalix.mp3converter.ConverterPro.ConvertUI;
import com.ixsalix.mp3converter.UtilsCommon.FilePath;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ShortBuffer;
import java.nio.file.Files;

import dmax.dialog.SpotsDialog;

/** Loading an audio file and converting it, through ConvertUI. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /**
     * Robolectric's external storage root: inputs are written under it, and outputs are looked for
     * in its AudioConverterUltimate folder.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Test
    public void loadShowsTheFileAndWhatFfmpegReadsOfIt() throws Exception {
        ConvertUI activity = mainScreen();
        File wav = tone(new File(storage, "Music/tone.wav"), 44100, 2, 1);

        click(activity, R.id.load1);
        // Peeking reads the pending picker request without taking it off the queue.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(FilePickerActivity.MODE_FILE, request.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));
        assertEquals(storage.getPath(), request.getStringExtra(FilePickerActivity.EXTRA_START_PATH));
        // Request code 31 is the one the load button starts the picker with, so this answers that
        // request with wav.
        pick(activity, 31, wav);

        assertEquals("tone.wav", text(activity, R.id.filename));
        assertEquals(wav.getPath(), text(activity, R.id.filepath));
        // The bitrate is 44100 samples/s × 2 channels × 16 bits = 1411200, which is uncompressed
        // 16-bit stereo PCM.
        assertEquals("1411200", text(activity, R.id.bitratenum));
        assertEquals("44100", text(activity, R.id.sampleratenum));
        assertEquals("2", text(activity, R.id.audiochanelnum));
    }

    @Test
    public void aFileFfmpegCannotOpenShowsItsErrorAndACancelledPickChangesNothing() throws Exception {
        ConvertUI activity = mainScreen();
        File notAudio = new File(storage, "notes.txt");
        Files.write(notAudio.toPath(), "not audio".getBytes());

        click(activity, R.id.load1);
        pick(activity, 31, notAudio);
        // The file FFmpeg cannot open leaves a toast with its error, and the bitrate field stays
        // empty.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.bitratenum));

        click(activity, R.id.load1);
        // A cancelled result with null data is ignored. The name set by the failed load stays, so
        // a failed open still updates the filename view.
        shadowOf(activity).receiveResult(picker(activity, 31).intent, Activity.RESULT_CANCELED, null);
        assertEquals("notes.txt", text(activity, R.id.filename));
    }

    @Test
    public void convertWithoutAFileAsksForOne() {
        ConvertUI activity = mainScreen();
        click(activity, R.id.convert);
        assertEquals(activity.getString(R.string.pleaseloadaudiofirst), snackbar(activity));
        // Without a SpotsDialog, the conversion never started.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SpotsDialog);
    }

    @Test
    public void convertWritesTheChosenFormatRateChannelsAndBitrate() throws Exception {
        ConvertUI activity = mainScreen();
        click(activity, R.id.load1);
        pick(activity, 31, tone(new File(storage, "Music/song.take1.wav"), 44100, 2, 2));
        select(activity, R.id.spinnersformat, 6);     // .m4a
        select(activity, R.id.spinnerbitrate, 8);     // 64000
        select(activity, R.id.spinnerchanel, 0);      // 1
        select(activity, R.id.spinnersamplerate, 3);  // 22050

        // The other tests read results straight after click. Here performClick is used, so the
        // dialog can be seen while the conversion is still pending, and seen closed after idling.
        activity.findViewById(R.id.convert).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof SpotsDialog && progress.isShowing());
        TestSupport.idle();

        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.convertingdone), snackbar(activity));
        // A 200 ms vibration accompanies the done snackbar.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Only the last extension is cut, so "song.take1.wav" becomes "song.take1.m4a".
        File out = new File(storage, "AudioConverterUltimate/song.take1.m4a");
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(out)) {
            grabber.start();
            assertTrue(grabber.getFormat().contains("m4a"));
            assertEquals("aac", grabber.getAudioCodecName());
            assertEquals(22050, grabber.getSampleRate());
            assertEquals(1, grabber.getAudioChannels());
            assertEquals(64000, grabber.getAudioBitrate(), 8000);  // an average: AAC's bitrate varies
            // getLengthInTime is in microseconds, so this requires more than 1.5 s of output.
            assertTrue(grabber.getLengthInTime() > 1_500_000);
        }
    }

    @Test
    public void aVideosSoundIsConverted() throws Exception {
        File clip = new File(storage, "Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        // The clip is a 64×48 MPEG-4 video with one audio channel at 44100 Hz. It holds ten blank
        // frames and then 44100 zero samples, which is one second of silence.
        try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(clip, 64, 48, 1)) {
            recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
            recorder.setSampleRate(44100);
            recorder.start();
            for (int i = 0; i < 10; i++) {
                recorder.record(new Frame(64, 48, Frame.DEPTH_UBYTE, 3));
            }
            recorder.recordSamples(ShortBuffer.allocate(44100));
        }
        ConvertUI activity = mainScreen();
        click(activity, R.id.load1);
        pick(activity, 31, clip);

        click(activity, R.id.convert);
        assertEquals(activity.getString(R.string.convertingdone), snackbar(activity));
        // No spinner was changed, and the output name ends in .mp3, the first format in the list.
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(new File(storage, "AudioConverterUltimate/clip.mp3"))) {
            grabber.start();
            // The output must hold more than 0.5 s of the one-second track.
            assertTrue(grabber.getLengthInTime() > 500_000);
        }
    }

    @Test
    public void aSettingTheCodecRefusesCancelsTheTask() throws Exception {
        ConvertUI activity = mainScreen();
        click(activity, R.id.load1);
        pick(activity, 31, tone(new File(storage, "tone.wav"), 44100, 2, 1));
        // Index 14 is .3gp and channel index 1 is "2". The test expects this pair to be refused
        // once the conversion starts.
        select(activity, R.id.spinnersformat, 14);    // .3gp
        select(activity, R.id.spinnerchanel, 1);      // stereo

        click(activity, R.id.convert);
        // The task is cancelled: the progress dialog is closed and the not-supported snackbar
        // replaces the done one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.confignotsupported), snackbar(activity));
    }

    @Test
    public void outputNamesCutOnlyTheLastExtension() {
        // The inner dot survives, and a name without any dot comes back unchanged.
        assertEquals("a.b", FilePath.getBaseName("a.b.mp3"));
        assertEquals("recording", FilePath.getBaseName("recording"));
    }
}
