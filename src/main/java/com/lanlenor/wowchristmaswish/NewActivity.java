/*
 * Shows a grid of GIF previews from the Giphy API, with a search box, pull-to-refresh and endless
 * scrolling, and opens Recorder4 with the chosen item's preview and mp4 URLs. onCreate resets the
 * app's folders under public Documents, then initViews binds the views and either starts the first
 * request or rebuilds the grid from the cached reply when offline. Each request passes this
 * activity as its listener, and completeTask routes the reply by request type: 0 reads ad unit
 * IDs, 1 replaces and caches the grid, 2 appends trending pages, 3 replaces with search results
 * and 4 appends search pages. The beans list, the offsets and the totalCount string are shared
 * between these callbacks and the scroll listeners they install.
 */
package com.lanlenor.wowchristmaswish;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.mylib.HttpHandler.AsyncVolleyRequest;
import com.lanlenor.mylib.HttpHandler.CompleteTaskListner;
import com.lanlenor.mylib.Utility.BMACUtils;
import com.lanlenor.wowchristmaswish.Bean.NewActivityBean;
import com.lanlenor.wowchristmaswish.customadapter.CustomGridViewAdapter;
import com.lanlenor.wowchristmaswish.util.LoadAds;
import com.lanlenor.wowchristmaswish.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own request listener, click listener and refresh listener, so all three kinds of
 * callback run on this instance and share its fields.
 */
