package com.ixsalix.mp3converter.UtilsCommon;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.ixsalix.mp3converter.Controller.GrabberMesseage;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

/**
 * Reads the bitrate, sample rate and channel count of a file and hands them to messeage on the
 * main thread.
 */
public class ConvertInFoThread {

    public static GrabberMesseage messeage;
    public static Handler UIHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on a worker thread. It raises the calling thread's priority, and results are posted to
     * the main looper.
     */
    public static void ConvertFilein(final String inputpath) {

        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);// raise thread priority for audio work
        final FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(inputpath);// get input file

        try {
            grabber.start();// start ff grab
            final int audioBitrate = grabber.getAudioBitrate(); // get bitrate
            final int sampleRate = grabber.getSampleRate(); // get sample rate
            final int audioChannels = grabber.getAudioChannels(); // get audio channels

            //callback listener
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    messeage.grabberbitrate(audioBitrate);
                    messeage.grabbersampleformat(sampleRate);
                    messeage.grabberchanelrate(audioChannels);
                }
            });

        }catch (final FrameGrabber.Exception e){
            //callback listener with error
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    messeage.errorgrabber(e.getMessage());
                }
            });
            e.printStackTrace();
        }

        // stop() is tried even when start() failed, and its error is reported the same way.
        try {
            // try to stop grabber
            grabber.stop();
        } catch (final FrameGrabber.Exception e){
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // callback listener from error
                    messeage.errorgrabber(e.getMessage());
                }
            });
            e.printStackTrace();
        }
    }

    public static void convertinfothreadlistener(GrabberMesseage gmg) {
        messeage = gmg; // use callback function listener get file info from converter thread
    }
}
