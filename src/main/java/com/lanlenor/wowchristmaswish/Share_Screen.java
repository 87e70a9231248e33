/*
 * Plays a saved greeting video and lists the other saved videos so one can be replayed or shared.
 * onCreate reads the starting path from the "VideoPath" extra before initViews, which plays it,
 * and then calls getVideoFile. getVideoFile scans the recorded-video folder under public Documents
 * and fills the grid through getFiles. SharePath is the state these pieces share: grid taps
 * replace it and replay, and the share button hands that file to another app through a
 * FileProvider content URI.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.lanlenor.wowchristmaswish.Bean.ShareImagePathBean;
import com.lanlenor.wowchristmaswish.adapter.ShareVideoAdapter;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Share_Screen extends Activity implements View.OnClickListener {

    
    private RelativeLayout homelayout, sharelayout;
    private TextView txtTitle, txtHome, txtShare, txtSavedWishes;
    private AdView fbAdview;
    private LinearLayout adlayout;
    private final int currentpostion = 0;
    private GridView androidGridView;
    private VideoView videoView;
    /**
     * Path of the video being shown. It starts as the intent extra, and each grid tap replaces it;
     * sharing always uses its current value.
     */
    private String SharePath;
    private InterstitialAd fbInterstial;
    /**
     * Grid data in display order. The item click listener indexes it by position, which stays
     * aligned because getFiles builds this list and the adapter together.
     */
    private ArrayList<ShareImagePathBean> imagepathlist;
    private ShareVideoAdapter adapter;
    private List<String> arrlist, deleteArraylist;
    private MediaController mediaController;
    private ArrayAdapter<String> adapter1;

    private void initViews() {
        deleteArraylist = new ArrayList<>();
        androidGridView = findViewById(R.id.gridview);
        videoView = findViewById(R.id.videoview);
        // Plays the path read in onCreate, so SharePath must be set before initViews runs.
        PlayVideo(SharePath);
        txtHome = findViewById(R.id.txtHome);
        txtTitle = findViewById(R.id.txtTitle);
        txtShare = findViewById(R.id.txtShare);
        txtSavedWishes = findViewById(R.id.txtSavedWishes);
        sharelayout = findViewById(R.id.sharelayout);

        homelayout = findViewById(R.id.homelayout);
        homelayout.setOnClickListener(this);

        sharelayout.setOnClickListener(this);
        Typeface type = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtHome.setTypeface(type);
        txtTitle.setTypeface(type);
        txtShare.setTypeface(type);
        txtSavedWishes.setTypeface(type);

        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The chosen position becomes the current video for both playback and the share
                // button.
                SharePath = imagepathlist.get(position).path;
                PlayVideo(SharePath);
            }
        });
    }

    /**
     * Judges a path by its file-name extension alone, without reading the file. A name whose
     * extension maps to a "video/..." type passes; an unknown extension gives a null type and
     * fails.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Creates a new controller on each call and anchors it to the video view. Playback starts at
     * once, and the controls are hidden 100 ms later through a Handler on the main thread.
     */
    public void PlayVideo(String path) {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        Uri video = Uri.parse(path);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();

        try {
            Handler handler = new Handler();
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


    }

    /**
     * Rebuilds the grid from one directory. listFiles returns null when the path is not a readable
     * directory, and the grid then gets an empty adapter. Files are sorted oldest first by
     * lastModified: times 200 and 50 put the 50 file first. Long.compareTo avoids the overflow a
     * subtraction of two longs could produce. Only video files go into arrlist and imagepathlist,
     * so arrlist must be created first, as getVideoFile does.
     */
    public void getFiles(String directoryName) {

        Log.i("Test===>","dirPath==>"+directoryName);
        File directory = new File(directoryName);
        File[] files = directory.listFiles();
        imagepathlist = new ArrayList<>();

        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.valueOf(f1.lastModified()).compareTo(f2.lastModified());
                }
            });

            for (int i = 0; i < files.length; i++) {

                File file = files[i];

                if (isVideoFile(file.getAbsolutePath())) {
                    arrlist.add(file.getAbsolutePath());

                    imagepathlist.add(new ShareImagePathBean(file.getAbsolutePath()));
                }
            }
        }

        // A new adapter is built on every call, so the grid shows exactly this scan's results.
        adapter = new ShareVideoAdapter(getApplicationContext(), imagepathlist);
        androidGridView.setAdapter(adapter);

    }

    public void getVideoFile() {

        arrlist = new ArrayList<>();
        // The folder name is app_name followed directly by "RecordedVideo", the same path Splash
        // creates, so it sits beside the app's folder rather than inside it.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + "RecordedVideo";
        File directory = new File(path);
        // When the folder is missing, no adapter is set and the grid stays empty.
        if (directory.isDirectory()) {
            Log.i("TESTINGDATA==>", "Video===>" + directory.getAbsolutePath());
            getFiles(directory.getAbsolutePath());
        } else {
            Log.i("Test===>","else==>"+directory.isDirectory());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sharelayout:
                // Any video still playing is stopped before the share intent starts.
                if (videoView.isPlaying()) {
                    Log.i("TestingPLay==>", "PLay==>" + videoView.isPlaying());
                    videoView.stopPlayback();
                } else {
                    Log.i("TestingPLay==>", "Not==>PLay==>" + videoView.isPlaying());

                }
                File share = new File(SharePath);

                // The authority must match a provider declared for the app; getUriForFile throws
                // IllegalArgumentException for a file outside that provider's configured paths.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.lanlenor.wowchristmaswish.provider", share);

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(shareIntent);

                break;
            case R.id.homelayout:
                Intent homeIntent = new Intent(getApplicationContext(), Home.class);
                // CLEAR_TOP reuses an existing Home in the task and removes the activities above
                // it; finish then removes this screen as well.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();
                Log.i("TestingSize==>", "" + deleteArraylist.size());

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_screen);
        /*This code for changing status bar color*/
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));
        SharePath = getIntent().getStringExtra("VideoPath");
        initViews();
        // Runs after initViews because getFiles sets its adapter on the grid that initViews looks
        // up.
        getVideoFile();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


}
