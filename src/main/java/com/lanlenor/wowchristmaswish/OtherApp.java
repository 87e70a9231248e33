/*
 * Shows a list of other apps fetched from a remote JSON feed and opens an app's download link when
 * its row is tapped. onCreate sets up the window and title font, finds the list view and calls
 * isNetworkAvailable, which starts the request to Utils.MoreAppUrl and the banner load when a
 * network is connected. The response text comes back through completeTask, which fills otherApps
 * and binds it to otherAppsList, so that list view must already be found when a response is
 * handled.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.mylib.HttpHandler.AsyncVolleyRequest;
import com.lanlenor.mylib.HttpHandler.CompleteTaskListner;
import com.lanlenor.wowchristmaswish.Bean.OtherAppBean;
import com.lanlenor.wowchristmaswish.customadapter.OtherAppAapter;
import com.lanlenor.wowchristmaswish.util.LoadAds;
import com.lanlenor.wowchristmaswish.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherApp extends Activity implements CompleteTaskListner, View.OnClickListener {
    ListView otherAppsList;
    LinearLayout adLayout;
    ArrayList<OtherAppBean> otherApps;
    OtherAppAapter otherAppAdapter;
    private RelativeLayout imgBackLayout;
    private TextView txtTitle;

    /**
     * Finds the banner container in the current layout and passes it to LoadAds.loadAdmob, so
     * setContentView must have run before this is called.
     */
    public void LoadingAds() {
        PrefHandler prefHandler = new PrefHandler(getApplicationContext());
        String adMobBanner = prefHandler.getAdmobBanner();
        String admobInterstial = prefHandler.getAdmobInterstial();
        String fbbaner = prefHandler.getFacebookBanner();
        String fbInterstial = prefHandler.getFacebookInterstial();

        adLayout = findViewById(R.id.adlayout);

        //Calling ADMOB
        LoadAds.loadAdmob(getApplicationContext(), adLayout);

    }

    @Override
    public void completeTask(String result, int requestCode) {
        // A fresh list is made on each call, so a repeated response replaces the rows instead of
        // appending to them.
        otherApps = new ArrayList<>();
        // On a null result nothing is bound and the list view keeps whatever adapter it already
        // had.
        if (result != null) {
            try {
                // Expects a JSON array of objects, each with name, imageUrl and downloadLink
                // strings; text that is not an array, or a missing key, throws and lands in the
                // empty catch below.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    String imageUrl = jsonObject.getString("imageUrl");
                    String downloadLink = jsonObject.getString("downloadLink");
                    otherApps.add(new OtherAppBean(imageUrl, name, downloadLink));
                    // The adapter is rebuilt and reattached for every item, so if item 3 of 5
                    // fails to parse, rows for items 1 and 2 stay shown and the click listener
                    // below is never attached.
                    otherAppAdapter = new OtherAppAapter(getApplicationContext(), otherApps);
                    otherAppsList.setAdapter(otherAppAdapter);
                }
                // The position indexes otherApps directly because the adapter was built on that
                // same list; the link is looked up at tap time.
                otherAppsList.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(otherApps.get(position).dowloadlink));
                    startActivity(intent);
                });
            } catch (Exception e) {

            }
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            ArrayList<Pair<String, String>> header = new ArrayList<>();
            // The activity, which implements CompleteTaskListner, is handed to the request, and
            // completeTask parses the text it reports.
            AsyncVolleyRequest asyncVolleyRequest = new AsyncVolleyRequest("Wait...!", this, header, this, 0, 0, false);
            asyncVolleyRequest.execute(Utils.MoreAppUrl);
            LoadingAds();
            return true;
        }
        Toast.makeText(context, "Please Start The Data Connection", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the back button in the title bar is handled; it behaves the same as the system back
        // key.
        switch (view.getId()) {
            case R.id.homelayout:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otherapp_layout);

        isNetworkAvailable(this);

        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// status bar the same as Toolbar
        w.setStatusBarColor(getResources().getColor(R.color.navigationcolor));
        imgBackLayout = findViewById(R.id.homelayout);
        imgBackLayout.setOnClickListener(this);
        // Setting fonts
        txtTitle = findViewById(R.id.txtTitle);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtTitle.setTypeface(typeface);

        otherAppsList = findViewById(R.id.lvOtherApps);

        isNetworkAvailable(getApplicationContext());

    }

}
