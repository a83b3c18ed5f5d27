/*
 * The start of the app on this machine, where Robolectric is the host: `mvn -q test -Dtest=Phone
 * -Dvideos=DIR`. It registers the media store stand-in on DIR, grants the storage permission as a
 * user tapping Allow would, starts MainActivity as the launcher does and prints the folders that
 * the screen lists.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdelix.savage.hdplayer.MainActivity;
import com.obdelix.savage.hdplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void start() throws Exception {
        File videos = new File(System.getProperty("videos", "videos"));
        Robolectric.setupContentProvider(MediaProvider.class, "media").index(videos);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView folders = main.findViewById(R.id.folders_recycler);
        System.out.println("Folders with videos in " + videos.getAbsolutePath() + ":");
        for (int i = 0; i < folders.getChildCount(); i++) {
            System.out.println("  " + ((TextView) folders.getChildAt(i).findViewById(R.id.foldera)).getText());
        }
    }
}
