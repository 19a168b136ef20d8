/*
 * Tests the main screen's share button and its toolbar options menu. Sharing needs a prior
 * conversion. afterAConversion converts a short tone, and the share button then opens the picker
 * for request code 9001 at the last output. choose answers that picker and clicks one item of the
 * dialog that follows: item 0 sends to a single fixed app package, 1 opens a general chooser, and
 * 2 deletes the picked file. The menu tests run each item through the toolbar menu and check the
 * dialog, intent or snackbar it brings.
 */
package com.ixsalix.mp3converter;

import static com.ixsalix.mp3converter.TestSupport.click;
import static com.ixsalix.mp3converter.TestSupport.idle;
import static com.ixsalix.mp3converter.TestSupport.mainScreen;
import static com.ixsalix.mp3converter.TestSupport.pick;
import static com.ixsalix.mp3converter.TestSupport.picker;
import static com.ixsalix.mp3converter.TestSupport.snackbar;
import static com.ixsalix.mp3converter.TestSupport.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ixsalix.mp3converter.ConverterPro.ConvertUI;
import com.ixsalix.mp3converter.UtilsCommon.FilePath;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Sharing or deleting a converted file, and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {

    /**
     * The app's output folder, where converted files and the files picked for sharing live.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "AudioConverterUltimate");

    /** Picks file in the picker started for 9001 and chooses item which of the dialog it brings. */
    private static void choose(ConvertUI activity, File file, int which) {
        pick(activity, 9001, file);
        // The dialog title must be the share title, which shows this dialog came from the 9001
        // pick and not from some earlier dialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.shareconvertedfile), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The position and id are both which, so the list's click listener sees item which as
        // chosen.
        dialog.getListView().performItemClick(null, which, which);
        // Idling lets whatever the choice posted, such as a started intent or a snackbar, run
        // before the caller checks it.
        idle();
    }

    /**
     * Runs the item as if it had been chosen from the toolbar's menu. The idle then lets the
     * dialogs or intents it posts take effect.
     */
    private static void menu(ConvertUI activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * A short 8000 Hz mono tone is converted, which leaves tone.mp3 as the last output for the
     * share button to start from.
     */
    private ConvertUI afterAConversion() throws Exception {
        ConvertUI activity = mainScreen();
        click(activity, R.id.load1);
        pick(activity, 31, tone(new File(Environment.getExternalStorageDirectory(), "tone.wav"), 8000, 1, 0.2));
        click(activity, R.id.convert);
        return activity;
    }

    @Test
    public void sharesOnWhatsappSharesAnywhereAndDeletesThePickedFile() throws Exception {
        ConvertUI activity = afterAConversion();
        // The file that gets shared is made directly in the app folder, apart from the
        // conversion's own output.
        File converted = tone(new File(folder, "song.wav"), 8000, 1, 0.1);

        click(activity, R.id.shareaudio);
        // The share picker starts at the path of the last converted file, not at the folder.
        assertEquals(new File(folder, "tone.mp3").getPath(), shadowOf(activity).peekNextStartedActivityForResult()
                .intent.getStringExtra(FilePickerActivity.EXTRA_START_PATH));
        choose(activity, converted, 0);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("audio/*", whatsapp.getType());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The stream is a content URI whose path is the file path behind a "/root" prefix.
        // Stripping that prefix must give back the picked file.
        assertEquals(converted.getPath(), ((Uri) whatsapp.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().substring("/root".length()));

        click(activity, R.id.shareaudio);
        choose(activity, converted, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.shareconvertedfile), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The inner send intent has no package, so any app may take it.
        assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        click(activity, R.id.shareaudio);
        choose(activity, converted, 2);
        assertFalse(converted.exists());
        TextView message = TestSupport.snackbarText(activity);
        assertTrue(message.getText().toString().startsWith(activity.getString(R.string.filedeleted)));
        // The walk climbs from the message text up to the view whose parent is the
        // CoordinatorLayout, which is the snackbar's own bar, to read its background colour.
        View bar = message;
        while (!(bar.getParent() instanceof CoordinatorLayout)) {
            bar = (View) bar.getParent();
        }
        assertEquals(activity.getColor(R.color.colorAccent), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void shareBeforeConvertingAsksForAConversion() {
        ConvertUI activity = mainScreen();
        click(activity, R.id.shareaudio);
        assertEquals(activity.getString(R.string.pleasefirstconvertmusicfile), snackbar(activity));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void deletingAMissingFileOrCancellingThePickChangesNothing() throws Exception {
        ConvertUI activity = afterAConversion();
        click(activity, R.id.shareaudio);
        // Deleting a file that does not exist gives no "file deleted" message.
        choose(activity, new File(folder, "gone.mp3"), 2);
        assertFalse(snackbar(activity).startsWith(activity.getString(R.string.filedeleted)));

        // A cancelled pick must open no new dialog, so the latest dialog is recorded first and
        // compared after.
        Dialog last = ShadowDialog.getLatestDialog();
        click(activity, R.id.shareaudio);
        shadowOf(activity).receiveResult(picker(activity, 9001).intent, Activity.RESULT_CANCELED, null);
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void convertedFilesOpensThePickerAtTheAppFolder() {
        ConvertUI activity = mainScreen();
        menu(activity, R.id.convertedfiles);
        // The converted-files item opens the same 9001 picker, started at the app folder.
        assertEquals(FilePath.getfolder(), picker(activity, 9001).intent.getStringExtra(FilePickerActivity.EXTRA_START_PATH));
    }

    @Test
    public void helpShowsHowToUseTheApp() {
        ConvertUI activity = mainScreen();
        menu(activity, R.id.help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // The heading is a custom title view, not a plain title, so it is read from there.
        assertEquals(activity.getString(R.string.howtouseapp), ((TextView) shadowOf(help).getCustomTitleView()).getText().toString());
        assertEquals(activity.getString(R.string.howtousedesc), shadowOf(help).getMessage().toString());
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(help.isShowing());
    }

    @Test
    public void shareTheAppSendsTheStoreLink() {
        ConvertUI activity = mainScreen();
        menu(activity, R.id.nav_share);
        assertEquals(activity.getString(R.string.shareappwithfriends), snackbar(activity));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(activity.getString(R.string.downloadapp)));
        // The shared text starts with the download prompt and ends with the app's package id as
        // the link's id parameter.
        assertTrue(text.endsWith("?id=com.ixsalix.mp3converter"));
    }

    @Test
    public void facebookShowsThePageWithItsProgress() {
        ConvertUI activity = mainScreen();
        menu(activity, R.id.facebook);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = dialog.findViewById(R.id.webView);
        ProgressBar bar = dialog.findViewById(R.id.pbLoader);
        TextView label = dialog.findViewById(R.id.pbLoaderText);
        // The dialog's web view loads a fixed page.
        assertEquals("https://social.example/studiopage", shadowOf(webView).getLastLoadedUrl());

        // At 50% the label shows the percent, and the bar sits at half its max, so the bar's scale
        // is taken from the percentage.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
        assertEquals("Loading...   (50%)", label.getText().toString());
        assertEquals(bar.getMax() / 2, bar.getProgress());
        // At 100% the bar and the label are both hidden.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, label.getVisibility());

        dialog.findViewById(R.id.customDialogOk).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }
}
