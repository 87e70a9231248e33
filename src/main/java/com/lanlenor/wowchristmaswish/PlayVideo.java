/*
 * Plays one saved video whose path arrives in the selectedvideo intent extra, with a media
 * controller and a title bar offering back and share. Sharing first stops playback, then sends the
 * file as a FileProvider content URI in an ACTION_SEND intent. While the firstrunshare preference
 * is still unset, the first resume arms a flag that makes the next share tap show a tooltip
 * instead of sharing. callInterstial and callAdView request Facebook Audience Network ads and fall
 * back to the LoadAds helpers when a request fails.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.lanlenor.wowchristmaswish.util.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tooltip.Tooltip;

import java.io.File;

public class PlayVideo extends Activity implements View.OnClickListener {

    String videoPath;
    private TextView txtShare;
    private RelativeLayout sharelayout, imageback;
    VideoView videoView;
    private LinearLayout adlayout;
    private SharedPreferences prefs = null;
    private TextView txtTitle;
    /**
     * Set from the firstrunshare preference in onResume and cleared by the first share tap, so it
     * is true at most once per preference reset.
     */
    private boolean isShare = false;
    private InterstitialAd interstitialAd;
    private AdView fbAdview;

    /**
     * Loads a Facebook interstitial with the id stored by PrefHandler and shows it as soon as it
     * loads; on a load error it asks LoadAds for an interstitial instead.
     */
    private void callInterstial() {
        PrefHandler prefHandler = new PrefHandler(getApplicationContext());
        String interstial = prefHandler.getFacebookInterstial();
        interstitialAd = new InterstitialAd(this, interstial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LoadAds.loadInterstitialAds(getApplicationContext(), PlayVideo.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Builds and shows a rounded tooltip with the given message above the given view.
     */
    public void CreateToolTip(View view, String message) {
        Tooltip.Builder builder = new Tooltip.Builder(view, R.style.Tooltip2).setCancelable(true)
                .setDismissOnClick(false)
                .setCornerRadius(20f)
                .setGravity(Gravity.TOP)
                .setText(message);
        builder.show();

    }


    /**
     * Requests a 50dp-high Facebook banner with the stored banner id; the banner is added to
     * adlayout only after it loads, and a load error hands adlayout to LoadAds.loadAdmob instead.
     */
    public void callAdView() {

        PrefHandler prefHandler = new PrefHandler(getApplicationContext());
        String adMobBanner = prefHandler.getAdmobBanner();
        String admobInterstial = prefHandler.getAdmobInterstial();
        String fbbaner = prefHandler.getFacebookBanner();
        String fbInterstial = prefHandler.getFacebookInterstial();
        try {
            fbAdview = new AdView(PlayVideo.this, fbbaner, AdSize.BANNER_HEIGHT_50);
            fbAdview.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.i("789Test", "onERROR=>" + adError);
                    LoadAds.loadAdmob(getApplicationContext(), adlayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("789Test", "Loaded=>" + ad);
                    adlayout.addView(fbAdview);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            fbAdview.loadAd();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sharelayout:
                Log.i("PlayVideo>>>", "shareLayout==>ShareValue=>" + isShare);
                // Playback is stopped before either branch so the video does not keep running
                // behind the tooltip or the share chooser.
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                } else {
                    Log.i("TestingPLay==>", "Not==>PLay==>" + videoView.isPlaying());
                }
                // Worked case: on the first resume with firstrunshare unset, isShare becomes true,
                // so the first tap only shows the Save and Share hint and clears the flag; the
                // second tap shares.
                if (isShare) {
                    CreateToolTip(view, " Save and Share");
                    isShare = false;
                } else {
                    File file = new File(videoPath);
                    // The authority string must match a FileProvider declared in the manifest, and
                    // the file must lie under one of its configured paths, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri shareImageURI = FileProvider.getUriForFile(getApplicationContext(),
                            "com.lanlenor.wowchristmaswish.provider",
                            file);

                    Intent intent = new Intent();

                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Lets the receiving app read the content URI, which it could not open
                    // otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, shareImageURI);
                    startActivity(intent);
                }
                break;
            case R.id.homelayout:
                // Stops the video before leaving so playback does not continue while the activity
                // finishes.
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayvideo);
        // App-wide preference file holding the first-run flags; firstrun is only logged here,
        // while firstrunshare drives the share hint in onResume.
        prefs = getSharedPreferences("com.lanlenor.wowchristmaswish", MODE_PRIVATE);
        Log.i("PlayVideo>>>", "Value==>" + prefs.getBoolean("firstrun", true));

        // Set Fonts
        txtTitle = findViewById(R.id.txtTitle);
        txtShare = findViewById(R.id.txtShare);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtTitle.setTypeface(typeface);
        txtShare.setTypeface(typeface);

        sharelayout = findViewById(R.id.sharelayout);
        imageback = findViewById(R.id.homelayout);
        sharelayout.setOnClickListener(this);
        imageback.setOnClickListener(this);

        //change color of status bar
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// status bar the same as Toolbar
        w.setStatusBarColor(getResources().getColor(R.color.navigationcolor));

        // Saved_Video puts an absolute file path under this key; the same string is parsed as the
        // playback URI and wrapped in a File for sharing.
        videoPath = getIntent().getStringExtra("selectedvideo");
        videoView = findViewById(R.id.videoview);
        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // Both listeners are empty, so the controller's previous and next buttons do nothing when
        // tapped.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Uri uri = Uri.parse(videoPath);
        try {
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);
            videoView.requestFocus();

            try {
                // Playback starts at once and the controller is hidden 100 ms later, so the video
                // opens without the controls overlaid.
                final Handler handler = new Handler();
                videoView.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaController.hide();
                    }
                }, 100);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("PlayVideo>>>", "OnResume==>");
        // The flag is read with default true, so this branch runs only while the key is unset or
        // true; writing false makes every later resume skip it.
        if (prefs.getBoolean("firstrunshare", true)) {
            Log.i("PlayVideo>>>", "OnResumeInIF==>" + prefs.getBoolean("firstrunshare", true));
            isShare = prefs.getBoolean("firstrunshare", true);
            Log.i("PlayVideo>>>", "OnResumeInIF==>ShareValue=>" + isShare);
            // commit writes synchronously, so the flag is stored before the user can tap share.
            prefs.edit().putBoolean("firstrunshare", false).commit();
        }
    }
}
