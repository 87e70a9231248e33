/*
 * Records a voice clip from the microphone while a video clip is shown, then uses mobile-ffmpeg to
 * join the clip and the recording into one MP4 that can be played or shared. initViews reads the
 * intent extras and picks a mode in chkGalleryVideo. With a GalleryVideoPath extra the clip plays
 * at once (mode 0). With an imgurl extra, DownloadFileFromURL fetches the "video" URL and points
 * videoPath at the saved file (mode 1). The record button calls start(), which opens a
 * MediaRecorder on audioPath and posts recordTimerTask once a second. stop() shows the progress
 * dialog and a second later runs TestAudio (mode 0) or CreateVideo2 (mode 1); their FFmpeg
 * callbacks reach SuccessDialog, which dismisses the dialog and reveals the play button.
 */
package com.lanlenor.wowchristmaswish;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.lanlenor.mylib.Utility.BMACPermissions;
import com.lanlenor.wowchristmaswish.util.LoadAds;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

/**
 * One activity handles every button through onClick, keyed on the view id. Most state lives in
 * fields that the timers, the FFmpeg callbacks and the download task all read and write.
 */
public class Recorder4 extends Activity implements View.OnClickListener {

    private ImageButton btnpaush, btnplay, btnimageclear1;
    private ImageButton imgclear;
    private ImageView btnrecordaudio, btnstopmic;
    private TextView btnsave;
    /**
     * Pulsing scale animation on the record button, built in initViews. It is started with each
     * recording and cancelled on every path that ends one.
     */
    private ObjectAnimator scaleDown;
    private Thread thread;
    /**
     * Non-null only between start() and stop(). stop() uses the null check to decide whether there
     * is a recording to finish and a video to build.
     */
    private MediaRecorder myRecorder;
    private MediaPlayer myPlayer;
    /**
     * Path of the final muxed video, set by whichever build method ran. The play and save buttons
     * both read it; the play button refuses while it is null.
     */
    private String FinalOutputVideo;
    private String GalleryVideoPath;
    /**
     * recordTime counts seconds while recording and is advanced by recordTimerTask. playTime is
     * the same counter for playback, advanced by playTimerTask.
     */
    int recordTime, playTime;
    private String videoUrl;
    SeekBar seekBar;
    TextView recordingTimeView, secondsTextView;
    Handler handler;
    /**
     * 0 when the intent carried a gallery video path, 1 when it carried an image URL and the clip
     * was downloaded. It chooses both the recording timer branch and the build method that stop()
     * schedules.
     */
    private int chkGalleryVideo;
    /**
     * Flipped by every start and stop path; onClick uses it to decide whether the record button
     * starts or stops, and recordTimerTask stops rescheduling once it is false.
     */
    Boolean isRecording;
    private Boolean isRecord, isClear, isPreview;
    /**
     * The file MediaRecorder writes to; start() sets audioPath to the same path. The clear button
     * deletes this file.
     */
    String recordPath;
    private long mStartTime;
    private String audioPath;
    /**
     * Mirrors the last value getCreateTime returned from a matching range.
     */
    private int callvalue;
    /**
     * Either the intent's gallery path or, in mode 1, the file DownloadFileFromURL saved. A failed
     * download sets it to null, which CreateVideo2 checks through getSeconds.
     */
    private String videoPath;
    /**
     * Seconds recorded since start(); in mode 1 it keeps counting across both minutes while
     * recordTime restarts, so the seek bar sees one continuous count.
     */
    private int seekbarprogress;
    private int minVar;

    private ProgressDialog progressDialog;
    /**
     * Request code shared by both permission arrays in requestPermission.
     */
    private final int codeStoragPermission = 0;
    private LinearLayout adlayout;
    /**
     * uprecordtime is 0 during the first minute of a mode 1 recording and 1 during the second.
     * initialIndex is what play() uses as the seek bar maximum.
     */
    private int uprecordtime, initialIndex;
    private SharedPreferences prefs;
    private AdView fbAdview;
    private InterstitialAd fbInterstial;

    /**
     * Sets the flags and counters before onCreate runs, so the first click sees a stopped, empty
     * recorder state.
     */
    public Recorder4() {

        initialIndex = 0;
        isClear = false;
        isRecord = false;
        isPreview = false;
        minVar = 0;
        uprecordtime = 0;
        isRecording = false;
        recordPath = null;
        thread = new Thread();

        seekbarprogress = 0;
        chkGalleryVideo = 0;

    }

    private final int []amplitudes=new int[100];

