/*
 * Chooses the video read permission by API level: READ_MEDIA_VIDEO from Android 13 (TIRAMISU) on
 * and READ_EXTERNAL_STORAGE below it. Once that permission is held, it adds FoldersFragment to
 * R.id.container, either at once or after the user grants it in the request dialog.
 */
package com.obdelix.savage.hdplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obdelix.savage.hdplayer.Fragments.FoldersFragment;

/**
 * The launcher: shows FoldersFragment once the app may read the phone's videos, asking first.
 */
public class MainActivity extends AppCompatActivity {
    private static final String PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the earlier fragment by itself, so
        // returning here avoids adding a second one and asking again.
        if (savedInstanceState != null) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            showFolders();
        } else {
            // Request code 1 is not checked in the callback; any result whose first entry is
            // granted shows the folders.
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array or a denial leaves the container empty, and nothing asks again
        // until the activity is created anew.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFolders();
        }
    }

    private void showFolders() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new FoldersFragment()).commit();
    }
}
