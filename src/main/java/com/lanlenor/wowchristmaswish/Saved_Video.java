/*
 * Shows a grid of the video files saved in the app's RecordedVideo folder under the public
 * Documents directory and opens the tapped one in PlayVideo. onCreate runs initViews, which wires
 * views, fonts, the grid click handler and the banner, then asks LoadAds for an interstitial. Each
 * onResume rescans the folder through getVideoFile and getFiles, which rebuild videoPaths and
 * imagepathlist and attach a new adapter. imagepathlist is created in initViews and videoPaths in
 * getVideoFile, so getFiles relies on both having run first.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlenor.mylib.HttpHandler.CompleteTaskListner;
import com.lanlenor.wowchristmaswish.Bean.ShareImagePathBean;
import com.lanlenor.wowchristmaswish.adapter.ShareVideoAdapter;
import com.lanlenor.wowchristmaswish.util.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Saved_Video extends Activity implements CompleteTaskListner, View.OnClickListener {

    private ArrayList<ShareImagePathBean> imagepathlist;
    GridView gridView;
    private ShareVideoAdapter adapter;
    List<String> videoPaths;
    private RelativeLayout imgBack;
    private TextView txtTitle,txtDelete;
    RelativeLayout deleteLayout;
    LinearLayout adLayout;
    private InterstitialAd interstitialAd;
    private AdView fbAdview;

    /**
     * Loads a Facebook interstitial with the stored id and shows it once loaded, falling back to
     * LoadAds.loadInterstitialAds on a load error.
     */
    private void callInterstial() {
        PrefHandler prefHandler = new PrefHandler(getApplicationContext());
        String interstial = prefHandler.getFacebookInterstial();
        interstitialAd = new InterstitialAd(this, interstial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LoadAds.loadInterstitialAds(getApplicationContext(), Saved_Video.this);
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

    private void initViews() {
        adLayout = findViewById(R.id.adlayoutvideo);
        gridView = findViewById(R.id.gridview);
        imgBack = findViewById(R.id.homelayout);
        imgBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.txtTitle);
        txtDelete=findViewById(R.id.txtDelete);
        deleteLayout=findViewById(R.id.deleteLayout);
        deleteLayout.setOnClickListener(this);
        imagepathlist = new ArrayList<ShareImagePathBean>();
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtDelete.setTypeface(typeface);
        txtTitle.setTypeface(typeface);
        //change color of status bar
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// status bar the same as Toolbar
        w.setStatusBarColor(getResources().getColor(R.color.navigationcolor));
        // The position indexes imagepathlist, the list the current adapter was built from, so the
        // path matches the tapped cell.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String path = imagepathlist.get(position).path;
                Log.i("VideoPath", "Video==>" + path);

                Intent intent = new Intent(getApplicationContext(), PlayVideo.class);
                // PlayVideo reads this absolute path from the selectedvideo extra.
                intent.putExtra("selectedvideo", path);
                startActivity(intent);

                return;
            }
        });
        LoadAds.loadAdmob(getApplicationContext(), adLayout);
    }

    /**
     * Classifies by file name only: URLConnection guesses a MIME type from the extension, so a
     * name whose type starts with video, such as one mapped to video/mp4, passes, while an unknown
     * extension yields null and is rejected; file contents are never read.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Requests a 50dp-high Facebook banner with the stored id and adds it to adLayout once loaded;
     * a load error passes adLayout to LoadAds.loadAdmob instead.
     */
    public void callAdView() {
        PrefHandler prefHandler = new PrefHandler(getApplicationContext());
        String adMobBanner = prefHandler.getAdmobBanner();
        String admobInterstial = prefHandler.getAdmobInterstial();
        String fbbaner = prefHandler.getFacebookBanner();
        String fbInterstial = prefHandler.getFacebookInterstial();
        try {
            fbAdview = new AdView(Saved_Video.this, fbbaner, AdSize.BANNER_HEIGHT_50);
            fbAdview.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.i("789Test", "onERROR=>" + adError);
                    LoadAds.loadAdmob(getApplicationContext(), adLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("789Test", "Loaded=>" + ad);
                    adLayout.addView(fbAdview);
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
    public void completeTask(String result, int requestCode) {

    }

    public void getFiles(String folderPath) {
        // Both lists are cleared first so a rescan on resume does not duplicate entries.
        videoPaths.clear();
        imagepathlist.clear();
        File folder = new File(folderPath);

        // listFiles returns null when the path is not a directory or cannot be read, in which case
        // an empty adapter is attached; the order of the returned entries is not guaranteed.
        File[] listOfFiles = folder.listFiles();
        if (listOfFiles != null) {
            for (int i = 0; i < listOfFiles.length; i++) {
                File file = listOfFiles[i];
                if (Saved_Video.isVideoFile(file.getAbsolutePath())) {
                    videoPaths.add(file.getAbsolutePath());
                    imagepathlist.add(new ShareImagePathBean(file.getAbsolutePath()));
                }
            }
        }
        // A new adapter is attached on every scan rather than notifying the old one.
        adapter = new ShareVideoAdapter(getApplicationContext(), imagepathlist);
        gridView.setAdapter(adapter);
    }

    public void getVideoFile() {
        videoPaths = new ArrayList<>();
        // Example: with app_name Wish the folder is Documents/WishRecordedVideo on external
        // storage, because app_name is appended with no separator before RecordedVideo.
        File file = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                        .toString() + File.separator + getString(R.string.app_name) + "RecordedVideo");
        // When the folder does not exist, getFiles is skipped, so imagepathlist and the grid keep
        // whatever they held before.
        if (file.isDirectory()) {
            Log.i("TESTINGDATA==>", "Video===>" + file.getAbsolutePath());
            getFiles(file.getAbsolutePath());
        } else {
            Log.i("Test===>", "else==>" + file.isDirectory());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.homelayout:
                onBackPressed();
                break;
            case R.id.deleteLayout:
                // Opens the Video activity; on return, onResume rescans so the grid reflects the
                // folder as it is then.
                startActivity(new Intent(getApplicationContext(),Video.class));

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_video);
        initViews();
        LoadAds.loadInterstitialAds(getApplicationContext(), Saved_Video.this);
    }

    @Override
    protected void onResume() {
        // Rescanning on every resume keeps the grid current after returning from PlayVideo or
        // Video.
        getVideoFile();
        super.onResume();
    }
}
