/*
 * Runs a screen that lets the user pick an audio file, choose output format, bitrate, channel
 * count and sample rate from four spinners, and convert it in the background. A file chosen
 * through the picker result with request code 31 has its name and path stored and is handed to
 * ConvertInFoThread, whose GrabberMesseage listener writes the source's bitrate, channels and
 * sample rate into three text views. The convert button runs a ConvertEngine task that turns the
 * stored spinner indices into values, builds the output path with FilePath and calls
 * ConvertThread; errors reported through the Warning listener cancel that task. Files opened
 * through the picker with REQUEST_CODE get a dialog to share them or delete them.
 */
package com.ixsalix.mp3converter.ConverterPro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.ixsalix.mp3converter.Controller.GrabberMesseage;
import com.ixsalix.mp3converter.Controller.Warning;
import com.ixsalix.mp3converter.R;
import com.ixsalix.mp3converter.UtilsCommon.AudioPlayer;
import com.ixsalix.mp3converter.UtilsCommon.ConvertInFoThread;
import com.ixsalix.mp3converter.UtilsCommon.ConvertThread;
import com.ixsalix.mp3converter.UtilsCommon.FilePath;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import dmax.dialog.SpotsDialog;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.io.File;
import java.util.List;

public class ConvertUI extends AppCompatActivity{

    private  InterstitialAd mInterstitialAd;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private  AdView mAdView;
    private Uri uri;
    private AudioPlayer player;
    private TextView fileinputs, filepaths;
    private Button load, convert,share;
    private Spinner spnrbitrate, sprchanel, sprsamplerate,sprformat;
    private TextView samplerate,bitrate,chanelrate;
    private NetworkInfo activeNetwork;
    private ConnectivityManager cm;
   /**
    * Current conversion task; the converter error listener cancels whichever instance this field
    * holds at the moment the error arrives.
    */
   private ConvertEngine mytask;
    private Vibrator vibrator;
    /**
     * Gates the share button; it turns false as soon as a conversion is launched, not when one
     * finishes, so sharing is allowed after a cancelled run too.
     */
    private Boolean noConversionStarted=true;
    /**
     * fileinput stays null until a file is picked, and the convert button refuses to start while
     * it is null; fileoutput is written by doInBackground and later used as the share picker's
     * start path.
     */
    private String fileinput, fileoutput,filename;
    /**
     * Indices into the four arrays below, updated by the spinner listeners; they start at 0 to
     * match each spinner's first item, so an untouched screen converts to ".mp3" at 6000 bits, 1
     * channel and 8000 Hz.
     */
    private int positionbitrate=0,positionchanel=0,positionsamplerate=0,positionformat=0;
    /**
     * Output extensions; the entry at positionformat is passed to FilePath.FileOutexternal to
     * build the output path.
     */
    private  String[] fileformats=new   String[]{".mp3",".aac",".aif",".aiff",".au",".flac",".m4a",".mmf",".mp2",".oga",".ogg",".wav",".wma",".wv",".3gp"};
     /**
      * Each entry is parsed with Integer.parseInt in doInBackground, so every string here must be
      * a plain decimal integer.
      */
     private  String[] bitrates=new   String[]{"6000","8000","12000","16000","24000","32000","48000","56000","64000","96000","112000","128000","160000","192000","224000","256000","320000","1536000"};
        /**
         * Sample rates in Hz, parsed to int the same way as the bitrates.
         */
        private  String[] samplerates=new   String[]{"8000","11025","16000","22050","24000","32000","44100","44800","48000"};
     /**
      * Channel counts offered to the converter, parsed to int before use.
      */
     private String[] chanels=new   String[]{"1","2"};
    /**
     * Result code shared by the share button and the converted-files menu item, so both selections
     * end in the same share or delete dialog; the load button uses 31 instead.
     */
    private static final int REQUEST_CODE = 9001;
    private LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);


        // The layout is shown only if a network is active or connecting when the screen is
        // created; it is not updated on later network changes.
        linearLayout = findViewById(R.id.linerlayout);
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }



        // Rating prompt setup: the library is given thresholds of 10 install days and 10 launches,
        // and the following call shows the dialog only once those conditions are met.
        AppRate.with(this)
                .setInstallDays(10)
                .setLaunchTimes(10)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    @Override
                    public void onClickButton(int which) {

                    }
                })
                .monitor();

