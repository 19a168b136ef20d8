/*
 * Checks the main screen's starting state: the exact items of its four setting spinners, and that
 * the toolbar is set as the action bar. It also checks that the row with id linerlayout is shown
 * or gone depending on the network ConnectivityManager reports, and that a back press does not
 * close the screen.
 */
package com.ixsalix.mp3converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import com.ixsalix.mp3converter.ConverterPro.ConvertUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Collects every item the spinner's adapter offers, in position order, so each list can be
     * compared whole. The indexes ConvertTest selects are positions in these lists.
     */
    private static List<Object> choices(ConvertUI activity, int id) {
        Spinner spinner = activity.findViewById(id);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    @Test
    public void showsTheSpinnersTheToolbarAndTheAdRowWithANetwork() {
        ConvertUI activity = TestSupport.mainScreen();

        assertEquals(Arrays.asList(".mp3", ".aac", ".aif", ".aiff", ".au", ".flac", ".m4a", ".mmf", ".mp2", ".oga", ".ogg",
                ".wav", ".wma", ".wv", ".3gp"), choices(activity, R.id.spinnersformat));
        assertEquals(Arrays.asList("6000", "8000", "12000", "16000", "24000", "32000", "48000", "56000", "64000", "96000",
                "112000", "128000", "160000", "192000", "224000", "256000", "320000", "1536000"), choices(activity, R.id.spinnerbitrate));
        assertEquals(Arrays.asList("1", "2"), choices(activity, R.id.spinnerchanel));
        assertEquals(Arrays.asList("8000", "11025", "16000", "22050", "24000", "32000", "44100", "44800", "48000"),
                choices(activity, R.id.spinnersamplerate));
        assertNotNull(activity.getSupportActionBar());
        // Robolectric reports a connected active network by default, so the row is visible here.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linerlayout).getVisibility());

        // The back press is swallowed, so the activity does not start finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void hidesTheAdRowWithoutANetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before mainScreen builds the screen, so the screen finds no
        // active network when it is created.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertEquals(View.GONE, TestSupport.mainScreen().findViewById(R.id.linerlayout).getVisibility());
    }
}
