/*
 * Runs the browse-and-play path end to end under Robolectric. Videos.make lays out Camera and
 * Movies folders in a temporary directory and registers the media provider on them. MainActivity
 * lists the folders, a folder tap lists that folder's videos, a video tap starts
 * PlayingVideoActivity, and its next and previous buttons step through the list. Rows are read
 * from the RecyclerView's attached children after the main looper is idled, so only rows that have
 * been laid out are seen.
 */
package com.obdelix.savage.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelix.savage.hdplayer.Fragments.FoldersFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;

    @Before
    public void setUp() throws Exception {
        // Uses a fresh root for each test; make also clears Videos.cursors, so the cursor check
        // sees only this test's queries.
        root = Videos.make(tmp.getRoot());
    }

    private MainActivity start() {
        // Grants READ_MEDIA_VIDEO only, which MainActivity asks for only from API 33 on; these
        // tests therefore assume an SDK level of 33 or higher.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // setup() runs create through resume, so with the grant already in place onCreate commits
        // FoldersFragment straight away.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> rows(MainActivity main, int listId, int textId) {
        // Idling first lets pending fragment commits and RecyclerView layout run; getChildCount
        // counts only attached rows.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void tap(MainActivity main, int listId, int row) {
        ((RecyclerView) main.findViewById(listId)).getChildAt(row).performClick();
        // Fragment commits made in a click handler run asynchronously, so the looper must be idled
        // before the next view lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PlayingVideoActivity openCameraVideo(int row) {
        MainActivity main = start();
        // The Camera row is found by its text because folder order follows the provider's row
        // order; if the name were absent, indexOf would give -1, getChildAt would return null and
        // the tap would throw.
        tap(main, R.id.folders_recycler, rows(main, R.id.folders_recycler, R.id.foldera).indexOf("Camera"));
        tap(main, R.id.foldervideos_recycler, row);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // player from that intent itself.
        Intent play = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PlayingVideoActivity.class, play).setup().get();
    }

    private static String next(PlayingVideoActivity player, int buttonId) {
        player.findViewById(buttonId).performClick();
        // Each step must also set the title label to the player's current mVideoName.
        assertEquals(player.mVideoName, ((TextView) player.findViewById(R.id.fsSongName)).getText().toString());
        return shadowOf(player.mVideoView).getVideoPath();
    }

    @Test
    public void asksForStorageThenListsEachFolderOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the grant, onCreate asks for the permission and adds nothing, so the folder list
        // is not yet in the hierarchy.
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(main.findViewById(R.id.folders_recycler));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // The callback is invoked directly with a granted result, as the system would invoke it
        // after the user allows.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> folders = rows(main, R.id.folders_recycler, R.id.foldera);
        // Sorted because row order depends on the file walk that filled the provider, which is not
        // fixed.
        folders.sort(null);
        assertEquals(Arrays.asList("Camera", "Movies"), folders);
    }

    @Test
    public void folderTapListsItsVideosNewestFirstClosesItsCursorAndBackReturns() {
        MainActivity main = start();
        tap(main, R.id.folders_recycler, rows(main, R.id.folders_recycler, R.id.foldera).indexOf("Movies"));
        assertEquals("Movies", FoldersFragment.mBucketName);
        // Movies holds z.mkv (DATE_ADDED 1500) and m.mp4 (2500), so newest first gives m then z;
        // notes.txt is absent because only video extensions are indexed.
        assertEquals(Arrays.asList("m", "z"), rows(main, R.id.foldervideos_recycler, R.id.videoTitle));
        // This covers both FoldersFragment's query and the folder screen's query.
        for (Cursor cursor : Videos.cursors) {
            assertTrue(cursor.isClosed());
        }

        main.onBackPressed();
        // Back pops the transaction that was added to the back stack, so the two folder rows
        // return.
        assertEquals(2, rows(main, R.id.folders_recycler, R.id.foldera).size());
    }

    @Test
    public void videoTapPlaysItAndNextPrevWrapThroughTheFolder() {
        // Camera newest first is c (3000), b (2000), a (1000), so row 1 is b.
        PlayingVideoActivity player = openCameraVideo(1);
        assertEquals(Videos.path(root, "Camera/b.mp4"), player.getIntent().getStringExtra("path"));
        assertEquals(1, player.getIntent().getIntExtra("pos", -1));
        assertEquals(Videos.path(root, "Camera/b.mp4"), shadowOf(player.mVideoView).getVideoPath());
        assertEquals("b", ((TextView) player.findViewById(R.id.fsSongName)).getText().toString());

        // Trace over c, b, a: next from b gives a, then wraps from the end to c; previous from c
        // wraps to a, then moves back to b.
        assertEquals(Videos.path(root, "Camera/a.mp4"), next(player, R.id.fsIncrem));
        assertEquals(Videos.path(root, "Camera/c.mp4"), next(player, R.id.fsIncrem));
        assertEquals(Videos.path(root, "Camera/a.mp4"), next(player, R.id.fsDecr));
        assertEquals(Videos.path(root, "Camera/b.mp4"), next(player, R.id.fsDecr));
    }

    @Test
    public void outsideCallerStepsThroughAllVideosByDisplayName() {
        // With mWhereFrom set to 1, the expected steps match every indexed video ordered by
        // display name: a.mp4, b.mp4, c.mp4, m.mp4, z.mkv, with z at position 4; next wraps from 4
        // to a, and previous wraps back to z, then m.
        PlayingVideoActivity.mWhereFrom = 1;
        Intent intent = new Intent().setClassName("com.obdelix.savage.hdplayer", "com.obdelix.savage.hdplayer.PlayingVideoActivity")
                .putExtra("path", Videos.path(root, "Movies/z.mkv")).putExtra("name", "z").putExtra("pos", 4);
        PlayingVideoActivity player = Robolectric.buildActivity(PlayingVideoActivity.class, intent).setup().get();
        assertEquals(Videos.path(root, "Movies/z.mkv"), shadowOf(player.mVideoView).getVideoPath());

        assertEquals(Videos.path(root, "Camera/a.mp4"), next(player, R.id.fsIncrem));
        assertEquals(Videos.path(root, "Movies/z.mkv"), next(player, R.id.fsDecr));
        assertEquals(Videos.path(root, "Movies/m.mp4"), next(player, R.id.fsDecr));
    }
}
