/*
 * Tests Recorder4, which combines a downloaded clip or a gallery video with a voice recording into
 * one video file. Each test opens the screen, starts recording and writes the recording with
 * ffmpeg at the path the screen exposes. It then registers the durations the media retriever
 * should report and stops. Finally it advances the main looper and the background work until a
 * result dialog or an error toast appears. ffprobe reads the output's stream types to prove that
 * video and audio were both muxed, and ffmpeg and ffprobe must be on the PATH because run and
 * streams start them as processes.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The microphone is a device: a test writes the recording itself (ffmpeg's sine source) at the path
 * Recorder4 records to, and registers the durations a device's media framework would report.
 * Everything else runs through the app, the ffmpeg replacement and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class Recorder4Test {

    /**
     * The medium rendition of clip01; openClip passes it as the video extra together with clip01's
     * preview.
     */
    private static final String CLIP = "https://api.giphy.com/clips/clip01/medium.mp4";
    private final File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
    /**
     * Folder of finished wish videos; errorPaths expects it to stay empty when a recording is too
     * short.
     */
    private final File recorded = new File(documents, "WowChristmasWishRecordedVideo");

    @Before
    public void grantMicrophone() {
        // The folder is created before each test so that recorded.list() returns an empty array,
        // not null, when nothing was written.
        recorded.mkdirs();
        // Permission is granted up front, so the record click runs with microphone permission
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void run(String... command) throws Exception {
        // Exit status 0 is required. Output is merged and discarded, so an unread pipe cannot
        // block waitFor.
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }

    private static void duration(String path, long millis) {
        // The shadow retriever knows nothing about real files. This entry is the duration in
        // milliseconds that Recorder4 reads for the path.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    private static void idleFor(long millis) {
        // Advances virtual time on the main looper, running every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts recording, writes the device's recording of the given length and registers it.
     */
    private static String record(Recorder4 recorder, int seconds, long reportedMillis) throws Exception {
        // The first click starts recording and sets recordPath. ffmpeg then overwrites that file
        // (-y) with a 440 Hz sine tone lasting the given seconds.
        recorder.findViewById(R.id.btnrecordaudio).performClick();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, recorder.recordPath);
        // The reported duration can differ from the real one; aRecordingOfAWholeMinuteIsLongEnough
        // reports 60000 for a 3-second file.
        duration(recorder.recordPath, reportedMillis);
        return recorder.recordPath;
    }

    private static String streams(String file) throws Exception {
        // csv=p=0 prints one codec type per line with no section prefix, so a file with both
        // streams gives "video" and "audio" on two lines.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0", file).start();
        // stdout is read fully before waitFor, so a long output cannot fill the pipe and stall the
        // probe.
        String out = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return out;
    }

    private Recorder4 openClip(String clip) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recorder4.class)
                .putExtra("imgurl", "https://api.giphy.com/clips/clip01/preview.gif").putExtra("video", clip);
        Recorder4 recorder = Robolectric.buildActivity(Recorder4.class, intent).setup().get();
        // The clip downloads in the background and must finish before videoPath is read.
        Waits.forBackgroundWork();
        return recorder;
    }

    @Test
    public void clipModeRecordsAndBuildsTheWishVideo() throws Exception {
        Recorder4 recorder = openClip(CLIP);
        // videoPath is private, so it is read by reflection; the clip is saved under
        // Documents/WowChristmasWish and must not be empty.
        String clip = ReflectionHelpers.getField(recorder, "videoPath");
        assertEquals(new File(documents, "WowChristmasWish"), new File(clip).getParentFile());
        assertTrue(Files.size(Paths.get(clip)) > 0);
        // The clip is registered as 2000 ms while the recording reports 3000 ms, and the video is
        // still built.
        duration(clip, 2000);

        record(recorder, 3, 3000);
        ImageView button = recorder.findViewById(R.id.btnrecordaudio);
        // While recording, the button shows the stop icon; after the second click it shows the
        // record icon again.
        assertEquals(R.mipmap.ic_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Half a second of virtual time passes between the start and the stop click.
        idleFor(500);
        recorder.findViewById(R.id.btnrecordaudio).performClick();
        assertEquals(R.mipmap.ic_record, shadowOf(button.getDrawable()).getCreatedFromResId());
        // Stopping opens a progress dialog titled "Creating Video" while ffmpeg works.
        assertEquals("Creating Video", shadowOf(ShadowDialog.getLatestDialog()).getTitle());

        // the mux follows the concat when it is done, not after a fixed delay
        idleFor(1000);
        // Both steps are needed before the success dialog exists. idleFor delivers the queued
        // main-thread callbacks, and this wait lets the background ffmpeg jobs end.
        Waits.forBackgroundWork();
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your wish video is ready.", shadowOf(success).getMessage());
        String video = ReflectionHelpers.getField(recorder, "FinalOutputVideo");
        // The final file lands in WowChristmasWishRecordedVideo and carries one video stream and
        // one audio stream.
        assertEquals(recorded, new File(video).getParentFile());
        assertEquals("video\naudio", streams(video));

        // Once the dialog is dismissed, play starts PlayVideo with the file under selectedvideo,
        // and save starts Share_Screen with it under VideoPath.
        success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(1000);
        recorder.findViewById(R.id.btnplay).performClick();
        Intent play = shadowOf(recorder).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(video, play.getStringExtra("selectedvideo"));
        recorder.findViewById(R.id.btnsave).performClick();
        Intent share = shadowOf(recorder).getNextStartedActivity();
        assertEquals(Share_Screen.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getStringExtra("VideoPath"));
    }

    @Test
    public void aRecordingOfAWholeMinuteIsLongEnough() throws Exception {
        Recorder4 recorder = openClip(CLIP);
        duration(ReflectionHelpers.getField(recorder, "videoPath"), 2000);
        // A reported length of 60000 ms, a full minute, still leads to the success dialog.
        record(recorder, 3, 60000);
        recorder.findViewById(R.id.btnrecordaudio).performClick();
        idleFor(1000);
        Waits.forBackgroundWork();
        assertEquals("Your wish video is ready.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void errorPaths() throws Exception {
        Recorder4 recorder = openClip(CLIP);
        // Before any recording, save toasts that no video can be generated, and play asks for a
        // recording first.
        recorder.findViewById(R.id.btnsave).performClick();
        assertEquals("Video can not be generated.", ShadowToast.getTextOfLatestToast());
        recorder.findViewById(R.id.btnplay).performClick();
        assertEquals("Please Record Audio First", ShadowToast.getTextOfLatestToast());

        // An 800 ms recording is rejected: a toast asks for a proper video, the progress dialog is
        // closed and nothing is written to the output folder.
        String recording = record(recorder, 1, 800);
        recorder.findViewById(R.id.btnrecordaudio).performClick();
        idleFor(1000);
        Waits.forBackgroundWork();
        assertEquals("Please Create Proper Video ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, recorded.list().length);

        // Clearing deletes the recording file, after which save again has no video.
        recorder.findViewById(R.id.imgclear).performClick();
        assertFalse(new File(recording).exists());
        recorder.findViewById(R.id.btnsave).performClick();
        assertEquals("Video can not be generated.", ShadowToast.getTextOfLatestToast());

        // A device's recorder throws on a stop right after start; the microphone is let go.
        recorder.findViewById(R.id.btnrecordaudio).performClick();
        // The one-element array lets the anonymous subclass record that release was called.
        boolean[] released = {false};
        // The field is swapped after the start click, so the next click stops this recorder, and
        // its stop throws.
        ReflectionHelpers.setField(recorder, "myRecorder", new MediaRecorder() {
            @Override
            public void stop() {
                throw new IllegalStateException("stop failed");
            }

            @Override
            public void release() {
                released[0] = true;
            }
        });
        recorder.findViewById(R.id.btnrecordaudio).performClick();
        // The stop failure is caught, the recorder is released and the field is set to null.
        assertTrue(released[0]);
        assertNull(ReflectionHelpers.getField(recorder, "myRecorder"));

        // The server has no clip99, so the download fails with a toast, and a later recording
        // cannot produce a proper video.
        Recorder4 missing = openClip("https://api.giphy.com/clips/clip99/medium.mp4");
        assertEquals("Video can not be downloaded.", ShadowToast.getTextOfLatestToast());
        record(missing, 3, 3000);
        missing.findViewById(R.id.btnrecordaudio).performClick();
        idleFor(1000);
        assertEquals("Please Create Proper Video ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoModeMutesThePreviewCapsTheRecordingAndMuxesInOneStep() throws Exception {
        File video = new File(documents, "gallery.mp4");
        video.getParentFile().mkdirs();
        // The gallery file is copied from the server's media data, and its duration is registered
        // as 2000 ms.
        Files.copy(Paths.get("stubs/server/data/media/medium.mp4"), video.toPath());
        duration(video.getPath(), 2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recorder4.class)
                .putExtra("GalleryVideoPath", video.getPath());
        Recorder4 recorder = Robolectric.buildActivity(Recorder4.class, intent).setup().get();

        View preview = recorder.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // In video mode the source plays in the VideoView, which is given the file path.
        assertEquals(video.getPath(), shadowOf((android.widget.VideoView) preview).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        // A real MediaPlayer with shadow media info is passed to the VideoView's prepared
        // listener. The listener must start it and set its volume to 0 so that the preview is
        // silent.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        player.setDataSource(video.getPath());
        player.prepare();
        shadowOf((android.widget.VideoView) preview).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);

        record(recorder, 4, 4000);
        // Nothing has been built yet, because the recording is still running.
        assertNull(ReflectionHelpers.getField(recorder, "FinalOutputVideo"));
        // The recording stops by itself once it reaches the video's 2 seconds.
        idleFor(5000);
        // Idling 5000 ms covers the 2000 ms cap with no second click, and this wait lets the
        // single mux step finish.
        Waits.forBackgroundWork();
        assertEquals("Your wish video is ready.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        String output = ReflectionHelpers.getField(recorder, "FinalOutputVideo");
        assertEquals(recorded, new File(output).getParentFile());
        // The one-step output also holds exactly one video stream and one audio stream.
        assertEquals("video\naudio", streams(output));
    }
}
