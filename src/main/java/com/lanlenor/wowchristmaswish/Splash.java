/*
 * Startup screen that initializes Firebase and the mobile ads SDK and prepares the app's folders
 * under public Documents. It wipes and recreates the app-named folder, ensures the sibling
 * "RecordedVideo" folder exists, then shows the splash layout and opens Home after a fixed delay.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class Splash extends Activity {

    /**
     * Delay in milliseconds before Home opens, so 5000 means five seconds.
     */
    private static final int SPLASH_DISPLAY_TIME = 5000;

    /**
     * Back presses are ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate( bundle );
        FirebaseApp.initializeApp(this);
        // The completion callback is empty, so the splash does not wait for ads setup before
        // moving on.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator+ getString(R.string.app_name));
        file.mkdirs();
        // After the mkdirs call above the folder usually exists, and deleteDirectory then removes
        // everything in it and recreates it empty.
        if(file.exists()){
            try {
                deleteDirectory();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else {
            new File("/sdcard/WowChristmasWish/").mkdirs();
        }

        // This path has no separator between the app name and "RecordedVideo", so it is a sibling
        // of the wiped folder and recorded videos survive each launch.
        File recordedFolder  = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() +  File.separator+ getString(R.string.app_name)+"RecordedVideo");

        recordedFolder.mkdirs();

        if (!recordedFolder.exists()) {
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator+ getString(R.string.app_name)+"RecordedVideo").mkdirs();
        }
        setContentView(R.layout.splash);
        // After the delay Home starts and the splash finishes, so Back from Home does not return
        // here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent homeintent = new Intent( Splash.this, Home.class );
                startActivity( homeintent );
                finish();
            }
        }, SPLASH_DISPLAY_TIME);
    }

    /**
     * FileUtils.deleteDirectory removes the folder and all its contents recursively and throws
     * IOException if that fails; the folder is then recreated empty.
     */
    public void deleteDirectory() throws IOException {

        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator+ getString(R.string.app_name);
        Log.i("Save_Share==>","DeletePath==>"+dirPath);
        FileUtils.deleteDirectory(new File(dirPath));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator+ getString(R.string.app_name));
        file.mkdirs();

    }
}