    /**
     * Each case reads and updates the shared flags; the record and save cases can both reach
     * stop(), which schedules the video build.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getVideo:
                Toast.makeText(getApplicationContext(), "Call Video", Toast.LENGTH_LONG).show();
                break;

            // When recording, the recorder is stopped and released here directly instead of
            // through stop(), so no progress dialog appears and no video build is scheduled before
            // leaving.
            case R.id.img_back:
                try {
                    if (isRecording) {
                        myRecorder.stop();
                        myRecorder.release();
                        myRecorder = null;
                        mStartTime = 0;
                        scaleDown.cancel();
                        isRecording = false;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onBackPressed();
                break;

            // Toggles recording. The animation, flag and icon are changed after start() or stop()
            // returns, so isRecording is still false while start() posts the first timer tick.
            case R.id.btnrecordaudio:
                try {
                    if (!isRecording) {
                        start();
                        scaleDown.start();
                        isRecording = true;
                        btnrecordaudio.setImageResource(R.mipmap.ic_stop);
                        Log.i("isrecording", "start" + isRecording);
                    } else {
                        stop();
                        scaleDown.cancel();
                        isRecording = false;
                        btnrecordaudio.setImageResource(R.mipmap.ic_record);
                        Log.i("isrecording", "stop" + isRecording);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Nothing to clear before a first recording. Clearing deletes the file and nulls
            // audioPath, so the save button then refuses, and the button row goes back to its
            // pre-build state.
            case R.id.imgclear:
                if (recordPath == null) {
                    return;
                }
                File file = new File(recordPath);
                file.delete();
                audioPath = null;
                Toast.makeText(getApplicationContext(), "Clear Recording", Toast.LENGTH_LONG).show();
                seekBar.setProgress(0);
                secondsTextView.setText("0:00");
                btnplay.setVisibility(View.INVISIBLE);
                btnpaush.setVisibility(View.VISIBLE);
                btnimageclear1.setVisibility(View.VISIBLE);
                imgclear.setVisibility(View.INVISIBLE);
                break;

            // Hands the absolute path of the built video to PlayVideo through the "selectedvideo"
            // extra.
            case R.id.btnplay:

                if (FinalOutputVideo != null) {
                    File f = new File(FinalOutputVideo);
                    String displayvideofile = f.getAbsolutePath();
                    Log.i("Path", "displayvideofile==>" + displayvideofile);
                    Intent playvideo = new Intent(getApplicationContext(), PlayVideo.class);
                    playvideo.putExtra("selectedvideo", displayvideofile);
                    startActivity(playvideo);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Record Audio First", Toast.LENGTH_LONG).show();
                }


                break;

            // While recording, the first press only stops, which starts the build. A later press
            // moves on to Share_Screen with FinalOutputVideo, provided a recording path is still
            // set.
            case R.id.btnsave:
                Log.i("TestingData==>", "VideoPath==>" + videoPath + " AudioPath==>" + audioPath);
                if (isRecording) {
                    stop();
                    scaleDown.cancel();
                    isRecording = false;
                    btnrecordaudio.setImageResource(R.mipmap.ic_record);
                } else {
                    if (audioPath != null) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(audioPath);
                        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        Log.v("time", durationStr);
                        Log.i("TestingDuration===>", "TimeDuration==>" + durationStr);
                        // Duration modulo two minutes, in seconds: 150000 ms gives 150000 % 120000
                        // = 30000, then 30000 / 1000 = "30". The value is only logged.
                        String timeInSeconds = String.valueOf(Long.parseLong(durationStr) % 120000 / 1000);
                        Log.i("@@@@@Time==>", "Seconds==>" + timeInSeconds);
                        try {
                            // release() is declared here to throw IOException, so it is caught and
                            // rethrown unchecked.
                            mmr.release();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        Intent next = new Intent(getApplicationContext(), Share_Screen.class);
                        next.putExtra("VideoPath", FinalOutputVideo);
                        startActivity(next);
                        // finish() removes this screen from the back stack once the share screen
                        // is opened.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Video can not be generated.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Run from onCreate to empty the app's cache directory. Any exception is swallowed, so a
     * failed delete never stops the screen from opening.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            Log.i("DeleteCatch===>", "Dir==>" + dir);
            if (dir != null && dir.isDirectory()) {
                Log.i("DeleteCatch===>", "IF==>Dir==>" + dir + " isDirectory==>" + dir.isDirectory());
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are deleted before their directory, and the first child that cannot be
     * deleted makes the whole call return false without trying the rest. A plain file goes
     * straight to delete().
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteDir(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // Writes an ffmpeg concat list file with one entry per path and returns its path, or "/" on failure.
    private String generateList(ArrayList<String> list) {
        File listFile;
        Writer writer = null;
        try {
            // The suffix is a random number from 0 to 199, so the list name can repeat and an
            // earlier list with the same name is overwritten.
            String listName = "ffmpeg-list" + new Random().nextInt(200) + ".txt";
            String listPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                    + File.separator + getString(R.string.app_name)
                    + File.separator + listName;
            listFile = new File(listPath);
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(listFile)));
            for (String input : list) {
                // Single quotes are escaped for the concat format by closing the quote, adding an
                // escaped quote and reopening: a path it's.mp4 is written as file 'it'\''s.mp4'.
                writer.write("file '" + input.replace("'", "'\\''") + "'\n");
                Log.d("Test", "1Writing to list file: file '" + input + "'");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Callers always get a non-null string; on a write failure the concat command receives
            // "/" as its list.
            return "/";
        } finally {
            // The writer is closed in finally so the file is flushed on the success path and the
            // handle is released on the failure path.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("Test", "2Wrote list file to " + listFile.getAbsolutePath());
        return listFile.getAbsolutePath();
    }

    /**
     * Looks up the "_data" column for a content URI and returns it from the first row.
     * createVideoWithAudio uses it to turn its two URIs into file paths for FFmpeg.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] projection = {"_data"};
        Cursor cursor = new CursorLoader(getApplicationContext(), contentUri, projection, null, null, null).loadInBackground();
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }

    private void requestPermission() {
        // API 33 and above ask for the media read permissions; older levels ask for external
        // storage read and write. Both use the same request code.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
                            "android.permission.READ_MEDIA_VIDEO"}, codeStoragPermission);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"}, codeStoragPermission);
        }
    }

    /**
     * Binds the views, builds the record animation and reads the intent extras that decide the
     * mode. onCreate registers most click listeners after this returns, so the views must be bound
     * here first.
     */
    private void initViews() {

        imgclear = findViewById(R.id.imgclear);
        TextView createvideoontitle = findViewById(R.id.toolbar_title);
        createvideoontitle.setText(getString(R.string.recorder));
        btnrecordaudio = findViewById(R.id.btnrecordaudio);
        ImageView recordimg = findViewById(R.id.recordimg);
        secondsTextView = findViewById(R.id.txtsecond);
        btnplay = findViewById(R.id.btnplay);
        seekBar = findViewById(R.id.seekBar);
        btnpaush = findViewById(R.id.btnpaush);
        btnimageclear1 = findViewById(R.id.imgclear1);
        btnsave = findViewById(R.id.btnsave);
        recordingTimeView = findViewById(R.id.recordingtime);
        videoView = findViewById(R.id.videoView);
        adlayout = findViewById(R.id.adlayout);

        // Returning true consumes every touch, so the user cannot drag the seek bar; only the
        // timer tasks move its progress.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The record button grows to 1.2x over one second and shrinks back, repeating in reverse
        // until cancelled.
        final PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        final PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1.2f);

        scaleDown = ObjectAnimator.ofPropertyValuesHolder(btnrecordaudio, scaleXValuesHolder, scaleYValuesHolder);
        scaleDown.setDuration(1000);
        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
        TextView txtplay = findViewById(R.id.txtplay);
        TextView txtrecorder = findViewById(R.id.txtrecorder);
        TextView txtclear = findViewById(R.id.txtclear);
        TextView txtsecond = findViewById(R.id.txtsecond);
        TextView recordingtime = findViewById(R.id.recordingtime);
        ImageView imgback = findViewById(R.id.img_back);
        imgback.setOnClickListener(this);


        // Loads the font from the app's assets and applies it to the labels and the save button.
        final Typeface tf = Typeface.createFromAsset(getAssets(), "fontstyle___.TTF");
        txtplay.setTypeface(tf);
        txtrecorder.setTypeface(tf);
        txtclear.setTypeface(tf);
        recordingtime.setTypeface(tf);
        txtsecond.setTypeface(tf);
        btnsave.setTypeface(tf);

        // Timer tasks are posted on this handler; stopPlay clears everything queued on it.
        handler = new Handler();