// Show a dialog if meets conditions

        AppRate.showRateDialogIfMeetsConditions(this);



        // sound play
        player = new AudioPlayer();

        // init toolbar obj
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, which is what lets onCreateOptionsMenu place its items
        // there.
        setSupportActionBar(toolbar);

        // init convert eninge

        mytask=new ConvertEngine();
        // init layout for snackbar
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        // init for ad
        mAdView = findViewById(R.id.adView);
        // Requests a banner ad into the adView from the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        fileinputs = findViewById(R.id.filename);
        filepaths = findViewById(R.id.filepath);



        load = findViewById(R.id.load1);
        convert = findViewById(R.id.convert);
        share = findViewById(R.id.shareaudio);

        spnrbitrate = findViewById(R.id.spinnerbitrate);
        sprchanel = findViewById(R.id.spinnerchanel);
        sprsamplerate = findViewById(R.id.spinnersamplerate);
        sprformat = findViewById(R.id.spinnersformat);

        samplerate = findViewById(R.id.sampleratenum);
        bitrate = findViewById(R.id.bitratenum);
        chanelrate = findViewById(R.id.audiochanelnum);

        // Each adapter wraps its array directly, so spinner position i is array index i, the
        // mapping the position fields and doInBackground depend on.
        ArrayAdapter<String> bitrateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bitrates);
        ArrayAdapter<String> samplerateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, samplerates);
        ArrayAdapter<String> chanelAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, chanels);
        ArrayAdapter<String> formatAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fileformats);



        sprsamplerate.setAdapter(samplerateAdapter);
        sprchanel.setAdapter(chanelAdapter);
        spnrbitrate.setAdapter(bitrateAdapter);
        sprformat.setAdapter(formatAdapter);


        // Stores the chosen index; doInBackground reads it later on the worker thread when a
        // conversion starts.
        sprformat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                positionformat = sprformat.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnrbitrate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                positionbitrate = spnrbitrate.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        sprchanel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                positionchanel = sprchanel.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        sprsamplerate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                positionsamplerate = sprsamplerate.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Registers the converter error callback: the message is logged and the current task is
        // cancelled with interruption, so AsyncTask delivers onCancelled rather than onPostExecute
        // and the user sees the unsupported-configuration message instead of the done message.
        ConvertThread.convertererrorlistener(new Warning() {
            @Override
            public void exceptioninconverter(String converterror) {


                Log.w("exceptioninconverter: ", converterror);

                mytask.cancel(true);

            }

            // File errors from the converter are received but produce no reaction here.
            @Override
            public void exceptioninfile(String converterror) {

            }
        });

        // Registers the callback that receives the probed properties of the picked source file and
        // shows each number in its text view; errors become a short toast.
        ConvertInFoThread.convertinfothreadlistener(new GrabberMesseage() {
            @Override
            public void grabberbitrate(int number) {
                     bitrate.setText(Integer.toString(number));
            }

            @Override
            public void grabberchanelrate(int number) {
                   chanelrate.setText(Integer.toString(number));
            }

            @Override
            public void grabbersampleformat(int number) {
                 samplerate.setText(Integer.toString(number));
            }

            @Override
            public void errorgrabber(String  error) {
               Toast.makeText(ConvertUI.this, error,Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the picker for a single existing file, starting at the external storage root, with
        // request code 31 handled in onActivityResult.
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FilePickerActivity.class);
                intent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
                intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
                intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);
                intent.putExtra(FilePickerActivity.EXTRA_START_PATH, Environment.getExternalStorageDirectory().getPath());
                startActivityForResult(intent, 31);
            }
        });

        convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(fileinput!=null) {
                    // A fresh task is created on every click because an AsyncTask instance can be
                    // executed only once; executing the earlier one again would throw.
                    mytask = new ConvertEngine();
                    mytask.execute();
                    noConversionStarted=false;


                }else {
                    showSnackBar(getResources().getString(R.string.pleaseloadaudiofirst));

                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Until a conversion has been launched, the user only gets a hint instead of the
                // picker.
                if(noConversionStarted) {


                    showSnackBar(getResources().getString(R.string.pleasefirstconvertmusicfile));

                    }
                else {
                    Intent intent = new Intent(getApplicationContext(), FilePickerActivity.class);
                    intent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
                    intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
                    intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);
                    // Starts browsing at fileoutput, the path the last conversion wrote to.
                    intent.putExtra(FilePickerActivity.EXTRA_START_PATH, fileoutput);
                    startActivityForResult(intent, REQUEST_CODE);



                }


            }
        });


    }

    // back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }
    // convert engine for background thread
    private class ConvertEngine extends AsyncTask<Void, Void, Void> {

        /**
         * Takes no arguments; the task reads all its inputs from the enclosing activity's fields.
         */
        public  ConvertEngine()
        {



        }

        /**
         * Progress dialog created in onPreExecute on the UI thread and dismissed in either
         * onPostExecute or onCancelled.
         */
        SpotsDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

                dialog = new SpotsDialog(ConvertUI.this);
                // Not cancelable, so the dialog stays up until one of the two completion callbacks
                // closes it.
                dialog.setCancelable(false);
                dialog.show();

                dialog.setMessage(getResources().getString(R.string.convertingfile));
        }

        @Override
        protected Void doInBackground(Void... params) {

          // Turns indices into values; for example positions 1, 11, 1 and 6 give ".aac", "128000",
          // "2" and "44100", and the call below becomes ConvertFilein(fileinput, fileoutput,
          // 44100, 2, 128000), in sample rate, channel, bitrate order.
          String   filoutformat=fileformats[positionformat];
               Log.w("fileformat : ",filoutformat);
             // fileoutput is assigned here on the worker thread and read later by the share button
             // on the UI thread.
             fileoutput= FilePath.FileOutexternal(filoutformat,filename);
            Log.w("fileoutput: ",fileoutput);
           String bits=bitrates[positionbitrate];
           Log.w("bits: ",bits);
             String chanel=chanels[positionchanel];
            Log.w("chanel: ",chanel);
            String sample=samplerates[positionsamplerate];
           Log.w("samlerate: ",sample);
          // The conversion runs inside this call; when it returns, AsyncTask calls onPostExecute
          // unless the task was cancelled meanwhile.
          ConvertThread.ConvertFilein(fileinput,fileoutput,Integer.parseInt(sample),Integer.parseInt(chanel),Integer.parseInt(bits));


            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The null and showing checks guard against closing a dialog that was never shown or
            // is already gone.
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss();
            }


            // Completion feedback: a ding sound, a 200 ms vibration if the device has a vibrator,
            // then a snackbar.
            player.play(getApplicationContext(), R.raw.ding);

            if (vibrator.hasVibrator()) {
                // VibrationEffect exists from API 26, here with amplitude 2 on its 1 to 255 scale;
                // older devices use the plain duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 2));

                } else {
                    vibrator.vibrate(200);
                }
            }
            showSnackBar(getResources().getString(R.string.convertingdone));
        }

        @Override
        protected void onCancelled() {
            // Runs on the UI thread after cancel; it closes the progress dialog and tells the user
            // the chosen settings are not supported.
            super.onCancelled();

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            mytask.cancel(false);

            showSnackBar(getResources().getString(R.string.confignotsupported));

                         }
    }
    // show snak bar
    private void showSnackBar(String message) {
        // Anchors the snackbar to the content_main view, so that view must exist in the current
        // layout.
        Snackbar.make(findViewById(R.id.content_main),  message, Snackbar.LENGTH_LONG).show();
    }


    // activity for file return
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Dispatches on the request code that started the picker: 31 for loading a source,
        // REQUEST_CODE for share or delete.
        switch (requestCode) {


            case (31):
                // The result code is not checked here, only that data is present.
                if (data != null) {
                    List<Uri> files = Utils.getSelectedFilesFromResult(data);

                    // The picker allows one file, but if several came back each would be processed
                    // in turn and the last one would remain as the input.
                    for (Uri uri : files) {

                        File file = Utils.getFileForUri(uri);
                         filename =file.getName();
                         fileinput=file.getPath();

                       fileinputs.setText(filename);
                        filepaths.setText(fileinput);


                        Log.w("filename: ",filename);
                        Log.w("fileinput: ",fileinput);

                        // Starts probing the source file; its bitrate, channels and sample rate
                        // come back through the listener set up in onCreate.
                        ConvertInFoThread.ConvertFilein(fileinput);


                                             }
                }
                break;
            case(REQUEST_CODE):

                // Only a successful pick with data opens the dialog.
                if (resultCode == Activity.RESULT_OK && data != null) {


                    List<Uri> files = Utils.getSelectedFilesFromResult(data);
                    for (final Uri uri : files) {
                        showSnackBar("Got file "+ Utils.getFileForUri(uri).getPath());

                        // Item indices matter: 0 shares to one fixed app package, 1 shares through
                        // the general chooser, 2 deletes the file.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConvertUI.this);
                        builder.setTitle(getResources().getString(R.string.shareconvertedfile));
                        builder.setItems(new CharSequence[]{getResources().getString(R.string.shareonwhatsapp), getResources().getString(R.string.sharenormal),getResources().getString(R.string.deletefile)},
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The 'which' argument contains the index position
                                        // of the selected item
                                        switch (which) {
                                            case 0:

                                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                                shareIntent.setType("audio/*");
                                                // setPackage restricts the send intent to that
                                                // single app, so the chooser offers only it.
                                                shareIntent.setPackage("com.whatsapp");
                                                // The picker's uri is passed as the audio stream for
                                                // the receiving app.
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                startActivity(Intent.createChooser(shareIntent, null));


                                                break;
                                            case 1:

                                               Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                                                shareIntent1.setType("audio/*");
                                                shareIntent1.putExtra(Intent.EXTRA_STREAM, uri);
                                                startActivity   (Intent.createChooser(shareIntent1,getResources().getString(R.string.shareconvertedfile)));


                                                break;

                                            case 2:

                                                File file = Utils.getFileForUri(uri);

                                                // Deletion and its accent-colored snackbar happen
                                                // only when the file still exists; otherwise the
                                                // choice does nothing.
                                                if (file.exists()) {

                                                    file.getAbsoluteFile().delete();
                                                    Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.filedeleted) + uri.getPath(), Snackbar.LENGTH_LONG);
                                                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(ConvertUI.this, R.color.colorAccent));

                                                    snackbar.show();
                                                    file.delete();       //Delete the file
                                                }

                                        }
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                }
                    break;








        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        // Returning true is what makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
          if (id == R.id.convertedfiles) {

            // Browses the converted-files folder from FilePath.getfolder(); the same REQUEST_CODE
            // sends the choice to the share or delete dialog.
            Intent intent = new Intent(getApplicationContext(), FilePickerActivity.class);
            intent.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, false);
            intent.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_FILE);
            intent.putExtra(FilePickerActivity.EXTRA_START_PATH, FilePath.getfolder());
            startActivityForResult(intent, REQUEST_CODE);

            // Returns early; every other item falls through to the super call at the end.
            return true;
        }
       else if (id == R.id.help) {
             // Help dialog showing usage text; its OK button only closes it.
             new LovelyStandardDialog(ConvertUI.this)
                    .setTopColorRes(R.color.colorPrimary)
                    .setButtonsColorRes(R.color.colorPrimaryDark)
                    .setTitle(getResources().getString(R.string.howtouseapp))
                    .setMessage(getResources().getString(R.string.howtousedesc))
                    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();

       }
       else {
            if (id == R.id.nav_share) {


                // Shows a snackbar and then launches a plain-text send intent whose text ends with
                // a store link built from this app's package name.
                Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.shareappwithfriends), Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

                snackbar.show();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Adds the new-task flag to the share intent before launching it.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.downloadapp) + "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(shareIntent);


            } else if (id == R.id.facebook) {

                // Opens the web page dialog defined below.
                dialog();


            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a dialog holding a WebView, a progress bar, a progress label and a dismiss button,
     * loads one page into the WebView and shows it; the chrome client drives the progress views
     * while the page loads.
     */
    public void dialog(){

        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.social_profiles);

        dialog.setTitle(getResources().getString(R.string.facebookpage));

        Button custonDialogDismissBtn = dialog.findViewById(R.id.customDialogOk);

        custonDialogDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ProgressBar pBar = dialog.findViewById(R.id.pbLoader);
        final TextView pBarText = dialog.findViewById(R.id.pbLoaderText);

        WebView webView = dialog.findViewById(R.id.webView);

// Configure related browser settings
        webView.getSettings().setJavaScriptEnabled(true);
        // Page settings: JavaScript on, no caching, automatic images, UTF-8 text, wide viewport
        // fitted to the screen and zoom with built-in controls.
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);


// Configure the client to use when opening URLs
        webView.setWebViewClient(new WebViewClient() {
            // Load errors are received but ignored, so the dialog shows no failure state of its
            // own.
            @Override
            public void onReceivedError(WebView view, int errorCode, String
                    description, String failingUrl) {

            }
        });

        // The page loads into the dialog's WebView rather than an external browser.
        webView.loadUrl("https://social.example/studiopage");

        // Progress callbacks update the label with the current percentage and hide both views once
        // loading reaches 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, at 40 the label reads "Loading...   (40%)".
                pBarText.setText("Loading..." + "   (" + newProgress + "%)");
                pBar.setProgress(newProgress * 100);
                if (newProgress == 100) {
                    pBar.setVisibility(View.GONE);
                    pBarText.setVisibility(View.GONE);

                }
            }
        });
        // Shown last, after the load and the progress client are set up.
        dialog.show();

    }

}