public class NewActivity extends Activity implements CompleteTaskListner, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
     GridView gridView;
     AutoCompleteTextView searchInput;
    private AdView fbAdview;
    LinearLayout adLayout;
     /**
      * Preview URLs collected from every parsed item; they are appended alongside beans, but only
      * beans is cleared when the grid is replaced.
      */
     ArrayList<String> imageUrls;
     /**
      * Grid data; a grid position indexes this list directly in the item click listener, so it
      * must stay in the order the grid shows.
      */
     ArrayList<NewActivityBean> beans;
     CustomGridViewAdapter gridAdapter;
     /**
      * Set from requestCounter before each request except a refresh; it is only read when a search
      * page request sends it as the currentpage parameter.
      */
     String currentRequestId;
    private SwipeRefreshLayout swipeLayout;
     /**
      * Not reset when a new search or refresh starts, so until the next search reply arrives the
      * previous total is the one compared.
      */
     String totalCount;
     int requestCounter = 0;
     /**
      * One list object is passed to every request; pairs added for search paging are never removed
      * in this class, so they go out with all later requests.
      */
     List<Pair<String,String>> requestParams = new ArrayList<>();
    private boolean checkInternet;
    /**
     * Request codes handed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE  = 123;
    public static final int MY_PERMISSIONS_REQUEST_WAKE_LOCK  = 124;
    private RelativeLayout backlayout;
    /**
     * Start offset for pull-to-refresh and the value trendingOffset is reset to on each type 1
     * reply; nothing in this class changes it from 0.
     */
    int refreshOffset = 0;
    /**
     * Offset of the last trending page asked for; the type 1 scroll listener adds 30 before each
     * request, giving 30, 60, 90 after a reset to 0.
     */
    int trendingOffset;
    /**
     * Offset for search paging, reset to 0 by each new search and raised by 30 per page by the
     * search scroll listener.
     */
    int searchOffset = 0;
    /**
     * Size of the mp4 rendition of the item parsed most recently; each parse also writes it to
     * preferences through setSelectedvalue.
     */
    int gifWidth, gifHeight;
    private InterstitialAd interstitialAd;
    /**
     * Autocomplete entries for the search box; with the threshold set to 1 the dropdown offers
     * matches after one typed character.
     */
    String[] suggestions = new String[] {
            "angels", "bells", "candles", "cards", "celebrate", "craft", "elf", "festival", "reunion", "family",
            "Frosty", "greetings", "holiday", "jubilee", "merry", "merry", "Noel", "ornaments", "parades", "party",
            "red/green", "Scrooge", "season", "spirit", "stocking stuffers", "stockings", "tidings", "tradition", "traffic", "trips",
            "vacation", "wassail", "wassailing", "Xmas", "yule", "yuletide", "brandy butter", "bread", "candy", "candy canes",
            "Christmas cookies", "cranberry sauce", "dressing", "eggnog", "fruitcake", "ham", "mince pies", "mince meat", "pie", "plum pudding",
            "pumpkin pie", "punch", "sauce", "spice tea", "sweet potato", "turkey", "white sauce", "holly", "mistletoe", "poinsettia",
            "wreath", "Advent", "alleluia", "angelic", "announcement", "astrologers", "babe", "baby", "Bethlehem", "birth",
            "camel", "ceremonies", " Christ Child", "creche", "donkey", "Emmanuel/Immanuel", "Epiphany", "flocks", "frankincense", "gifts",
            "gloria", "gold", "goodwill", "holy", "incarnation", "inn", " Jerusalem", "Joseph", "Lord", "Magi",
            "manager", "Mary", "miracle", "myrrh", "nativity", "pageant", "Prince of Peace", "proclamation", "prophecy", "sacred",
            "Savior", "shepherds", "stable", "star", "wisemen", "worship", "artificial", "cedar", "Christmas tree", "decorations",
            "fir", "icicles", "ivy", "lights", "pine", "stand", "star", "tinsel", "ornaments", "crowds",
            "dolls", "gift boxes", "lists", "presents", "ribbon", "sales", "seals", "stickers", "toys", "wrapping paper",
            "chimney", "elves", "fairies", "jolly", "North Pole", "reindeer", "Donner", "Prancer", "Vixan", "ball",
            "balloons", "bubbly", "calendar", "celebration", "champagne", "cheers", "clock", "confetti", "countdown", "dancing",
            "day", "December", "eve", "evening", "extravaganza", "Father Time", "festivities", "firecrackers", "fireworks", "first",
            "flute", "games", "gathering", "goblet", "gown", "hat", "horns", "hourglass", "invite", "invitation",
            "in with the new", "January", "kiss", "last", "memories", "merrymaking", "midnight", "noise maker", "music", "new",
            "New Year", "New Year's Eve", "noisemaker", "old", "out with the old", "parade", "resolution", "ring in the new year", "sparklers", "streamer",
            "stroke of midnight", "time", "Times Square", "toast", "tuxedo", "twelve o'clock", "wow", "year", "Christmas"};
    /**
     * The first load and any search with an empty box use this: 60 results at offset 0 for a fixed
     * Christmas query, while every later page asks for 30.
     */
    String defaultSearchUrl ="https://api.giphy.com/v1/gifs/search?api_key=YOUR_GIPHY_API_KEY&limit=60&rating=G&offset=0&q=Christmas";

    /**
     * Creates fresh bean and URL lists, binds the views, hooks up search by the Enter key and by
     * the search icon, and starts the first load. It must run after setContentView, since every
     * findViewById here depends on the inflated layout.
     */
    private void initViews(){
        beans = new ArrayList<>();
        imageUrls = new ArrayList<>();
        gridView = findViewById(R.id.gridview);
        adLayout = findViewById(R.id.adlayout);
        ImageView searchImgView = findViewById(R.id.searchimgview);
        searchInput = findViewById(R.id.searchedittext);
        backlayout = findViewById(R.id.backlayout);
        backlayout.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, suggestions);
        searchInput.setAdapter(adapter);
        searchInput.setThreshold(1);
        // Returning true consumes the key so the search runs once per press; every other key
        // returns false and reaches the text box as usual.
        searchInput.setOnKeyListener((view, i, keyEvent) -> {
            // If the event is a key-down event on the "enter" button
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) &&
                    (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER)) {
                // Perform action on key press
                hideSoftKeyboard();
                // A new search restarts paging at 0, so the URL below always asks for the first 30
                // results.
                searchOffset = 0;
                String searchurl = "https://api.giphy.com/v1/gifs/search?api_key=YOUR_GIPHY_API_KEY&limit=30&rating=G&offset=" + searchOffset + "&q=";
                // The term is percent-encoded before being appended; an empty box sends the
                // default query instead, while a box holding one space encodes to %20 and is sent
                // as a search.
                String searchTerm = Uri.encode(searchInput.getText().toString());
                currentRequestId = String.valueOf(++requestCounter);
                // Both branches send a type 3 request, whose reply clears beans before adding
                // results, so a new search replaces the grid rather than extending it.
                if (TextUtils.isEmpty(searchTerm)){
                    new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 3, 0, false).execute(defaultSearchUrl);
                }else {
                    new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 3, 0, false).execute(searchurl+searchTerm);
                }
                return true;
            }
            return false;
        });
        // Same search as the Enter key, but only when the network check passes; offline, tapping
        // the icon does nothing.
        searchImgView.setOnClickListener(view -> {
            if (BMACUtils.isNetworkAvailable(getApplicationContext())) {
                String searchTerm = Uri.encode(searchInput.getText().toString());
                searchOffset = 0;
                String searchurl = "https://api.giphy.com/v1/gifs/search?api_key=YOUR_GIPHY_API_KEY&limit=30&rating=G&offset=" + searchOffset + "&q=";
                currentRequestId = String.valueOf(++requestCounter);
                if (TextUtils.isEmpty(searchTerm)) {
                    new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 3, 0, false).execute(defaultSearchUrl);
                } else {
                    new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 3, 0, false).execute(searchurl + searchTerm);
                }
            }
        });
        // Online, the first page is loaded as type 1, which replaces and caches the grid, and a
        // banner is requested; offline, the cached type 1 reply is replayed instead and no ad is
        // loaded.
        checkInternet = isNetworkAvailable(getApplicationContext());
        if (checkInternet){
            currentRequestId = String.valueOf(++requestCounter);
            new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 1, 0, false).execute(defaultSearchUrl);
            LoadAds.loadAdmob(getApplicationContext(),adLayout);
        }else {
            callOfflineResponse();
        }
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes beans directly, so this relies on the adapter showing beans in list
            // order.
            String fullImgUrl = beans.get(position).getImageurl();
            String mp4Url = beans.get(position).getMp4url();
            // A malformed mp4 URL is only logged here; the next screen is still started with both
            // extras.
            try {
                FilenameUtils.getBaseName(new URL(mp4Url).getPath());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Recorder4 receives the preview URL as imgurl and the chosen mp4 rendition as video.
            Intent intent = new Intent(getApplicationContext(), Recorder4.class);
            intent.putExtra("imgurl", fullImgUrl);
            intent.putExtra("video", mp4Url);
            startActivity(intent);
        });
        // The window must draw the system bar backgrounds for setStatusBarColor to take effect,
        // hence the flag is added first.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));
        // Keeps the keyboard hidden when the screen opens, even though the search box can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Rebuilds the grid from the last type 1 response cached in preferences. There is no
     * pagination here and no scroll listener is installed, so offline the grid stays at that one
     * page. A null cache, or one that fails to parse, shows a toast.
     */
    public void callOfflineResponse(){
        // Reads the raw text that the type 1 branch of completeTask stored before parsing.
        PrefHandler prefHandler = new PrefHandler(getApplicationContext());
        String responce = prefHandler.getHomeReponse();
        if (responce != null){
            try {
                Log.i("result=>","responce==>Pref"+responce);
                JSONObject jsonObject = new JSONObject(responce);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i =0; i < jsonArray.length(); i++){
                    JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                    JSONObject jsonOject = jsonArrayObject.getJSONObject("images");
                    JSONObject objectPreviewGif = jsonOject.getJSONObject("preview_gif");
                    NewActivityBean newActivityBean = new NewActivityBean();
                    newActivityBean.setImageurl(objectPreviewGif.getString("url"));
                    newActivityBean.setHeight(objectPreviewGif.getInt("height"));
                    newActivityBean.setSize(objectPreviewGif.getInt("size"));
                    newActivityBean.setWidth(objectPreviewGif.getInt("width"));
                    SharedPreferences appSettingPrefs = getApplicationContext().getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE);
                    // selectedval picks the rendition: 0 gives fixed_width_small, 1 or an unset
                    // value gives fixed_width, and anything else, such as 2, gives original_mp4.
                    int selectedvalue = appSettingPrefs.getInt("selectedval", 1);
                    if (selectedvalue == 0) {
                        JSONObject objectfixed_width_small = jsonOject.getJSONObject("fixed_width_small");
                        newActivityBean.setMp4url(objectfixed_width_small.getString("mp4"));
                        gifWidth = objectfixed_width_small.getInt("width");
                        gifHeight = objectfixed_width_small.getInt("height");
                        // Writes this item's size to preferences; over a page, the last item's
                        // size is what remains.
                        setSelectedvalue(gifWidth, gifHeight);
                    } else if (selectedvalue == 1) {
                        JSONObject objectfixed_width = jsonOject.getJSONObject("fixed_width");
                        newActivityBean.setMp4url(objectfixed_width.getString("mp4"));
                        gifWidth = objectfixed_width.getInt("width");
                        gifHeight = objectfixed_width.getInt("height");
                        setSelectedvalue(gifWidth, gifHeight);
                    } else {
                        JSONObject objectfixed_width_large = jsonOject.getJSONObject("original_mp4");
                        newActivityBean.setMp4url(objectfixed_width_large.getString("mp4"));
                        gifWidth = objectfixed_width_large.getInt("width");
                        gifHeight = objectfixed_width_large.getInt("height");
                        setSelectedvalue(gifWidth, gifHeight);
                    }
                    imageUrls.add(objectPreviewGif.getString("url"));
                    beans.add(newActivityBean);
                    gridAdapter = new CustomGridViewAdapter(NewActivity.this, beans);
                    gridView.setAdapter(gridAdapter);

                }
            } catch (JSONException e) {
                // A failure part-way leaves the items parsed so far in beans and still shows the
                // toast.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Start Data Connection", Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(getApplicationContext(), "Please Start Data Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when write access to external storage is already granted. Otherwise it
     * shows a rationale toast or starts a request whose answer arrives later in
     * onRequestPermissionsResult, and returns false at once, so a caller must not read false as a
     * refusal.
     */
    public boolean checkPermission() {
        if(ContextCompat.checkSelfPermission(
                getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            // Check Permissions Now
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                Toast.makeText(getApplicationContext(), "Write External Storage permission is necessary to write event!!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WAKE_LOCK)) {
                Toast.makeText(getApplicationContext(), "Write External Storage permission is necessary to write event!!", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WAKE_LOCK);
            }
            return false;
        } else {
            // permission has been granted, continue as usual
            return true;
        }
    }
    /**
     * Receives each reply as the request listener and routes it by requestType. The spinner is
     * stopped first, whatever the type, so it ends after any reply and not only after a refresh.
     */
    @Override
    public void completeTask(String result, int requestType) {
        Log.i("Response===>","result==>"+result);
        swipeLayout.setRefreshing(false);
        switch (requestType){
            case 0:
                // Type 0 carries ad unit IDs: admob and facebook arrays with at least three
                // entries each, holding banner, interstitial and native at indices 0, 1 and 2.
                try {
                    JSONObject adsObject = new JSONObject(result);
                    JSONArray adMob  = adsObject.getJSONArray("admob");
                    JSONObject admobbannerObject = adMob.getJSONObject(0);
                    JSONObject admobinterstialObject = adMob.getJSONObject(1);
                    JSONObject admobnativeObject = adMob.getJSONObject(2);
                    JSONArray facebookAdsArray = adsObject.getJSONArray("facebook");
                    JSONObject facebookbannerObject = facebookAdsArray.getJSONObject(0);
                    JSONObject facebookinterstialObject = facebookAdsArray.getJSONObject(1);
                    JSONObject facebooknativeObject = facebookAdsArray.getJSONObject(2);
                    // All six IDs are read before any is stored, so a missing key or a short array
                    // stores none of them.
                    String facebookbannerId = facebookbannerObject.getString("banner");
                    String facebookinterstialId = facebookinterstialObject.getString("interstitial");
                    String  facebooknativeId = facebooknativeObject.getString("native");
                    String admobbannerId = admobbannerObject.getString("banner");
                    String admobinterstialId = admobinterstialObject.getString("interstitial");
                    String admobnativeId = admobnativeObject.getString("native");

                    PrefHandler prefHandler = new PrefHandler(getApplicationContext());
                    prefHandler.setFacebookBanner(facebookbannerId);
                    prefHandler.setFacebookInterstial(facebookinterstialId);
                    prefHandler.setFBNative(facebooknativeId);
                    prefHandler.setAdmobBanner(admobbannerId);
                    prefHandler.setAdmobInterstial(admobinterstialId);
                    prefHandler.setAdmobNative(admobnativeId);

                    // The initialization listener is empty; nothing here waits on it before the
                    // banner load below.
                    MobileAds.initialize(this, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });
                    try {
                        // Builds a banner 50 dp high from the configured ID; a load error hands
                        // the same layout to LoadAds.loadAdmob instead.
                        fbAdview = new AdView(this, facebookbannerId, AdSize.BANNER_HEIGHT_50);
                        // Set a listener to get notified on changes or when the user interact with the ad.
                        fbAdview.setAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.i("789Test", "onERROR=>"+adError);
                                LoadAds.loadAdmob(getApplicationContext(), adLayout);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.i("789Test", "Loaded=>"+ad);
                                // The view is added only once loaded, so a failed banner never
                                // takes space in adLayout.
                                adLayout.addView(fbAdview);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        });

                        // Request an ad
                        fbAdview.loadAd();
                    }catch (Exception e){
                        // banner setup failures are ignored
                    }
                } catch (JSONException e) {
                    // malformed ad configuration is ignored
                }
                break;
            case 1:
                // The raw text is cached before parsing, so the offline path later replays exactly
                // this reply, even one that fails to parse here.
                PrefHandler prefHandler = new PrefHandler(getApplicationContext());
                prefHandler.setHomeResponse(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Type 1 replaces the grid, so a pull-to-refresh shows the first trending page
                    // once, and paging goes on from it.
                    beans.clear();
                    // Paging restarts from refreshOffset, which stays 0, so the next scroll to the
                    // end asks for offset 30.
                    trendingOffset = refreshOffset;
                    for (int i =0; i < jsonArray.length(); i++){
                        JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                        JSONObject jsonOject = jsonArrayObject.getJSONObject("images");
                        JSONObject objectPreviewGif = jsonOject.getJSONObject("preview_gif");
                        NewActivityBean newActivityBean = new NewActivityBean();
                        newActivityBean.setImageurl(objectPreviewGif.getString("url"));
                        newActivityBean.setHeight(objectPreviewGif.getInt("height"));
                        newActivityBean.setSize(objectPreviewGif.getInt("size"));
                        newActivityBean.setWidth(objectPreviewGif.getInt("width"));
                        SharedPreferences appSettingPrefs = getApplicationContext().getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE);
                        // Same rendition choice as in callOfflineResponse: 0, then 1 or unset,
                        // then any other value.
                        int selectedvalue = appSettingPrefs.getInt("selectedval", 1);
                        if (selectedvalue == 0) {
                            JSONObject objectfixed_width_small = jsonOject.getJSONObject("fixed_width_small");
                            newActivityBean.setMp4url(objectfixed_width_small.getString("mp4"));
                            gifWidth = objectfixed_width_small.getInt("width");
                            gifHeight = objectfixed_width_small.getInt("height");
                            setSelectedvalue(gifWidth, gifHeight);
                        } else if (selectedvalue == 1) {
                            JSONObject objectfixed_width = jsonOject.getJSONObject("fixed_width");
                            newActivityBean.setMp4url(objectfixed_width.getString("mp4"));
                            gifWidth = objectfixed_width.getInt("width");
                            gifHeight = objectfixed_width.getInt("height");
                            setSelectedvalue(gifWidth, gifHeight);
                        } else {
                            JSONObject objectfixed_width_large = jsonOject.getJSONObject("original_mp4");
                            newActivityBean.setMp4url(objectfixed_width_large.getString("mp4"));
                            gifWidth = objectfixed_width_large.getInt("width");
                            gifHeight = objectfixed_width_large.getInt("height");
                            setSelectedvalue(gifWidth, gifHeight);
                        }
                        imageUrls.add(objectPreviewGif.getString("url"));
                        beans.add(newActivityBean);
                        gridAdapter = new CustomGridViewAdapter(NewActivity.this, beans);
                        gridView.setAdapter(gridAdapter);

                    }
                    gridAdapter.notifyDataSetChanged();
                    // The end of results is found by comparing the string form of the number of
                    // items shown with the total_count string. totalCount is set only by types 3
                    // and 4, so before any search it is null and this test is false.
                    if (String.valueOf(beans.size()).equals(totalCount))
                        Toast.makeText(getApplicationContext(), "No More data", Toast.LENGTH_LONG).show();
                    else if (!String.valueOf(beans.size()).equals(totalCount)) {
                        // setOnScrollListener replaces any earlier listener, so whichever of a
                        // type 1 or type 3 reply came last decides whether reaching the end loads
                        // trending or search pages.
                        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                                // With threshold 1, a page is requested once the last item is
                                // visible when scrolling stops: with 30 items, count is 30, and
                                // last visible position 29 satisfies 29 >= 29.
                                int threshold = 1;
                                int count = gridView.getCount();
                                if (scrollState == SCROLL_STATE_IDLE) {
                                    if (gridView.getLastVisiblePosition() >= count - threshold) {
                                        // Checked again at scroll time because totalCount may have
                                        // been set by a later search reply.
                                        if (String.valueOf(beans.size()).equals(totalCount)) {
                                            Toast.makeText(getApplicationContext(), "No More data", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Raised before the request, so pages go 30, 60, 90;
                                            // the value is not rolled back if that request fails.
                                            trendingOffset = trendingOffset + 30;
                                            String trendingUrl = "https://api.giphy.com/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY&limit=30&rating=G&offset=" + trendingOffset;
                                            currentRequestId = String.valueOf(++requestCounter);
                                            new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 2, 0, false).execute(trendingUrl);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            // Type 2 appends a trending page to the existing list and adapter and leaves
            // totalCount unchanged.
            case 2:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i =0; i < jsonArray.length(); i++){
                        JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                        JSONObject jsonOject = jsonArrayObject.getJSONObject("images");
                        JSONObject objectPreviewGif = jsonOject.getJSONObject("preview_gif");
                        NewActivityBean newActivityBean = new NewActivityBean();
                        newActivityBean.setImageurl(objectPreviewGif.getString("url"));
                        newActivityBean.setHeight(objectPreviewGif.getInt("height"));
                        newActivityBean.setSize(objectPreviewGif.getInt("size"));
                        newActivityBean.setWidth(objectPreviewGif.getInt("width"));
                        SharedPreferences appSettingPrefs = getApplicationContext().getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE);
                        int selectedvalue = appSettingPrefs.getInt("selectedval", 1);
                        if (selectedvalue == 0) {
                            JSONObject objectfixed_width_small = jsonOject.getJSONObject("fixed_width_small");
                            newActivityBean.setMp4url(objectfixed_width_small.getString("mp4"));
                            gifWidth = objectfixed_width_small.getInt("width");
                            gifHeight = objectfixed_width_small.getInt("height");
                            setSelectedvalue(gifWidth, gifHeight);
                        } else if (selectedvalue == 1) {
                            JSONObject objectfixed_width = jsonOject.getJSONObject("fixed_width");
                            newActivityBean.setMp4url(objectfixed_width.getString("mp4"));
                            gifWidth = objectfixed_width.getInt("width");
                            gifHeight = objectfixed_width.getInt("height");
                            setSelectedvalue(gifWidth, gifHeight);
                        } else {
                            JSONObject objectfixed_width_large = jsonOject.getJSONObject("original_mp4");
                            newActivityBean.setMp4url(objectfixed_width_large.getString("mp4"));
                            gifWidth = objectfixed_width_large.getInt("width");
                            gifHeight = objectfixed_width_large.getInt("height");
                            setSelectedvalue(gifWidth, gifHeight);
                        }
                        imageUrls.add(objectPreviewGif.getString("url"));
                        beans.add(newActivityBean);
                        gridAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    // As with type 1, items parsed before a failing entry stay in beans and the
                    // rest of the page is dropped.
                    e.printStackTrace();
                    break;
                }
                break;
            case 3:
                // Clearing before parsing makes a search replace the grid; if the reply then fails
                // to parse, beans stays empty.
                beans.clear();
                getdataSearchUrl(result);
                break;
            case 4:
                // Type 4 appends the next search page and refreshes totalCount from its pagination
                // block before reading any item.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject pagination = jsonObject.getJSONObject("pagination");
                    // total_count is kept as a string and compared as a string with the
                    // number of items in the scroll listeners.
                    totalCount =  pagination.getString("total_count");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i =0; i < jsonArray.length(); i++){
                        JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                        JSONObject jsonOject = jsonArrayObject.getJSONObject("images");
                        JSONObject objectPreviewGif = jsonOject.getJSONObject("preview_gif");
                        NewActivityBean newActivityBean = new NewActivityBean();
                        newActivityBean.setImageurl(objectPreviewGif.getString("url"));
                        newActivityBean.setHeight(objectPreviewGif.getInt("height"));
                        newActivityBean.setSize(objectPreviewGif.getInt("size"));
                        newActivityBean.setWidth(objectPreviewGif.getInt("width"));
                        SharedPreferences appSettingPrefs = getApplicationContext().getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE);
                        // Same rendition choice as in callOfflineResponse.
                        int selectedvalue = appSettingPrefs.getInt("selectedval", 1);
                        if (selectedvalue == 0) {
                            JSONObject objectfixed_width_small = jsonOject.getJSONObject("fixed_width_small");
                            newActivityBean.setMp4url(objectfixed_width_small.getString("mp4"));
                            gifWidth = objectfixed_width_small.getInt("width");
                            gifHeight = objectfixed_width_small.getInt("height");
                            Log.i("mp4","widht==>"+gifWidth);
                            setSelectedvalue(gifWidth, gifHeight);
                        } else if (selectedvalue == 1) {
                            JSONObject objectfixed_width = jsonOject.getJSONObject("fixed_width");
                            newActivityBean.setMp4url(objectfixed_width.getString("mp4"));
                            gifWidth = objectfixed_width.getInt("width");
                            gifHeight = objectfixed_width.getInt("height");
                            Log.i("mp4","widht==>"+gifWidth);
                            setSelectedvalue(gifWidth, gifHeight);
                            Log.i("video","imgvideo2==>"+objectfixed_width.getString("mp4"));
                        } else {
                            JSONObject objectfixed_width_large = jsonOject.getJSONObject("original_mp4");
                            newActivityBean.setMp4url(objectfixed_width_large.getString("mp4"));
                            gifWidth = objectfixed_width_large.getInt("width");
                            gifHeight = objectfixed_width_large.getInt("height");
                            Log.i("mp4","widht==>"+gifWidth);
                            setSelectedvalue(gifWidth, gifHeight);
                            Log.i("video","imgvideo3==>"+objectfixed_width_large.getString("mp4"));
                        }
                        imageUrls.add(objectPreviewGif.getString("url"));
                        beans.add(newActivityBean);
                        gridAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
        }
    }

    /**
     * Removes the app's folder under public Documents with everything in it, then recreates it
     * empty. An IOException from the delete propagates before mkdirs runs, leaving the folder
     * absent.
     */
    public void deleteDirectory() throws IOException {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                + File.separator + getString(R.string.app_name);
        Log.i("Save_Share==>", "DeletePath==>"+path);
        FileUtils.deleteDirectory(new File(path));
        File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                + File.separator + getString(R.string.app_name));
        appFolder.mkdirs();
    }

    /**
     * Parses a search reply into beans, reading totalCount first, and installs the search paging
     * listener unless the items shown already equal the total. Whether beans is cleared first is
     * up to the caller; type 3 clears it, so that call replaces the grid.
     */
    public void getdataSearchUrl(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // pagination is read before any item, so a reply without it adds nothing and leaves
            // totalCount as it was.
            JSONObject pagination = jsonObject.getJSONObject("pagination");
            totalCount =  pagination.getString("total_count");
            Log.i("totalpage","page==>"+totalCount);
            for (int i =0; i < jsonArray.length(); i++){
                JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
                JSONObject jsonOject = jsonArrayObject.getJSONObject("images");
                JSONObject objectPreviewGif = jsonOject.getJSONObject("preview_gif");
                NewActivityBean newActivityBean = new NewActivityBean();
                newActivityBean.setImageurl(objectPreviewGif.getString("url"));
                newActivityBean.setHeight(objectPreviewGif.getInt("height"));
                newActivityBean.setSize(objectPreviewGif.getInt("size"));
                newActivityBean.setWidth(objectPreviewGif.getInt("width"));
                SharedPreferences appSettingPrefs = getApplicationContext().getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE);
                // Same rendition choice as in callOfflineResponse.
                int selectedvalue = appSettingPrefs.getInt("selectedval", 1);
                Log.i("val","val"+selectedvalue);
                if (selectedvalue == 0) {
                    JSONObject objectfixed_width_small = jsonOject.getJSONObject("fixed_width_small");
                    newActivityBean.setMp4url(objectfixed_width_small.getString("mp4"));
                    gifWidth = objectfixed_width_small.getInt("width");
                    gifHeight = objectfixed_width_small.getInt("height");
                    Log.i("mp4","widht==>"+gifWidth);
                    setSelectedvalue(gifWidth, gifHeight);
                } else if (selectedvalue == 1) {
                    JSONObject objectfixed_width = jsonOject.getJSONObject("fixed_width");
                    newActivityBean.setMp4url(objectfixed_width.getString("mp4"));
                    Log.i("video","imgvideo2==>"+objectfixed_width.getString("mp4"));
                    gifWidth = objectfixed_width.getInt("width");
                    gifHeight = objectfixed_width.getInt("height");
                    Log.i("mp4","widht==>"+gifWidth);
                    setSelectedvalue(gifWidth, gifHeight);
                } else {
                    JSONObject objectfixed_width_large = jsonOject.getJSONObject("original_mp4");
                    newActivityBean.setMp4url(objectfixed_width_large.getString("mp4"));
                    gifWidth = objectfixed_width_large.getInt("width");
                    gifHeight = objectfixed_width_large.getInt("height");
                    Log.i("mp4","widht==>"+gifWidth);
                    setSelectedvalue(gifWidth, gifHeight);
                    Log.i("video","imgvideo3==>"+objectfixed_width_large.getString("mp4"));
                }
                imageUrls.add(objectPreviewGif.getString("url"));
                beans.add(newActivityBean);
                gridAdapter = new CustomGridViewAdapter(NewActivity.this, beans);
                gridView.setAdapter(gridAdapter);

            }
            gridAdapter.notifyDataSetChanged();
            // Example: total_count 12 with 12 beans gives equal strings, so the toast shows and no
            // listener is set; the previous scroll listener, if any, stays in place.
            if (String.valueOf(beans.size()).equals(totalCount)) {
                Log.i("Count", "Val==>" + totalCount);
                Toast.makeText(getApplicationContext(), "No More data", Toast.LENGTH_LONG).show();
            } else {
                gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        int threshold = 1;
                        int count = gridView.getCount();
                        if (scrollState == SCROLL_STATE_IDLE) {
                            if (gridView.getLastVisiblePosition() >= count - threshold) {
                                if (String.valueOf(beans.size()).equals(totalCount))
                                    Toast.makeText(getApplicationContext(), "No More data", Toast.LENGTH_LONG).show();
                                else {
                                    // Each page moves the offset by 30 and re-reads the box, so
                                    // text edited without starting a new search sends the new term
                                    // at the next offset.
                                    searchOffset = searchOffset + 30;
                                    String searchurl = "https://api.giphy.com/v1/gifs/search?api_key=YOUR_GIPHY_API_KEY&limit=30&rating=G&offset=" + searchOffset + "&q=";
                                    String searchTerm = Uri.encode(searchInput.getText().toString());
                                    currentRequestId = String.valueOf(++requestCounter);
                                    // After two pages the shared list holds two rowsperpage pairs
                                    // and two currentpage pairs.
                                    requestParams.add(new Pair<String, String>("rowsperpage", "30"));
                                    requestParams.add(new Pair<String, String>("currentpage", currentRequestId));
                                    new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 4, 0, false).execute(searchurl + searchTerm);
                                }
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });
            }
        } catch (Exception e) {
            // A parse failure is only logged; items added before it remain in beans.
            e.printStackTrace();
        }
    }

    /**
     * Without a focused view there is no window token to pass, so nothing is done.
     */
    public void hideSoftKeyboard() {
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * it returns false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; it acts like the system back key.
        switch (view.getId()){
            case R.id.backlayout:
                onBackPressed();
                break;
                default:
                    break;
        }
    }

    /**
     * Order matters here: the folders are prepared before initViews starts the first request, and
     * swipeLayout is set after it, so completeTask, which calls swipeLayout.setRefreshing, must
     * not be reached before this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity);
        // An existing folder is wiped and recreated on every launch, so files from the previous
        // run do not survive; a missing one is simply created.
        File appFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                + File.separator + getString(R.string.app_name));
        if (appFolder.exists()){
            try {
                deleteDirectory();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            appFolder.mkdirs();
        }

        // The sibling folder with the RecordedVideo suffix is only created when missing and is
        // never cleared here.
        File recoredFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                + File.separator + getString(R.string.app_name)+"RecordedVideo");
        if (!recoredFolder.exists()){
            recoredFolder.mkdirs();
        }
        initViews();
        swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // Configure the SwipeRefreshLayout's swipeLayout colors
        swipeLayout.setColorSchemeColors(
                Color.BLACK,
                Color.BLUE,
                Color.GREEN,
                Color.GRAY
        );
    }

    /**
     * Stores the given size under width and height in the app's preferences. commit writes
     * synchronously and is called once per parsed item, so a 30-item page makes 30 blocking writes
     * and leaves the last item's size.
     */
    public void setSelectedvalue(int gifWidth, int gifHeight) {
        SharedPreferences appSettingPrefs = getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefsEdit = appSettingPrefs.edit();
        sharedPrefsEdit.putInt("width", gifWidth);
        sharedPrefsEdit.putInt("height", gifHeight);
        sharedPrefsEdit.commit();
    }

    /**
     * Reloads the first trending page as a type 1 reply, which replaces and re-caches the grid.
     * Unlike the other requests it does not advance requestCounter, and setRefreshing(false) is
     * only called from completeTask.
     */
    @Override
    public void onRefresh() {
        if (isNetworkAvailable(getApplicationContext())) {
            swipeLayout.setRefreshing(true);
            String refreshUrl = "https://api.giphy.com/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY&limit=30&rating=G&offset=" + refreshOffset;
            new AsyncVolleyRequest("Wait...!", NewActivity.this, requestParams, NewActivity.this, 1, 0, false).execute(refreshUrl);
        }else {
            Toast.makeText(getApplicationContext(), "Please Start Data Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Only code 123 is examined; an empty grantResults array, which Android delivers when the
     * request is interrupted, is skipped, and the outcome is neither stored nor acted on here.
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        switch (permsRequestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    boolean writeExternalStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
                break;
            }
        }
    }
}