        // Three extras drive the mode: imgurl (preview image and download mode), video (the clip
        // URL to download) and GalleryVideoPath (a clip to play directly).
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("imgurl");
        videoUrl = intent.getStringExtra("video");
        videoPath = intent.getStringExtra("GalleryVideoPath");

        Log.i("KKKTestingData==>", "VideoPath==>" + videoPath);
        Log.i("KKKTestingData==>", "VideoUrl==>" + videoUrl);
        Log.i("KKKTestingData==>", "imageUrl==>" + imageUrl);

        // A gallery clip plays at once and the preview image is hidden. chkGalleryVideo 0 makes
        // the timer cap recording at the clip's length.
        if (videoPath != null) {
            PlayVideo(videoPath);
            recordimg.setVisibility(View.GONE);
            chkGalleryVideo = 0;
        }

        try {
            // An image URL switches to mode 1: the video view is hidden and the clip at videoUrl
            // is downloaded in the background. If both extras are present, this mode wins because
            // it is checked last.
            if (imageUrl != null) {

                chkGalleryVideo = 1;

                videoView.setVisibility(View.GONE);

                new DownloadFileFromURL().execute(videoUrl);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        Log.i("imgurl", "imgurl==>" + imageUrl);
        Log.i("video", "RecordVideo==>" + videoUrl);
        // Glide loads the image URL, or the placeholder, into the preview image.
        Glide.with(getApplicationContext()).load(imageUrl).placeholder(R.drawable.placeholderimage).into(recordimg);

        createvideoontitle.setTypeface(Typeface.createFromAsset(this.getAssets(), "fontstyle___.TTF"));

        imgclear.setOnClickListener(this);
        Window window = this.getWindow();
        // The system-bar flag is needed for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.navigationcolor));
        Log.i("filepath", "Path==>" + recordPath);
    }


    /**
     * Builds a video at least as long as the recording: the clip is listed getCreateTime times,
     * concatenated, and 1500 ms later muxed with the recording. Both FFmpeg runs pass true, so
     * either one finishing with exit code 0 shows SuccessDialog.
     */
    public void CreateVideo() {


        Log.i("Recorder===>", "VideoPath==>" + videoPath);
        Log.i("Recorder===>", "AudioPath==>" + audioPath);
        Log.i("Recorder===>", "VideoPath::::==>" + videoPath);

        try {
            videoView.setVisibility(View.GONE);
            copylist = new ArrayList<>();
            String AudioSeconds = getSeconds(audioPath);
            String VideoSeconds = getSeconds(videoPath);
            Log.i("Recorder===>", "VideoSeconds==>" + VideoSeconds);
            Log.i("Recorder===>", "AudioSeconds==>" + AudioSeconds);

            // "0" means under one second of audio; the progress dialog shown by stop() is
            // dismissed here because no FFmpeg callback will do it.
            if (AudioSeconds.equals("0")) {
                Log.i("Recorder===>", "IFFFFFF==>" + AudioSeconds);
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please Create Proper Video ", Toast.LENGTH_LONG).show();
                return;
            } else {

                // Copy count from the duration tables: a 3-second clip with 12 seconds of audio
                // gives 4 entries in the concat list.
                int Value = getCreateTime(AudioSeconds, VideoSeconds);

                Log.i("Recorder===>", "Value=>" + Value);
                for (int i = 0; i < Value; i++) {
                    copylist.add(videoPath);
                }

                String concatName = "WhatsSaverFile" + new Random().nextInt(200) + ".mp4";

                String fileout = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                        + File.separator + getString(R.string.app_name)
                        + File.separator + concatName;

                Log.i("TestingPathData==>", "VideoPath==>" + videoPath);
                Log.e("CreateVideo", "copylist:" + new Gson().toJson(copylist));

                String list = generateList(copylist);

                Log.i("Recorder===>", "VideoSeconds=>" + videoPath);
                Log.i("Recorder===>", "FileOUT=>" + fileout);
                Log.i("Recorder===>", "list=>" + list);

                try {
                    // Concat demuxer with stream copy, so the clip is repeated without
                    // re-encoding; every entry must share the same codec settings, which holds
                    // because it is the same file.
                    String[] cList = {"-y", "-f", "concat", "-i", list, "-c", "copy", fileout};
                    execFFmpegBinary(cList, true);


                    String outputName = "WhatsSaverAudio" + new Random().nextInt(200) + ".mp4";
                    String sout = audioPath;
                    Log.i("TestingPathData==>", "AudioPath==>" + audioPath);

                    // No separator is added between the app name and "RecordedVideo/", so the
                    // folder name is the app name joined to that word.
                    FinalOutputVideo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + "RecordedVideo/" + outputName;

                    // The mux is posted 1500 ms after the concat is queued, not chained to the
                    // concat's callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // -map 0:v:0 takes the video stream from the concatenated file and
                            // -map 1:a:0 the audio from the recording; -c copy keeps both streams
                            // without re-encoding.
                            String[] muxCommand = {"-y", "-i", fileout, "-i", sout, "-c", "copy", "-map", "0:v:0", "-map", "1:a:0", FinalOutputVideo};
                            execFFmpegBinary(muxCommand, true);
                        }
                    }, 1500);
                    Log.i("Recorder===>", "FileVideo=>" + fileout);
                    Log.i("Recorder===>", "Fileaudio=>" + sout);
                    Log.i("Recorder===>", "fileOutPut=>" + FinalOutputVideo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mode 1 build, run by stop() after a downloaded clip. The clip is concatenated once per
     * second of audio, then the mux runs from the concat's own callback, so the two steps stay in
     * order.
     */
    private void CreateVideo2() {
        Log.i("CheckAudio==>", "VideoFile==>" + videoPath);
        Log.i("CheckAudio==>", "AudioFile==>" + audioPath);

        String AudioSeconds = getSeconds(audioPath);
        String VideoSeconds = getSeconds(videoPath);
        Log.i("CheckAudio==>", "VideoSeconds==>" + VideoSeconds);
        Log.i("CheckAudio==>", "AudioSeconds==>" + AudioSeconds);

        videoView.setVisibility(View.GONE);

        copylist = new ArrayList<>();

        // A clip that could not be downloaded has no duration, and the video can't be built.
        if (VideoSeconds == null || AudioSeconds.equals("0")) {
            Log.i("Recorder===>", "IFFFFFF==>" + AudioSeconds);
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Please Create Proper Video ", Toast.LENGTH_LONG).show();
            return;
        } else {
            Log.i("Recorder===>", "execFFmpegBinary=>");


            // Called only for its effect on callvalue; the copy count below comes from the audio
            // length instead.
            getCreateTime(AudioSeconds, VideoSeconds);

            // One entry per second of audio: 12 seconds of audio lists the clip 12 times, so even
            // a 1-second clip covers the recording.
            for (int i = 0; i < Integer.parseInt(AudioSeconds); i++) {
                copylist.add(videoPath);
            }

            String concatName = "WhatsSaverFile" + new Random().nextInt(200) + ".mp4";

            String fileout = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                    + File.separator + getString(R.string.app_name)
                    + File.separator + concatName;
            String list = generateList(copylist);

            Log.i("Recorder===>", "VideoSeconds=>" + videoPath);
            Log.i("Recorder===>", "FileOUT=>" + fileout);
            Log.i("Recorder===>", "list=>" + list);

            try {
                // -safe 0 lets the concat demuxer accept the absolute paths written to the list.
                String[] cList = {"-y", "-f", "concat", "-safe", "0", "-i", list, "-c", "copy", fileout};

                String outputName = "WhatsSaverAudio" + new Random().nextInt(200) + ".mp4";
                FinalOutputVideo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + "RecordedVideo/" + outputName;

                // The mux starts once the concat has written fileout, and its success shows the
                // dialog.
                executeAsync(new ExecuteCallback() {
                    @Override
                    public void apply(final long executionId, final int returnCode) {
                        if (returnCode == 0) {
                            // -shortest ends the output at the shorter input: twelve copies of a
                            // 3-second clip give 36 seconds of video, and 12 seconds of audio cut
                            // the result to 12 seconds. With no codec options both streams are
                            // encoded with FFmpeg's defaults for MP4.
                            String[] muxCommand = {"-y", "-i", fileout, "-i", audioPath, "-shortest", FinalOutputVideo};
                            execFFmpegBinary(muxCommand, true);
                        } else {
                            // On failure only the log line is written; the progress dialog stays
                            // up because SuccessDialog is never reached.
                            Log.d("executeAsync", String.format("Encode failed with rc=%d.---> executionId: %d", returnCode, executionId));
                        }
                    }
                }, cList);
                Log.i("Recorder===>", "fileout=> " + fileout);
                Log.i("Recorder===>", "AudioPath=> " + audioPath);
                Log.i("Recorder===>", "FinalOutputVideo=> " + FinalOutputVideo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Muxes the clip and recording directly after 1500 ms without looping: video is copied, audio
     * is encoded to AAC, and -shortest ends the output with the shorter input. Success shows
     * SuccessDialog.
     */
    private void CreateVideoFromGallary() {
        Log.i("CheckAudio==>", "VideoFile==>" + videoPath);
        Log.i("CheckAudio==>", "AudioFile==>" + audioPath);

        String outputName = "WhatsSaverAudio" + new Random().nextInt(200) + ".mp4";
        FinalOutputVideo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + "RecordedVideo/" + outputName;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                execFFmpegBinary(new String[]{"-y", "-i", videoPath, "-i", audioPath, "-shortest", "-c:v", "copy", "-c:a", "aac",
                        "-map", "0:v:0", "-map", "1:a:0", FinalOutputVideo}, true);
            }
        }, 1500);
    }

    /**
     * Treats videoPath and audioPath as content URIs, resolves both to file paths, and writes
     * output_video.mp4 into the app's external files directory. Its callback only logs, so no
     * dialog follows either outcome.
     */
    private void createVideoWithAudio() {
        Log.d("createVideoWithAudio", "createVideoWithAudio.");
        String[] command = {"-y",
                "-i", getRealPathFromURI(Uri.parse(videoPath)),
                "-i", getRealPathFromURI(Uri.parse(audioPath)),
                "-c:v", "copy", "-c:a", "aac", "-shortest",
                getExternalFilesDir(null) + "/output_video.mp4"};
        executeAsync(new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                Log.d("executeAsync@", String.format("FFmpeg process exited with rc %d.@@@", returnCode));
                if (returnCode == 0) {
                    Log.d("executeAsync@", "Encode completed successfully@@.");
                } else {
                    Log.d("executeAsync@", String.format("Encode failed with rc=%d.---> executionId: %d@@@@", returnCode, executionId));
                }
            }
        }, command);
    }

    /**
     * Plays the clip in the VideoView with a media controller that is hidden 100 ms after playback
     * starts. The prepared listener then mutes the clip and turns looping off.
     */
    public void PlayVideo(String VideoPath) {
        Log.i("KKKTestingData==>", "PlayVideo==>" + VideoPath);
        videoView.setVisibility(View.VISIBLE);
        final MediaController mediaController = new MediaController(Recorder4.this);
        mediaController.setAnchorView(videoView);
        Uri uri = Uri.parse(VideoPath);
        Log.i("KKKTestingData==>", "PlayVideo==>Uri==>" + uri);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(preparedListener);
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
     * Final step of a successful build: dismisses the progress dialog that stop() showed and shows
     * a non-cancelable message. Its OK button disables the buttons and lets showButton bring back
     * play and clear one second later.
     */
    public void SuccessDialog() {
        progressDialog.dismiss();
        AlertDialog.Builder alertDialog = new AlertDialog
                .Builder(Recorder4.this);

        // Setting Dialog Title
        alertDialog.setTitle(getString(R.string.app_name));

        // Setting Dialog Message
        alertDialog.setMessage(getString(R.string.videosuccessmessage))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        btnimageclear1.setClickable(false);
                        btnpaush.setClickable(false);
                        btnplay.setClickable(false);
                        imgclear.setClickable(false);
                        showButton();


                    }
                });
        alertDialog.create().show();
    }

