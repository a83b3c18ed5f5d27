package com.obdelix.savage.hdplayer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

import phone.MediaProvider;

/** Lays out empty video files under a folder and registers the media store stand-in on it. */
final class Videos {
    /** Camera holds c (newest), b and a; Movies holds z.mkv and m.mp4; notes.txt is no video. */
    static File make(File root) throws IOException {
        add(root, "Camera/a.mp4", 1000);
        add(root, "Camera/b.mp4", 2000);
        add(root, "Camera/c.mp4", 3000);
        add(root, "Movies/z.mkv", 1500);
        add(root, "Movies/m.mp4", 2500);
        add(root, "Movies/notes.txt", 4000);
        Robolectric.setupContentProvider(MediaProvider.class, "media").index(root);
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
