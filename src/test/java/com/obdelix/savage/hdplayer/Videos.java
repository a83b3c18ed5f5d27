package com.obdelix.savage.hdplayer;

import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import phone.MediaProvider;

/** Lays out empty video files under a folder and registers the media store stand-in on it. */
final class Videos {
    /** Each cursor that the stand-in has handed out since the last make, so a test can see it closed. */
    static final List<Cursor> cursors = new ArrayList<>();

    public static class Provider extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    /** Camera holds c (newest), b and a; Movies holds z.mkv and m.mp4; notes.txt is no video. */
    static File make(File root) throws IOException {
        add(root, "Camera/a.mp4", 1000);
        add(root, "Camera/b.mp4", 2000);
        add(root, "Camera/c.mp4", 3000);
        add(root, "Movies/z.mkv", 1500);
        add(root, "Movies/m.mp4", 2500);
        add(root, "Movies/notes.txt", 4000);
        cursors.clear();
        Robolectric.setupContentProvider(Provider.class, "media").index(root);
        return root;
    }

    static String path(File root, String name) {
        return new File(root, name).getAbsolutePath();
    }

    private static void add(File root, String name, long seconds) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(seconds * 1000);
    }
}