    /**
     * Mode 0 build, run by stop(): muxes the clip and the recording in one FFmpeg run. The
     * durations are only logged. Without -shortest the output runs to the longer input; video is
     * copied and audio is encoded to AAC.
     */
    public void TestAudio() {
        Log.i("CheckAudio==>", "VideoFile@@==>" + videoPath);
        Log.i("CheckAudio==>", "AudioFile@@==>" + audioPath);

        String AudioSeconds = getSeconds(audioPath);
        String VideoSeconds = getSeconds(videoPath);
        Log.i("CheckAudio==>", "VideoSeconds@@==>" + VideoSeconds);
        Log.i("CheckAudio==>", "AudioSeconds@@==>" + AudioSeconds);

        String outputName = "WhatsSaverAudio" + new Random().nextInt(200) + ".mp4";

        Log.i("TestingPathData==>", "AudioPath@@==>" + audioPath);

        FinalOutputVideo = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + getString(R.string.app_name) + "RecordedVideo/" + outputName;

        String[] muxCommand = {"-y", "-i", videoPath, "-i", audioPath, "-c:v", "copy", "-c:a", "aac",
                "-map", "0:v:0", "-map", "1:a:0", FinalOutputVideo};


        execFFmpegBinary(muxCommand, true);

        Log.i("TestingPathData==>", "AudioPath@@==>" + audioPath);

    }

