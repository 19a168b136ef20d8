/*
 * Drives the app's start inside Robolectric and prints each screen instead of asserting anything.
 * It grants storage, builds the launcher activity from the package's launch intent, and advances
 * the main looper's clock by five seconds so the splash's delayed work runs. It then builds
 * ConvertUI from whatever intent the splash started. The two print overloads walk each view tree
 * depth first, so the output follows layout order.
 */
package com.ixsalix.mp3converter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalix.mp3converter.ConverterPro.ConvertUI;
import com.ixsalix.mp3converter.Start.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start, with Robolectric as its host (mvn test -Dtest=AppStart): launches the
 * launcher activity, grants storage as a user would, lets the splash's 5 s pass, follows the
 * started intent into ConvertUI and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before setup(), which runs the activity's create, start and resume steps, so any
        // permission check made there already sees it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        print(splash);
        // idleFor advances the paused looper's clock and runs every task that falls due, including
        // ones posted with a delay; idle() alone would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(ConvertUI.class, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print with an empty name; getResourceEntryName gives the bare name,
        // e.g. "filename" for R.id.filename.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder choices = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                String item = String.valueOf(spinner.getItemAtPosition(i));
                // The selected entry is bracketed, so a two-item spinner with the second item
                // selected prints "name: 1 [2]".
                choices.append(' ').append(i == spinner.getSelectedItemPosition() ? "[" + item + "]" : item);
            }
            System.out.println(name + ":" + choices);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
