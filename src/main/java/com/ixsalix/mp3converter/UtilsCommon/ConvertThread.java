package com.ixsalix.mp3converter.UtilsCommon;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.ixsalix.mp3converter.Controller.Warning;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.FrameRecorder;

/**
 * Converts inputpath to outputpath. Every error is posted to warning on the main thread, and the
 * steps after a failure still run, except that no frame is read when the recorder fails to start.
 */
public class ConvertThread {

    //Warnings function
    private static Warning warning;
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    /**
     * sample is in Hz, mAudioChannels is a channel count and mAudioBitrate is in bits per second.
     * The output format follows outputpath's extension.
     */
    public static void ConvertFilein(final String inputpath, final String outputpath, final int sample, final int mAudioChannels, final int mAudioBitrate) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);// raise thread priority for audio work
        final FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(inputpath);// grabber for input file

        // A failed start is only reported. The recorder and frame loop below still run.
        try {
            grabber.start(); // start the grabber
        } catch (final FrameGrabber.Exception e) {
            // callback listener for this error
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninconverter(e.getMessage());
                }
            });
            e.printStackTrace();
        }

        // With only a channel count, this constructor builds an audio-only recorder.
        FrameRecorder recorder = new FFmpegFrameRecorder(outputpath, mAudioChannels);// recorder for output file
        // These settings must be applied before start(), because start() opens the encoder with
        // them.
        recorder.setSampleRate(sample);// sample rate
        recorder.setAudioBitrate(mAudioBitrate);// audio bitrate

        boolean recording = true;
        try {
            recorder.start();// start converter
        } catch (final FrameRecorder.Exception e) {
            recording = false;
            // callback listener for this error
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninconverter(e.getMessage());
                }
            });
            e.printStackTrace();
        }

        Frame frameconvert;

        try {
            // grabSamples returns audio frames only, and null at end of input. A failed record is
            // reported and the loop goes on to the next frame, so one warning can be posted per
            // bad frame.
            while (recording && (frameconvert = grabber.grabSamples()) != null) {
                try {
                    recorder.record(frameconvert);
                } catch (final FrameRecorder.Exception e) {
                    // callback listener for this error
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            warning.exceptioninconverter(e.getMessage());
                        }
                    });
                    e.printStackTrace();
                }
            }
        } catch (final FrameGrabber.Exception e) {
            // callback listener for this error
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninconverter(e.getMessage());
                }
            });
            e.printStackTrace();
        }

        // The recorder is stopped before the grabber. recorder.stop() finishes the output file.
        try {
            // stop the converter
            recorder.stop();
        } catch (final FrameRecorder.Exception e) {
            // callback listener for this error
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninconverter(e.getMessage());
                }
            });
            e.printStackTrace();
        }

        try {
            // stop grabber converter
            grabber.stop();
        } catch (final FrameGrabber.Exception e) {
            // callback listener for this error
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    warning.exceptioninconverter(e.getMessage());
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * Must be set before any error runnable runs, because they read this field on the main thread.
     */
    public static void convertererrorlistener(Warning ws) {
        warning = ws; // use the warning function from controller
    }

}