    /**
     * Same flow as the array overload, with the command passed as a single string.
     */
    public void execFFmpegBinary(final String command, final boolean isSuccess) {
        Log.d("executeAsync", "ffmpegCommand " + command);
        executeAsync(new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                Log.d("executeAsync", String.format("FFmpeg process exited with rc %d.", returnCode));
                // Same rule as the array overload: only a zero exit with isSuccess set shows
                // SuccessDialog.
                if (returnCode == 0) {
                    Log.d("executeAsync", "Encode completed successfully.");
                    if (isSuccess) {
                        SuccessDialog();
                    }
                } else {
                    Log.d("executeAsync", String.format("Encode failed with rc=%d.---> executionId: %d", returnCode, executionId));
                }

            }
        }, command);
    }

    /**
     * Each call starts its own AsyncFFmpegExecuteTask on AsyncTask's shared thread pool, so
     * separate runs may overlap; order between them comes only from chaining inside a callback.
     */
    public void executeAsync(ExecuteCallback executeCallback, String command) {
        new AsyncFFmpegExecuteTask(command, executeCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Used by every build method; isSuccess chooses whether this run is the last step and should
     * show SuccessDialog.
     */
    private void execFFmpegBinary(final String[] arguments, final boolean isSuccess) {
        Log.d("executeAsync", "ffmpegCommand " + Arrays.toString(arguments));
        executeAsync(new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {
                Log.d("executeAsync", String.format("FFmpeg process exited with rc %d.", returnCode));
                // On exit code 0, isSuccess decides whether this step finishes the job and shows
                // SuccessDialog. A non-zero exit is only logged, and the progress dialog stays on
                // screen.
                if (returnCode == 0) {
                    Log.d("executeAsync", "Encode completed successfully.");
                    if (isSuccess) {
                        SuccessDialog();
                    }
                } else {
                    Log.d("executeAsync", String.format("Encode failed with rc=%d.---> executionId: %d", returnCode, executionId));
                }

            }
        }, arguments);
    }

    /**
     * Array form of executeAsync; arguments reach FFmpeg one per element, so paths with spaces
     * need no quoting.
     */
    private void executeAsync(ExecuteCallback executeCallback, String[] arguments) {
        new AsyncFFmpegExecuteTask(arguments, executeCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilt as a new list by CreateVideo and CreateVideo2 before each concat list is written.
     */
    ArrayList<String> copylist;
    private VideoView videoView;

    // How many copies of the video to concatenate, from the audio length (aTime) and video length (vTime) in seconds.
    public int getCreateTime(String aTime, String vTime) {


        // The first argument (audio seconds) picks the row and the second (video seconds) picks
        // the table. Example: a 3-second video with 12 seconds of audio falls in the second table
        // and gives 4 copies.
        int audioSeconds = Integer.parseInt(aTime);
        // Ranges overlap at their edges, and the else-if chain lets the lower range win: video of
        // 2 seconds uses the first table, and audio of 5 seconds in that table gives 2, not 5.
        // Values no branch covers, such as audio 0, 41 to 44 or above 120 seconds, or video above
        // 15 seconds, return 0 and leave callvalue unchanged.
        int videoSeconds = Integer.parseInt(vTime);

        // Clips of 0 to 2 seconds need the most copies: 30 seconds of audio gives 15.
        if (videoSeconds >= 0 && videoSeconds <= 2) {

            if (audioSeconds >= 1 && audioSeconds <= 5) {
                callvalue = 2;
                return 2;
            } else if (audioSeconds >= 5 && audioSeconds <= 10) {
                callvalue = 5;
                return 5;
            } else if (audioSeconds >= 10 && audioSeconds <= 15) {
                callvalue = 8;
                return 8;
            } else if (audioSeconds >= 15 && audioSeconds <= 20) {
                callvalue = 10;
                return 10;
            } else if (audioSeconds >= 20 && audioSeconds <= 25) {
                callvalue = 13;
                return 13;
            } else if (audioSeconds >= 25 && audioSeconds <= 30) {
                callvalue = 15;
                return 15;
            } else if (audioSeconds >= 30 && audioSeconds <= 35) {
                callvalue = 18;
                return 18;
            } else if (audioSeconds >= 35 && audioSeconds <= 40) {
                callvalue = 19;
                return 19;
            } else if (audioSeconds >= 45 && audioSeconds <= 50) {
                callvalue = 25;
                return 25;
            } else if (audioSeconds >= 50 && audioSeconds <= 55) {
                callvalue = 27;
                return 27;
            } else if (audioSeconds >= 55 && audioSeconds <= 60) {
                callvalue = 30;
                return 30;
            } else if (audioSeconds >= 60 && audioSeconds <= 65) {
                callvalue = 32;
                return 32;
            } else if (audioSeconds >= 65 && audioSeconds <= 70) {
                callvalue = 35;
                return 35;
            } else if (audioSeconds >= 70 && audioSeconds <= 75) {
                callvalue = 37;
                return 37;
            } else if (audioSeconds >= 75 && audioSeconds <= 80) {
                callvalue = 40;
                return 40;
            } else if (audioSeconds >= 80 && audioSeconds <= 85) {
                callvalue = 42;
                return 42;
            } else if (audioSeconds >= 85 && audioSeconds <= 90) {
                callvalue = 45;
                return 45;
            } else if (audioSeconds >= 90 && audioSeconds <= 95) {
                callvalue = 47;
                return 47;
            } else if (audioSeconds >= 95 && audioSeconds <= 100) {
                callvalue = 50;
                return 50;
            } else if (audioSeconds >= 100 && audioSeconds <= 120) {
                callvalue = 60;
                return 60;
            }
        } else if (videoSeconds >= 2 && videoSeconds <= 5) {
            if (audioSeconds >= 1 && audioSeconds <= 5) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 5 && audioSeconds <= 10) {
                callvalue = 3;
                return 3;
            } else if (audioSeconds >= 10 && audioSeconds <= 15) {
                callvalue = 4;
                return 4;
            } else if (audioSeconds >= 15 && audioSeconds <= 20) {
                callvalue = 8;
                return 8;
            } else if (audioSeconds >= 20 && audioSeconds <= 25) {
                callvalue = 10;
                return 10;
            } else if (audioSeconds >= 25 && audioSeconds <= 30) {
                callvalue = 12;
                return 12;
            } else if (audioSeconds >= 30 && audioSeconds <= 35) {
                callvalue = 14;
                return 14;
            } else if (audioSeconds >= 35 && audioSeconds <= 40) {
                callvalue = 16;
                return 16;
            } else if (audioSeconds >= 45 && audioSeconds <= 50) {
                callvalue = 18;
                return 18;
            } else if (audioSeconds >= 50 && audioSeconds <= 55) {
                callvalue = 20;
                return 20;
            } else if (audioSeconds >= 55 && audioSeconds <= 60) {
                callvalue = 22;
                return 22;
            } else if (audioSeconds >= 65 && audioSeconds <= 70) {
                callvalue = 24;
                return 24;
            } else if (audioSeconds >= 70 && audioSeconds <= 75) {
                callvalue = 26;
                return 26;
            } else if (audioSeconds >= 75 && audioSeconds <= 80) {
                callvalue = 28;
                return 28;
            } else if (audioSeconds >= 80 && audioSeconds <= 85) {
                callvalue = 30;
                return 30;
            } else if (audioSeconds >= 85 && audioSeconds <= 90) {
                callvalue = 32;
                return 32;
            } else if (audioSeconds >= 90 && audioSeconds <= 95) {
                callvalue = 34;
                return 34;
            } else if (audioSeconds >= 95 && audioSeconds <= 100) {
                callvalue = 36;
                return 36;
            } else if (audioSeconds >= 100 && audioSeconds <= 120) {
                callvalue = 38;
                return 38;
            }
        } else if (videoSeconds >= 5 && videoSeconds <= 10) {
            if (audioSeconds >= 1 && audioSeconds <= 5) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 5 && audioSeconds <= 10) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 10 && audioSeconds <= 15) {
                callvalue = 3;
                return 3;
            } else if (audioSeconds >= 15 && audioSeconds <= 20) {
                callvalue = 4;
                return 4;
            } else if (audioSeconds >= 20 && audioSeconds <= 25) {
                callvalue = 5;
                return 5;
            } else if (audioSeconds >= 25 && audioSeconds <= 30) {
                callvalue = 6;
                return 6;
            } else if (audioSeconds >= 30 && audioSeconds <= 35) {
                callvalue = 7;
                return 7;
            } else if (audioSeconds >= 35 && audioSeconds <= 40) {
                callvalue = 8;
                return 8;
            } else if (audioSeconds >= 45 && audioSeconds <= 50) {
                callvalue = 9;
                return 9;
            } else if (audioSeconds >= 50 && audioSeconds <= 55) {
                callvalue = 10;
                return 10;
            } else if (audioSeconds >= 55 && audioSeconds <= 60) {
                callvalue = 12;
                return 12;
            } else if (audioSeconds >= 65 && audioSeconds <= 70) {
                callvalue = 14;
                return 14;
            } else if (audioSeconds >= 70 && audioSeconds <= 75) {
                callvalue = 16;
                return 16;
            } else if (audioSeconds >= 75 && audioSeconds <= 80) {
                callvalue = 18;
                return 18;
            } else if (audioSeconds >= 80 && audioSeconds <= 85) {
                callvalue = 20;
                return 20;
            } else if (audioSeconds >= 85 && audioSeconds <= 90) {
                callvalue = 22;
                return 22;
            } else if (audioSeconds >= 90 && audioSeconds <= 95) {
                callvalue = 24;
                return 24;
            } else if (audioSeconds >= 95 && audioSeconds <= 100) {
                callvalue = 26;
                return 26;
            } else if (audioSeconds >= 100 && audioSeconds <= 120) {
                callvalue = 28;
                return 28;
            }
        } else if (videoSeconds >= 10 && videoSeconds <= 15) {
            if (audioSeconds >= 1 && audioSeconds <= 5) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 5 && audioSeconds <= 10) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 10 && audioSeconds <= 15) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 15 && audioSeconds <= 20) {
                callvalue = 1;
                return 1;
            } else if (audioSeconds >= 20 && audioSeconds <= 25) {
                callvalue = 2;
                return 2;
            } else if (audioSeconds >= 25 && audioSeconds <= 30) {
                callvalue = 2;
                return 2;
            } else if (audioSeconds >= 30 && audioSeconds <= 35) {
                callvalue = 3;
                return 3;
            } else if (audioSeconds >= 35 && audioSeconds <= 40) {
                callvalue = 3;
                return 3;
            } else if (audioSeconds >= 45 && audioSeconds <= 50) {
                callvalue = 3;
                return 3;
            } else if (audioSeconds >= 50 && audioSeconds <= 55) {
                callvalue = 4;
                return 4;
            } else if (audioSeconds >= 55 && audioSeconds <= 60) {
                callvalue = 4;
                return 4;
            } else if (audioSeconds >= 65 && audioSeconds <= 70) {
                callvalue = 6;
                return 6;
            } else if (audioSeconds >= 70 && audioSeconds <= 75) {
                callvalue = 6;
                return 6;
            } else if (audioSeconds >= 75 && audioSeconds <= 80) {
                callvalue = 6;
                return 6;
            } else if (audioSeconds >= 80 && audioSeconds <= 85) {
                callvalue = 6;
                return 6;
            } else if (audioSeconds >= 85 && audioSeconds <= 90) {
                callvalue = 6;
                return 6;
            } else if (audioSeconds >= 90 && audioSeconds <= 95) {
                callvalue = 7;
                return 7;
            } else if (audioSeconds >= 95 && audioSeconds <= 100) {
                callvalue = 7;
                return 7;
            } else if (audioSeconds >= 100 && audioSeconds <= 120) {
                callvalue = 7;
                return 7;
            }
        }
        // Any uncovered pair ends here, which CreateVideo turns into an empty concat list.
        return 0;
    }


    /**
     * Returns the media length in whole seconds as a string, or null when the retriever rejects
     * the path; a missing or unparseable duration throws NumberFormatException, which is an
     * IllegalArgumentException, so it also yields null.
     */
    public String getSeconds(String videoPath) {
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.v("time", durationStr);
            // Whole seconds: 75,000 ms gives "75" and 800 ms gives "0". Callers treat "0" as no
            // usable recording.
            String timeInSeconds = String.valueOf(Long.parseLong(durationStr) / 1000);
            Log.i("@@@@@Time==>", "Seconds==>" + timeInSeconds);
            mmr.release();
            return timeInSeconds;
        } catch (IllegalArgumentException e) {

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null;

    }

    /**
     * Fetches the clip at the URL passed to execute() into the app folder on a background thread
     * and points videoPath at it. A non-null result means failure and triggers the toast in
     * onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Downloads to WhatsSaver65.mp4 through WhatsSaver79.mp4 in the app folder and points
         * videoPath at that file. On any exception the partial file is deleted, videoPath is
         * cleared and onPostExecute tells the user.
         */
        @Override
        protected String doInBackground(String... urls) {

            int count;
            InputStream input = null;
            OutputStream output = null;
            try {

                URL url = new URL(urls[0]);


                // The connection is opened and its length read, but the bytes are read through a
                // second stream from url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                connection.getContentLength();


                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);


                // Creates the app folder under Documents if needed; the file name is only chosen
                // once the folder exists.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                        + File.separator + getString(R.string.app_name));
                file.mkdirs();

                String existingFile = null;
                // When the folder is still missing after mkdirs, existingFile stays null, the
                // FileOutputStream constructor throws, and the catch reports failure.
                if (!file.exists()) {
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                            + File.separator + getString(R.string.app_name));
                    file.mkdirs();

                } else {
                    Random r = new Random();
                    // nextInt(15) + 65 gives 65 to 79, so a new download can take the name of an
                    // earlier one and overwrite it.
                    String currentVideoName = "WhatsSaver" + (r.nextInt(15) + 65) + ".mp4";

                    String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                            + File.separator + getString(R.string.app_name)
                            + File.separator + currentVideoName;
                    existingFile = filename;
                    videoPath = filename;
                }

                // Output stream to write file
                output = new FileOutputStream(existingFile);

                byte data[] = new byte[1024];

                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // No clip is left behind: CreateVideo2 then stops the build.
                IOUtils.closeQuietly(output);
                IOUtils.closeQuietly(input);
                // A non-null output means the target file was opened, so the partial file at
                // videoPath is removed.
                if (output != null) {
                    new File(videoPath).delete();
                }
                videoPath = null;
                return "failed";
            }
            // Null signals success to onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, which is why the toast can be shown here.
            if (result != null) {
                Toast.makeText(getApplicationContext(), "Video can not be downloaded.", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record2);
        // The cache is emptied on each creation of this screen.
        deleteCache(this.getApplicationContext());
        // Built once and reused: stop() shows it, and SuccessDialog or a failed duration check
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait..");
        progressDialog.setTitle("Creating Video");

        prefs = getSharedPreferences("com.lanlenor.wowchristmaswish", Context.MODE_PRIVATE);

        BMACPermissions bmacPermissions=new BMACPermissions(this);
        // The record permission is checked and requested through BMACPermissions when missing,
        // before the views are wired.
        bmacPermissions.checkPermissionForRecord();
        if (!bmacPermissions.checkPermissionForRecord()) {
            bmacPermissions.requestPermissionForRecord();
        }
        if (!bmacPermissions.checkPermissionForRecord()) {
            bmacPermissions.requestPermissionForRecord();
        }

        // initViews must run before the listeners below, since it assigns the buttons they are set
        // on.
        initViews();

        btnrecordaudio.setOnClickListener(this);
        imgclear.setOnClickListener(this);
        btnplay.setOnClickListener(this);
        btnpaush.setOnClickListener(this);
        btnsave.setOnClickListener(this);


        // Loads a banner ad into adlayout.
        LoadAds.loadAdmob(getApplicationContext(),adlayout);
    }

    /**
     * Leaving the screen while recording runs stop(), which finishes the file and schedules the
     * build; when no recorder is active stop() does nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stop();

        scaleDown.cancel();
        isRecording = false;
        btnrecordaudio.setImageResource(R.mipmap.ic_record);

    }

    /**
     * Returns the record button and the button row to the idle, pre-build state; stop() is a no-op
     * unless a recorder is still open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stop();

        scaleDown.cancel();
        isRecording = false;
        btnrecordaudio.setImageResource(R.mipmap.ic_record);
        btnplay.setVisibility(View.INVISIBLE);
        btnpaush.setVisibility(View.VISIBLE);
        btnimageclear1.setVisibility(View.VISIBLE);
        imgclear.setVisibility(View.INVISIBLE);
    }

    /**
     * Ticks every second while myPlayer is playing and stops rescheduling when it is not. Single
     * digits get a leading zero: playTime 7 shows "0:07" and 12 shows "0:12".
     */
    private Runnable playTimerTask = new Runnable() {
        @Override
        public void run() {

            if (myPlayer.isPlaying()) {
                if (playTime == 1 || playTime == 2 || playTime == 3 || playTime == 4
                        || playTime == 5 || playTime == 6 || playTime == 7 || playTime == 8 || playTime == 9) {
                    recordingTimeView.setText("0:0" + playTime);
                } else {
                    recordingTimeView.setText("0:" + playTime);
                }
                playTime++;
                Log.i("PlayTime", "Time==>" + playTime);
                seekBar.setProgress(playTime);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Plays recordPath from the beginning and starts the playback timer; any failure to open or
     * prepare the file is only logged.
     */
    public void play() {
        try {
            myPlayer = new MediaPlayer();
            playTime = 0;
            recordTime = 0;
            seekBar.setMax(initialIndex);
            seekBar.setProgress(0);
            myPlayer.setDataSource(recordPath);
            myPlayer.prepare();
            myPlayer.start();

            try {
                handler.post(playTimerTask);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs one second later and shows the post-build buttons: play and clear become visible and
     * clickable, the other two are hidden and disabled.
     */
    public void showButton() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                btnplay.setVisibility(View.VISIBLE);
                btnpaush.setVisibility(View.INVISIBLE);
                btnimageclear1.setVisibility(View.INVISIBLE);
                imgclear.setVisibility(View.VISIBLE);

                btnimageclear1.setClickable(false);
                btnpaush.setClickable(false);
                btnplay.setClickable(true);
                imgclear.setClickable(true);
            }
        }, 1000);

    }

    /**
     * Runs once a second while recording and enforces a length limit for each mode, stopping the
     * recording itself when the limit is reached.
     */
    private Runnable recordTimerTask = new Runnable() {
        @Override
        public void run() {


            // Mode 0 limits recording to the clip's length. With an 8.5-second clip videoSeconds
            // is 8; ticks at recordTime 0 through 8 reschedule, and the tick at 9 stops.
            if (chkGalleryVideo == 0) {
                if (isRecording) {
                    try {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(videoPath);
                        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long videoDuration = Long.parseLong(durationStr);
                        Log.i("Recorder4==>", "Minutes2==>" + TimeUnit.MILLISECONDS.toSeconds(videoDuration) % 60);
                        int videoSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(videoDuration);
                        // Shows the clip length as minutes and seconds without padding: 75000 ms
                        // shows "1:15".
                        recordingTimeView.setText(TimeUnit.MILLISECONDS.toMinutes(videoDuration) + ":" + TimeUnit.MILLISECONDS.toSeconds(videoDuration) % 60);
                        if (recordTime <= videoSeconds) {
                            seekBar.setMax(videoSeconds);
                            seekBar.setProgress(recordTime);
                            recordTime++;
                            seekbarprogress++;
                            // The time shown is the count after the increment, so the first tick
                            // shows "0:1".
                            long minutes = recordTime / 60;
                            long seconds = recordTime % 60;

                            secondsTextView.setText(minutes + ":" + seconds);

                            handler.postDelayed(this, 1000);

                            Log.i("TestingSeekBar==>", "seekbarprogrss=>" + seekbarprogress +
                                    " recordTime==>" + recordTime);
                        } else {
                            seekBar.setProgress(recordTime);
                            // stop() starts the build; isRecording is cleared right after, so no
                            // further tick is posted.
                            stop();
                            scaleDown.cancel();
                            isRecording = false;
                            btnrecordaudio.setImageResource(R.mipmap.ic_record);
                            Log.i("Testing4==>", "ELSE==>" + "recorderTime=>" + recordTime + " minvar=>" + minVar);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Mode 1 limits recording to two minutes in two passes of 60 ticks: the first
                // shows "0:n", then recordTime resets and uprecordtime becomes 1, and the second
                // shows "1:n" until 60 again stops recording.
                if (isRecording) {
                    recordingTimeView.setText("02:00");
                    if (uprecordtime == 0) {
                        if (recordTime >= 60) {
                            Log.i("Testing===>", "ELSE=>" + recordTime);
                            uprecordtime = 1;
                            recordTime = 0;
                            // The tick that switches minutes shows nothing new; counting resumes
                            // on the next tick.
                            handler.postDelayed(this, 1000);
                        } else {
                            seekBar.setProgress(seekbarprogress);
                            secondsTextView.setText("0:" + recordTime);
                            recordTime++;
                            seekbarprogress++;
                            handler.postDelayed(this, 1000);
                            Log.i("Testing===>", "IFFFF=>" + recordTime);
                        }

                    } else {
                        if (recordTime >= 60) {
                            Log.i("Testing===>", "ELSEEEE=>" + recordTime);

                            // Shows the two-minute cap as reached before stopping.
                            secondsTextView.setText("02:00");
                            stop();
                            scaleDown.cancel();
                            isRecording = false;
                            btnrecordaudio.setImageResource(R.mipmap.ic_record);

                        } else {
                            seekBar.setProgress(seekbarprogress);
                            secondsTextView.setText("1:" + recordTime);
                            recordTime++;
                            seekbarprogress++;
                            handler.postDelayed(this, 1000);
                            Log.i("Testing===>", "IFFFFELSE=>" + recordTime);
                        }
                    }
                }
            }

        }
    };

    /**
     * Resets the progress and shows the pre-build buttons with all four disabled, picks a
     * recording file name, and starts the microphone recorder and its timer. Failures to prepare
     * or start are only logged, leaving myRecorder set.
     */
    public void start() {


        try {
            seekbarprogress = 0;
            seekBar.setProgress(0);
            btnplay.setVisibility(View.INVISIBLE);
            btnpaush.setVisibility(View.VISIBLE);
            btnimageclear1.setVisibility(View.VISIBLE);
            imgclear.setVisibility(View.INVISIBLE);

            btnimageclear1.setClickable(false);
            btnpaush.setClickable(false);
            btnplay.setClickable(false);
            imgclear.setClickable(false);



            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                    + File.separator + getString(R.string.app_name));

            String existingFile = null;
            // Both branches build the same path; this one also creates the app folder first.
            if (!file.exists()) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                        + File.separator + getString(R.string.app_name));
                file.mkdirs();

                // The name number runs from 65 to 79, so a new recording may replace an earlier
                // file with the same name.
                int myRandom = new Random().nextInt(15) + 65;
                String currentAudioName = "WhatsSaver" + myRandom + ".mp3";

                String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                        + File.separator + getString(R.string.app_name)
                        + File.separator + currentAudioName;
                existingFile = filename;
                recordPath = existingFile;

            } else {
                int myRandom = new Random().nextInt(15) + 65;
                String currentAudioName = "WhatsSaver" + myRandom + ".mp3";

                String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
                        + File.separator + getString(R.string.app_name)
                        + File.separator + currentAudioName;
                existingFile = filename;
                recordPath = existingFile;
            }
            // The build methods read audioPath, so it must point at the file being recorded.
            audioPath=existingFile;
            myRecorder = new MediaRecorder();
            myRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The output is a 3GP container with AMR narrowband audio, whatever the file extension
            // says.
            myRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            myRecorder.setOutputFile(recordPath);
            // Reset before the first tick so the length limits count from zero.
            recordTime = 0;
            myRecorder.prepare();
            myRecorder.start();
            // The first timer tick runs at once rather than after a second.
            handler.post(recordTimerTask);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public void stop() {
        try {
            if (myRecorder != null) {
                // MediaRecorder.stop throws a RuntimeException when no data was captured, for
                // example right after start. The recorder is released all the same, and the catch
                // below absorbs the exception, so nothing is built.
                try {
                    myRecorder.stop();
                } finally {
                    myRecorder.release();
                    myRecorder = null;
                }
                mStartTime = 0;
                // Shown before the build starts; SuccessDialog or a failed duration check
                // dismisses it.
                progressDialog.show();
                // Only the playback timer is removed; the record timer ends on its own once the
                // caller clears isRecording.
                handler.removeCallbacks(playTimerTask);

                // One second later the build for the current mode starts: TestAudio for a gallery
                // clip, CreateVideo2 for a downloaded one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (chkGalleryVideo == 0) {
                                TestAudio();
                                Log.i("CheckAudio==>", "video");
                        } else {
                            if (videoUrl != "") {
                                Log.i("CheckAudio==>", "gif");
                                Log.i("CheckAudio==>", "iffff==>" + videoUrl);
                                CreateVideo2();
                            }
                        }
                    }
                }, 1000);
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player, switches the visible button to play, and clears everything
     * queued on the shared handler, including both timers.
     */
    public void stopPlay() {
        try {
            if (myPlayer != null) {
                myPlayer.stop();
                Log.i("Mediaplayer", "Player==>" + myPlayer);
                myPlayer.release();
                myPlayer = null;
                btnpaush.setVisibility(View.INVISIBLE);
                btnplay.setVisibility(View.VISIBLE);
                handler.removeCallbacksAndMessages(null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs when the VideoView's player is ready: the clip's own sound is muted and looping is
     * turned off before playback starts.
     */
    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = new MediaPlayer();
                }
                mp.setVolume(0, 0);
                mp.setLooping(false);
                mp.start();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };

}
