/*
 * Stand-in for the phone's media provider (authority "media"), which Robolectric lacks. It indexes
 * the video files under a folder, as the phone's media scanner would, into an SQLite table, and
 * query() runs the caller's projection, selection, selection arguments and sort order on it.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MediaProvider extends ContentProvider {
    private static final Pattern VIDEO = Pattern.compile("(?i).*\\.(mp4|m4v|3gp|mkv|webm|avi|mov|ts)");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + MediaStore.Video.Media.DATA + " TEXT, "
                + MediaStore.Video.Media.TITLE + " TEXT, " + MediaStore.Video.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " TEXT, " + MediaStore.Video.Media.DATE_ADDED + " INTEGER)");
        return true;
    }

    /** Adds a row for each video file under folder, at any depth. */
    public void index(File folder) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder.toPath())) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path path : files) {
            File file = path.toFile().getAbsoluteFile();
            String name = file.getName();
            if (!VIDEO.matcher(name).matches()) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.DATA, file.getPath());
            row.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
            row.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            row.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
            db.insert("video", null, row);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores uri and always reads the one video table, unlike the platform's media provider,
        // which picks its table from the URI.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the platform provider, which reports MIME types for
        // media URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null, unlike the platform provider, which inserts the row.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
