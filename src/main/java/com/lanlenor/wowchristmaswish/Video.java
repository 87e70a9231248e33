/*
 * Lists the video files in a recording folder under the public Documents directory as a thumbnail
 * grid. Tapping a video opens it in PlayVideo, and the user can tick videos and delete them after
 * a confirmation dialog. getVideoFile finds the folder, and getFiles scans it into imagepathlist
 * and installs a fresh CheckableVideoAdapter. Entering delete mode and deleting both go back
 * through getVideoFile to redraw the grid. Ticked paths live in deleteArraylist, which the adapter
 * reads and writes and deleteVideo consumes, while deleteChkbox decides whether cells show
 * checkboxes.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanlenor.mylib.HttpHandler.CompleteTaskListner;
import com.lanlenor.wowchristmaswish.Bean.ShareImagePathBean;
import com.lanlenor.wowchristmaswish.util.LoadAds;
import com.bumptech.glide.Glide;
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

public class Video extends Activity implements CompleteTaskListner, View.OnClickListener {

    /**
     * Kept in a field so the load listener can show this same instance once it has loaded.
     */
    private InterstitialAd interstitialAd;
    RelativeLayout deleteModeLayout;
    RelativeLayout confirmDeleteLayout;
    /**
     * Delete-mode flag that the adapter reads on each getView; the delete button sets it and
     * deleteVideo clears it.
     */
    private Boolean deleteChkbox = false;
    /**
     * Absolute paths of the ticked videos, matched against each cell's path to restore its tick.
     */
    private List<String> deleteArraylist;

    /**
     * Loads a Facebook interstitial with the unit ID stored in PrefHandler and shows it as soon as
     * it loads; if the load fails, it hands off to LoadAds.loadInterstitialAds instead.
     */
    private void callInterstial() {

        PrefHandler pref = new PrefHandler(getApplicationContext());
        String interstialUnitID = pref.getFacebookInterstial();
        interstitialAd = new InterstitialAd(this, interstialUnitID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LoadAds.loadInterstitialAds(getApplicationContext(), Video.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown from this callback because it is only ready once loading has
                // finished.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    LinearLayout adLayout;
    GridView gridView;
    List<String> videoPaths;
    private AdView fbAdview;
    private CheckableVideoAdapter adapter;
    /**
     * Backing list of the grid; the adapter holds this same list, so a grid position indexes it
     * directly.
     */
    private ArrayList<ShareImagePathBean> imagepathlist;
    private RelativeLayout imgBack;
    private TextView txtTitle, txtDelete;

    /**
     * Binds views and click handlers and creates imagepathlist; it must run before getVideoFile,
     * which fills that list and sets the grid adapter.
     */
    private void initViews() {
        adLayout = findViewById(R.id.adlayoutvideo);
        gridView = findViewById(R.id.gridview);
        imgBack = findViewById(R.id.homelayout);
        imgBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.txtTitle);
        txtDelete = findViewById(R.id.txtDelete);

        deleteModeLayout = findViewById(R.id.deleteLayout);
        confirmDeleteLayout = findViewById(R.id.deleteLayout1);
        confirmDeleteLayout.setOnClickListener(this);
        deleteModeLayout.setOnClickListener(this);

        imagepathlist = new ArrayList<>();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtDelete.setTypeface(custom_font);
        txtTitle.setTypeface(custom_font);


        Window window = this.getWindow();
        // This flag lets the window paint the status bar itself, which the colour set on the next
        // line needs.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into imagepathlist because the adapter shows that
                // list in order.
                String path = imagepathlist.get(position).path;

                Log.i("VideoPath", "Video==>" + path);
                Intent intent = new Intent(getApplicationContext(), PlayVideo.class);
                // Passes the absolute file path under the "selectedvideo" extra.
                intent.putExtra("selectedvideo", path);
                startActivity(intent);

            }
        });
    }


    /**
     * Decides by file name alone, through the extension-based MIME guess. A name with no
     * recognised extension gives null and is rejected, and any type not starting with "video" (an
     * image, for example) is rejected too.
     */
    public static boolean isVideoFile(String path) {

        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * Loads a Facebook banner into adLayout using the unit ID from PrefHandler, falling back to an
     * AdMob banner when the load fails.
     */
    public void callAdView() {
        PrefHandler pref = new PrefHandler(getApplicationContext());
        String bannerUnitID = pref.getAdmobBanner();
        String interstialUnitID = pref.getAdmobInterstial();


        String facebookBanner = pref.getFacebookBanner();
        String facebookInterstial = pref.getFacebookInterstial();

        try {

            fbAdview = new AdView(this, facebookBanner, AdSize.BANNER_HEIGHT_50);
            fbAdview.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.i("789Test", "onERROR=>" + adError);
                    // On failure, the same adLayout gets an AdMob banner from LoadAds instead.
                    LoadAds.loadAdmob(getApplicationContext(), adLayout);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.i("789Test", "Loaded=>" + ad);
                    // The banner view is attached only after it loads, so a failed load leaves the
                    // layout free for the fallback.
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

    /**
     * Deletes every checked file, leaves delete mode and rebuilds the grid from disk, so the grid
     * shows only the files still present. The toast tells whether every file went.
     */
    public void deleteVideo() {

        // Starts true and is ANDed with each delete result: true & true & false ends as false, so
        // one failure switches the toast message. An empty list leaves it true.
        boolean deleted = true;
        //deleting videos
        for (int i = 0; i < deleteArraylist.size(); i++) {

            String path = deleteArraylist.get(i);
            File file = new File(path);
            // The right-hand delete runs on every pass, so every file is still attempted after an
            // earlier one fails.
            deleted &= file.delete();
            Log.i("TestingData==>", "Delete=>" + path);


        }

        // The flag and the list are cleared before getVideoFile, so the rebuilt grid draws without
        // checkboxes or ticks.
        deleteChkbox = false;
        confirmDeleteLayout.setVisibility(View.INVISIBLE);
        deleteArraylist.clear();
        getVideoFile();
        Toast.makeText(getApplicationContext(), deleted ? "Video Delete Successfully" : "Video can not be deleted.", Toast.LENGTH_LONG).show();
    }

    /**
     * Rebuilds imagepathlist from the direct children of path that isVideoFile accepts, records
     * the same paths in videoPaths, then installs a new adapter on the grid. Subfolders are not
     * searched, and a null listing gives an empty grid.
     */
    public void getFiles(String path) {
        // Cleared first so that repeated scans (entering delete mode, after deleting) do not stack
        // duplicate entries.
        imagepathlist.clear();
        Log.i("Test===>", "dirPath==>" + path);
        File f = new File(path);
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f1 = files[i];
                if (isVideoFile(f1.getAbsolutePath())) {
                    videoPaths.add(f1.getAbsolutePath());
                    imagepathlist.add(new ShareImagePathBean(f1.getAbsolutePath()));
                }
            }
        }
        adapter = new CheckableVideoAdapter(getApplicationContext(), imagepathlist);
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
    }

    /**
     * Scans the folder named app_name plus "RecordedVideo" inside the public Documents directory.
     * If that folder does not exist, getFiles is skipped and the grid keeps whatever it showed
     * before.
     */
    public void getVideoFile() {
        // A new list is made here because getFiles only appends to videoPaths.
        videoPaths = new ArrayList<>();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + "RecordedVideo");
        if (file.isDirectory()) {

            Log.i("TESTINGDATA==>", "Video===>" + file.getAbsolutePath());
            String path = file.getAbsolutePath();
            getFiles(path);
        } else {
            Log.i("Test===>", "else==>" + file.isDirectory());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Entering delete mode: rebuilding the grid makes every cell show its checkbox and
            // makes the confirm bar visible.
            case R.id.deleteLayout:
                deleteChkbox = true;
                getVideoFile();
                break;
            case R.id.deleteLayout1:
                // With nothing ticked there is no dialog, only a hint.
                if (deleteArraylist.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Check Video", Toast.LENGTH_LONG).show();
                } else {
                    openDialog();

                }
                break;
            case R.id.homelayout:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);
        // Created before initViews and getVideoFile, since the first getView call reads it.
        deleteArraylist = new ArrayList<>();
        initViews();
        getVideoFile();
        LoadAds.loadInterstitialAds(getApplicationContext(), this);
    }

    /**
     * Asks for confirmation. Only Yes leads to deleteVideo; No or cancelling leaves the ticks and
     * delete mode as they are.
     */
    public void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Video.this);
        builder.setTitle("Alert");
        builder.setMessage("Are you sure you want to delete this Video ?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        deleteVideo();


                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Grid cells with a Glide thumbnail and a checkbox. Tick state is stored by path in the
     * activity's deleteArraylist rather than in the cells, so it survives view recycling and grid
     * rebuilds.
     */
    public class CheckableVideoAdapter extends ArrayAdapter<ShareImagePathBean> {

        ArrayList<ShareImagePathBean> items;
        Context context;

        public CheckableVideoAdapter(Context context, ArrayList<ShareImagePathBean> items) {
            super(context, R.layout.share_vieo_raw, items);
            this.items = items;
            this.context = context;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShareImagePathBean item = items.get(position);
            Holder viewHolder;


            // Only a new cell inflates and caches its child views; a recycled cell reuses the
            // Holder stored in its tag.
            if (convertView == null) {

                viewHolder = new Holder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.share_vieo_raw, parent, false);

                viewHolder.thumbnail = convertView.findViewById(R.id.img1);
                viewHolder.checkBox = convertView.findViewById(R.id.itemCheckBox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (Holder) convertView.getTag();
            }
            // Set again on every call because recycled cells would otherwise keep the listener and
            // the checked state of the item they showed before.
            viewHolder.checkBox.setChecked(deleteArraylist.contains(item.path));
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // The checkbox has already toggled when this listener runs, so checked means
                    // the user just ticked it (add the path) and unchecked means untick (remove
                    // it).
                    if (cb.isChecked()) {
                        try {
                            deleteArraylist.add(item.path);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        Log.i("TestingData==>", "isChecked=>" + cb.isChecked() + " list==>" + deleteArraylist.size() + " Path=>" + item.path);
                    } else {
                        try {
                            // remove(Object) drops the first entry equal to this path, or does
                            // nothing if it is absent.
                            deleteArraylist.remove(item.path);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        Log.i("TestingData==>", "else=>" + cb.isChecked() + " list==>" + deleteArraylist.size() + "path=>" + item.path);
                    }

                }
            });

            String path = item.path;
            Uri uri = Uri.fromFile(new File(path));

            // Glide loads the thumbnail from the local file URI and shows the launcher icon until
            // it is ready.
            Glide.with(context).load(uri)
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .into(viewHolder.thumbnail);

            if (deleteChkbox) {
                Log.i("TestingKevin==>", "CheckBoxIF==>" + true);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                // The confirm bar is shown while a cell is drawn in delete mode; deleteVideo hides
                // it, as an empty grid draws no cell.
                confirmDeleteLayout.setVisibility(View.VISIBLE);
            } else {
                // Outside delete mode the checkbox is INVISIBLE rather than GONE, so cells keep
                // the same layout in both modes.
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                confirmDeleteLayout.setVisibility(View.INVISIBLE);
                Log.i("TestingKevin==>", "CheckBoxIF==>" + deleteChkbox);
            }
            return convertView;
        }

        class Holder {
            ImageView thumbnail;
            CheckBox checkBox;
        }
    }
}
