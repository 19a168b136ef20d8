/*
 * Launches the splash activity the way the launcher does, then advances the main looper five
 * seconds, the delay after which the splash moves on. With WRITE_EXTERNAL_STORAGE granted, it
 * finishes, starts ConvertUI and creates the AudioConverterUltimate folder. If it is destroyed
 * before the delay runs out, or the permission is missing, it does neither. The granted test also
 * checks the logo's final rotation and the font of pro_txt.
 */
package com.ixsalix.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalix.mp3converter.ConverterPro.ConvertUI;
import com.ixsalix.mp3converter.Start.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.File;
import java.time.Duration;

/** The launcher's splash, with storage granted and denied. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File folder = new File(Environment.getExternalStorageDirectory(), "AudioConverterUltimate");

    /**
     * setup takes the splash through create, start and resume. idleFor then runs everything posted
     * to the main looper within the next five seconds, including the delayed step.
     */
    private Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void grantedOpensTheMainScreenAfterFiveSecondsWithTheAppFolder() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch();

        assertTrue(splash.isFinishing());
        assertEquals(ConvertUI.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(folder.isDirectory());
        // A rotation of 360 shows the logo's spin animation ran to its end.
        assertEquals(360f, splash.findViewById(R.id.lo_img).getRotation(), 0f);
        Typeface font = ((TextView) splash.findViewById(R.id.pro_txt)).getTypeface();
        assertEquals("fontawesome-webfont.ttf", ((ShadowLegacyTypeface) Shadow.extract(font)).getFontDescription().getFamilyName());
    }

    @Test
    public void closingTheSplashWithinTheFiveSecondsOpensNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before the looper is advanced, so the delayed step comes due
        // only after destruction.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The folder is missing here too, so it is created only in the delayed step, not on
        // launch.
        assertFalse(folder.exists());
    }

    @Test
    public void deniedStaysOnTheSplash() {
        // Robolectric grants no permission unless told to, so storage is denied here.
        Activity splash = launch();

        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(folder.exists());
    }
}
