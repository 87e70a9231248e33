/*
 * Settings screen where the user picks one of three size options, stored as 0, 1 or 2 under the
 * preference key "selectedval", and opens help, about, share and external links. onCreate sets the
 * layout before initViews, because initViews looks up every view, wires them all to this
 * activity's onClick and restores the saved choice. onClick keeps the three check images in step,
 * so exactly one is checked, and persists the choice through setSelectedvalue. Menu rows either
 * start an activity directly or build an Intent that is started once at the end of onClick.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlenor.wowchristmaswish.util.Utils;

public class Setting extends Activity implements View.OnClickListener {

    /**
     * Clickable menu rows; each is registered with onClick, which routes them by view id.
     */
    private RelativeLayout layouthowtouse, layoutaboutus, layoutversion, layoutshare, layoutmoreapp, bmaclayout;
    private RelativeLayout imgback;
    private TextView txtTitle;
    /**
     * Check marks for the small, medium and large options; onClick swaps their images so only the
     * chosen one shows ic_checked.
     */
    ImageView imageSmall, imageMedium, imageLarge;

    private void initViews() {

        /*This code for changing status bar color*/
        Window window = this.getWindow();
        // The system-bar-backgrounds flag is needed for the status bar colour set on the next line
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.navigationcolor));

        imgback = findViewById(R.id.homelayout);
        txtTitle = findViewById(R.id.txtTitle);
        imgback.setOnClickListener(this);
        Typeface type = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtTitle.setTypeface(type);
        layouthowtouse = findViewById(R.id.relativeHowtouse);
        layoutaboutus = findViewById(R.id.layoutaboutus);
        layoutversion = findViewById(R.id.layoutVersion);
        layoutshare = findViewById(R.id.layoutShare);
        layoutmoreapp = findViewById(R.id.layoutmoreapp);
        bmaclayout = findViewById(R.id.bmaclayout);

        RelativeLayout rellarge = findViewById(R.id.rellarge);
        RelativeLayout relmedium = findViewById(R.id.relmedium);
        RelativeLayout relsmall = findViewById(R.id.relsmall1);
        TextView txtshare = findViewById(R.id.txtshare);

        imageSmall = findViewById(R.id.imgsmall);
        imageMedium = findViewById(R.id.imgmedium);
        imageLarge = findViewById(R.id.imglarge);

        // Both each size row and its check image are registered, and onClick takes either id.
        rellarge.setOnClickListener(this);
        relmedium.setOnClickListener(this);
        relsmall.setOnClickListener(this);
        imageLarge.setOnClickListener(this);
        imageSmall.setOnClickListener(this);
        imageMedium.setOnClickListener(this);
        layouthowtouse.setOnClickListener(this);
        layoutaboutus.setOnClickListener(this);
        layoutversion.setOnClickListener(this);
        layoutshare.setOnClickListener(this);
        layoutmoreapp.setOnClickListener(this);
        bmaclayout.setOnClickListener(this);
        txtshare.setOnClickListener(this);

        // getPackageInfo can throw for an unknown package name; the catch leaves the version text
        // as the layout defines it. With versionName "1.2" and code 5 the label reads "Version -
        // 1.2(5)".
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            Log.i("Versionnm","Name==>"+version);
            Log.i("VersionCode","Code==>"+verCode);
            TextView verName = findViewById(R.id.versionname);
            verName.setText("Version - " + version + "(" + verCode + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the same preference file and key that setSelectedvalue writes. The default 1
        // makes medium the choice before anything is saved, and any other stored value, such as 7,
        // also falls to medium.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(Utils.ShareredPrefName, Activity.MODE_PRIVATE);
        int val = preferences.getInt("selectedval", 1);
        Log.i("CheckValue==>","val==>"+val);
        // Only the saved option is set to checked here; the other two keep whatever image the
        // layout gives them.
        if (val == 0) {
            imageSmall.setImageResource(R.mipmap.ic_checked);

        } else if (val == 1) {
            imageMedium.setImageResource(R.mipmap.ic_checked);

        } else if (val == 2) {
            imageLarge.setImageResource(R.mipmap.ic_checked);

        } else {
            imageMedium.setImageResource(R.mipmap.ic_checked);
        }


    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Size rows and check images share branches, so tapping either the row or its image
        // selects that size.
        switch (v.getId()) {
            case R.id.relsmall1:
            case R.id.imgsmall:
                // Each size branch checks one image, unchecks the other two and saves 0, 1 or 2,
                // which matches the mapping initViews uses to restore the choice.
                imageSmall.setImageResource(R.mipmap.ic_checked);
                imageMedium.setImageResource(R.mipmap.ic_unchecked);
                imageLarge.setImageResource(R.mipmap.ic_unchecked);

                setSelectedvalue(0);
                break;
            case R.id.relmedium:
            case R.id.imgmedium:
                imageMedium.setImageResource(R.mipmap.ic_checked);
                imageSmall.setImageResource(R.mipmap.ic_unchecked);
                imageLarge.setImageResource(R.mipmap.ic_unchecked);
                setSelectedvalue(1);
                break;
            case R.id.rellarge:
            case R.id.imglarge:
                imageLarge.setImageResource(R.mipmap.ic_checked);
                imageMedium.setImageResource(R.mipmap.ic_unchecked);
                imageSmall.setImageResource(R.mipmap.ic_unchecked);
                setSelectedvalue(2);
                break;
            // The back row behaves like the system Back button and closes this screen.
            case R.id.homelayout:
                onBackPressed();
                break;
            case R.id.relativeHowtouse:
                // Only the intent is built here; it is started by the shared startActivity call
                // after the switch.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app.example/blog/how-to-use-wow-christmas-wish-app-on-android-and-iphone"));
                break;

            case R.id.layoutaboutus:
                intent = new Intent(getApplicationContext(), AboutUs.class);
                break;
            case R.id.layoutmoreapp:
                // This row starts its activity inside the branch and leaves intent null, so the
                // call after the switch is skipped; ActivityNotFoundException is caught and
                // ignored when nothing can open the link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (ActivityNotFoundException anfe) {
                }
                break;
            case R.id.txtshare:
                // Plain-text send intent whose subject is the app name; other apps offer
                // themselves as targets.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareMessage = "Chistmas Wish Video Creator Download now :\nhttps://link.example/download";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                break;
            case R.id.bmaclayout:

                // The target link comes from a string resource and is started directly, so intent
                // stays null.
                String bmac=getString(R.string.bmac_link);
                Uri uri = Uri.parse(bmac);

                startActivity(new Intent(Intent.ACTION_VIEW, uri));

                break;
            default:
                break;
        }
        // Only the help, about and share branches assign intent; the size and back branches leave
        // it null and start nothing here.
        if (intent != null)
            startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initViews, because its findViewById calls need
        // these views.
        setContentView(R.layout.settings1);
        initViews();
    }

    /**
     * Stores the chosen size under "selectedval", the key initViews reads. commit writes
     * synchronously before returning, so the value is saved by the time onClick finishes; its
     * boolean result is not checked.
     */
    public void setSelectedvalue(int selectedValue) {
        SharedPreferences preferences = getSharedPreferences(Utils.ShareredPrefName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("selectedval", selectedValue);
        editor.commit();
    }
}
