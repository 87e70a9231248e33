/*
 * Robolectric tests for the saved-video list screen and the delete screen, run against two mp4
 * files and one text file created in the public Documents recording folder before each test. The
 * first test checks that only the two videos are listed, that tapping one starts PlayVideo with
 * its path, that the delete row opens the Video screen and that home finishes the screen. The
 * second walks the delete flow: check boxes appear, an empty selection is refused with a toast, No
 * keeps both files and Yes removes only the checked one.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.lanlenor.wowchristmaswish.Bean.ShareImagePathBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    private File first;
    private File second;

    @Before
    public void savedVideos() throws Exception {
        File recorded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "WowChristmasWishRecordedVideo");
        recorded.mkdirs();
        first = new File(recorded, "one.mp4");
        second = new File(recorded, "two.mp4");
        // The text file lets the later counts of two show that non-mp4 files are left out of the
        // lists; && short-circuits, so failing to create any of the three files fails setup.
        assertTrue(first.createNewFile() && second.createNewFile() && new File(recorded, "notes.txt").createNewFile());
    }

    @Test
    public void savedVideoListsVideosPlaysOneAndOpensDelete() {
        Saved_Video screen = Robolectric.buildActivity(Saved_Video.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 picks the second item; the test relies only on the started intent carrying a
        // path that ends in .mp4, not on which of the two videos it is.
        grid.performItemClick(null, 1, 1);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("selectedvideo").endsWith(".mp4"));

        screen.findViewById(R.id.deleteLayout).performClick();
        assertEquals(Video.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.homelayout).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoDeletesOnlyTheCheckedVideoAfterYes() {
        Video screen = Robolectric.buildActivity(Video.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        screen.findViewById(R.id.deleteLayout).performClick();
        // Runs pending main-looper work before the grid's first child is read, so the check box
        // reflects the delete tap.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox box = grid.getChildAt(0).findViewById(R.id.itemCheckBox);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteLayout1).getVisibility());

        screen.findViewById(R.id.deleteLayout1).performClick();
        // Pressing the confirm row with nothing checked gives this toast.
        assertEquals("Please Check Video", ShadowToast.getTextOfLatestToast());

        box.performClick();
        // The path is read right after checking the box, so the final assertions know which of the
        // two files must be gone.
        String checked = ((ShareImagePathBean) grid.getAdapter().getItem(0)).path;
        // a cell reused for the other video shows that video's own state
        View cell = grid.getChildAt(0);
        // Binding position 1 into the view that showed position 0 must clear the box, and binding
        // 0 again must restore it, so the checked state is kept per item and not in the recycled
        // view.
        assertFalse(((CheckBox) grid.getAdapter().getView(1, cell, grid).findViewById(R.id.itemCheckBox)).isChecked());
        assertTrue(((CheckBox) grid.getAdapter().getView(0, cell, grid).findViewById(R.id.itemCheckBox)).isChecked());
        screen.findViewById(R.id.deleteLayout1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No closes the dialog without deleting anything.
        assertTrue(first.exists() && second.exists());

        screen.findViewById(R.id.deleteLayout1).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(checked).exists());
        // Exactly one file remains: != of two booleans is true only when they differ.
        assertTrue(first.exists() != second.exists());
        assertEquals("Video Delete Successfully", ShadowToast.getTextOfLatestToast());
        // The adapter drops the deleted entry, leaving one video.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
