/*
 * Lists greeting quotes parsed from a bundled JSON asset and shares card images built from them.
 * onCreate builds a RecyclerView whose ImageListAdapter is bound to quotesList, then starts
 * LoadQuoteList. That task shows a blocking dialog, parses queto.json into loadedQuotes off the
 * main thread, then copies the results into quotesList, refreshes the adapter and closes the
 * dialog. Adapter share callbacks pass a Bitmap and a type string to saveImageAndShare, which
 * writes a JPEG, wraps it in a FileProvider URI and starts a send intent for the chosen target.
 */
package com.lanlenor.wowchristmaswish;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.mylib.Utility.BMACUtils;
import com.lanlenor.wowchristmaswish.Bean.QuotesBean;
import com.lanlenor.wowchristmaswish.adapter.ImageListAdapter;
import com.lanlenor.wowchristmaswish.util.LoadAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreetingCardActivity extends AppCompatActivity {
    private RecyclerView recyclerview;
    LinearLayout bannerAdLayout;
    private ImageView iv_back;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    private ProgressDialog progressDialog;
    Context activityContext;
    /**
     * The adapter's list; this class changes it only on the main thread, clearing it in initView
     * and filling it in onPostExecute.
     */
    ArrayList<QuotesBean> quotesList = new ArrayList<>();
    /**
     * Filled by LoadQuoteList off the main thread, then moved into quotesList on it.
     */
    private final ArrayList<QuotesBean> loadedQuotes = new ArrayList<>();

    /**
     * Needs activityContext already set, since it is passed to the adapter; onCreate assigns it
     * just before this call.
     */
    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        iv_back = findViewById(R.id.iv_back);
        bannerAdLayout = findViewById(R.id.llBannerAds);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        quotesList.clear();
        // Each callback passes a type string that saveImageAndShare matches exactly; a value it
        // does not recognise makes it return without sharing.
        mAdapter = new ImageListAdapter(activityContext, quotesList, new ImageListAdapter.CustomItemClickListener() {
            @Override
            public void onInstaAppShareClick(View v, Integer position, Bitmap image) {
                saveImageAndShare(image, "IsInstaShare");
            }

            @Override
            public void onShareClick(View v, Integer position, Bitmap image) {
                Log.e("CLICK22", "-----share----" + image);
                saveImageAndShare(image, "Is_Share");

            }

            @Override
            public void onWhatsAppShareClick(View v, Integer position, Bitmap image) {
                saveImageAndShare(image, "IsWhatsShare");
            }

            @Override
            public void onfbAppShareClick(View v, Integer position, Bitmap image) {
                saveImageAndShare(image, "IsFBShare");
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * load the json data
     */
    private void loadJSONData() {
        // Expects a top-level object with an array "data" whose elements each hold "queto_text"; a
        // JSONException ends the loop but keeps earlier quotes, so if the third element lacks the
        // key, the first two remain in loadedQuotes.
        try {
            Log.d("JsonFile", "loadJSONData");
            JSONObject obj = new JSONObject(readJSONFromAsset());
            Log.d("JsonFile", "obj" + obj);
            if (obj.has("data")) {
                JSONArray m_jArry = obj.getJSONArray("data");
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    Log.d("Details-->", jo_inside.getString("queto_text"));
                    String quoteText = jo_inside.getString("queto_text");
                    QuotesBean quotesBean = new QuotesBean();
                    quotesBean.setQueto_text(quoteText);
                    // Adds to loadedQuotes, not quotesList, because this runs on the background
                    // thread while the adapter reads quotesList on the main thread.
                    loadedQuotes.add(quotesBean);
                }
            } else {
                Log.e("JsonFile", "No value for data");
            }

            Log.d("JsonFile", "quotesList" + loadedQuotes.size());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("JsonFile", "JSONException " + e.getMessage());
        }
    }


    private String readJSONFromAsset() {
        String json;
        try {
            // Sizes the buffer from available(), reads the asset into it and decodes it as UTF-8;
            // on IOException it logs and returns null.
            InputStream is = getAssets().open("queto.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.d("JsonFile", "IOException" + ex.getMessage());
            return null;
        }
        return json;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_image);
        // The action bar is hidden because the layout supplies its own back icon, iv_back.
        getSupportActionBar().hide();
        activityContext = this;
        initView();

        // Started after initView, so mAdapter exists when onPostExecute calls
        // notifyDataSetChanged.
        new LoadQuoteList().execute();
        LoadAds.loadInterstitialAds(getApplicationContext(), GreetingCardActivity.this);
        // The banner is requested only when a network is available; the interstitial load is
        // requested regardless.
        if (BMACUtils.isNetworkAvailable(getApplicationContext())) {
            LoadAds.loadAdmob(this, bannerAdLayout);
        }

        iv_back.setOnClickListener(view -> {
            onBackPressed();
        });
    }


    /**
     * AsyncTask runs onPreExecute, doInBackground and onPostExecute in that order; the first and
     * last run on the main thread.
     */
    public class LoadQuoteList extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            loadJSONData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Copies the parsed quotes into the adapter's list on the main thread, then
            // notifyDataSetChanged makes the RecyclerView rebind its rows.
            quotesList.addAll(loadedQuotes);
            Log.e("IMAGELIST", "--quotesList--5555--" + quotesList.size());
            mAdapter.notifyDataSetChanged();
            // progressDialog was created in onPreExecute, which runs before this method, so it is
            // set here.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(GreetingCardActivity.this);
            progressDialog.setMax(100);
            // Not cancelable, so the back key cannot dismiss the dialog while the file is parsed.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait..");
            progressDialog.show();
        }
    }

    /*share Image*/
    private void saveImageAndShare(Bitmap image, String type) {
        // The card is saved as Documents/<app name>/<app name><share label>.jpg; with app name "X"
        // and label "Share" that gives Documents/X/XShare.jpg, so each share reuses one file.
        String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        File folder = new File(documentsPath + "/" + getResources().getString(R.string.app_name));
        Log.i("Directory", "==" + folder);
        folder.mkdirs();
        String cardName = getResources().getString(R.string.app_name) + getResources().getString(R.string.menu_share) + ".jpg";
        @SuppressLint("SdCardPath") File cardFile = new File(folder, cardName);
        // The previous card is deleted first so the new image replaces it.
        if (cardFile.exists()) {
            cardFile.delete();
        }
        try {

            final FileOutputStream outputStream = new FileOutputStream(cardFile);
            // Compresses as JPEG at quality 90 out of 100.
            image.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            // Nothing is shared without the whole card.
            e.printStackTrace();
            // If writing fails, the method returns before any intent is built.
            return;
        }
        // The authority is APPLICATION_ID plus ".provider"; getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        Uri intentUri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".provider", cardFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, intentUri);
        // The plain, messaging-app and photo-app types fall through to the chooser at the end, the
        // FB type starts its own intent and returns, and an unknown type returns without starting
        // anything.
        if (type.equals("Is_Share")) {
            // plain share: no target package, the chooser decides
        } else if (type.equals("IsWhatsShare")) {
            shareIntent.setPackage("com.whatsapp");


        } else if (type.equals("IsFBShare")) {
            boolean appInstalled = false;
            // Lists activities able to take the send intent; the first whose package name starts
            // with the given prefix becomes the target.
            final List<ResolveInfo> handlers = getPackageManager().queryIntentActivities(shareIntent, 0);

            for (final ResolveInfo app : handlers) {

                if (app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    shareIntent.setPackage(app.activityInfo.packageName);
                    appInstalled = true;
                    break;
                }
            }
            // With no matching app, the share is replaced by a VIEW intent that opens the sharer
            // web page with the content URI as its u parameter.
            if (!appInstalled) {

                String urlToShare = "https://www.facebook.com/sharer/sharer.php?u=" + intentUri;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlToShare));
                shareIntent = intent;
            }
            // Started directly without a chooser, then returns so the chooser call below is
            // skipped.
            startActivity(shareIntent);
            return;

        } else if (type.equals("IsInstaShare")) {
            shareIntent.setPackage("com.instagram.android");
        } else {
            return;
        }
        // Wraps the intent in a chooser with an empty title; when a package was set, only
        // activities from that package can receive it.
        startActivity(Intent.createChooser(shareIntent, ""));
    }

}
