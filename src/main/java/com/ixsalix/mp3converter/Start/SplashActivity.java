/*
 * Shows a splash screen that spins the logo, starts loading an interstitial ad and asks for
 * storage write permission through TedPermission. Once permission is granted, a five second delay
 * on the activity's handler creates the app folder, registers a warning listener and then leaves
 * for ConvertUI. If the ad has loaded by then it is shown first, and ConvertUI starts when it
 * closes; otherwise ConvertUI starts at once. If permission is denied nothing more is scheduled,
 * so the splash stays up.
 */
package com.ixsalix.mp3converter.Start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalix.mp3converter.Controller.Warning;
import com.ixsalix.mp3converter.ConverterPro.ConvertUI;
import com.ixsalix.mp3converter.R;
import com.ixsalix.mp3converter.UtilsCommon.FilePath;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Built and loaded in onCreate but only checked after the permission delay, which gives it
     * about five seconds to load.
     */
    private InterstitialAd mInterstitialAd;
    private TextView iconText;
    /**
     * Created while the activity is built on the main thread, so its delayed runnable runs there;
     * it is a field so onDestroy can cancel that runnable.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // rotate the logo
        ViewAnimator.animate(findViewById(R.id.lo_img))
                .rotation(360)
                .start();
        iconText = findViewById(R.id.pro_txt);

        //interstitial ad

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build(); // load ad
        mInterstitialAd.loadAd(adRequest);

        Typeface fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        iconText.setTypeface(fontAwesome); // set icons

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The 5000 ms delay keeps the splash visible and gives the ad time to load.
                // Running on the main thread lets the toast and startActivity be called directly.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // create folder
                        FilePath.createfolder();

                        // listen for file and converter warnings
                        FilePath.warninginfilelistener(new Warning() {
                            @Override
                            public void exceptioninconverter(String errors) {
                                Toast.makeText(SplashActivity.this, errors, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void exceptioninfile(String errors) {

                            }
                            
                        });

                        continueToMainScreen();
                    }

                }, 5000);
            }

            // Nothing is posted here, so after a denial the app never moves past the splash.
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                //acess denied
            }

        };

        // check() starts the request; the rest of the startup only runs from onPermissionGranted.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleMessage(getResources().getString(R.string.permisson)) // request access
                .setDeniedMessage(getResources().getString(R.string.permissontwo)) // denied access
                .setGotoSettingButtonText(getResources().getString(R.string.settings))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) // check the storage write
                .check();
    }

    // The delayed start must not outlive the splash.
    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message on this handler, including the
        // delayed move to the main screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //mainscreen
    private void continueToMainScreen(){

        // The ad's state is read once; an ad that finishes loading after this check is not shown.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show(); // show ad
        } else {
            Intent mainScreen = new Intent(getApplicationContext(), ConvertUI.class);
            startActivity(mainScreen); // start main
            finish();
        }

        // When the shown ad is closed, this opens ConvertUI and finishes the splash, the same as
        // the no-ad path.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Intent mainScreen = new Intent(getApplicationContext(), ConvertUI.class);
                startActivity(mainScreen); // start main
                finish();

            }
        });

    }

}
