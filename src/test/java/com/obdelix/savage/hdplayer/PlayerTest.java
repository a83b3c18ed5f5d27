/*
 * Checks PlayingVideoActivity's buttons and touch gestures under Robolectric, with a paused
 * Choreographer and a clock the test moves by hand. setUp fixes the starting values every test
 * compares against: music volume 5, system brightness 40, mWhereFrom 1, and Camera/b.mp4 at
 * position 1. bind then calls the prepared listener itself after setting a 125 000 ms duration.
 * Gestures are raw MotionEvents sent to mFrame, with the clock moved between them so that timers
 * and animations advance as they would on screen.
 */
package com.obdelix.savage.hdplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    private AudioManager audio;
    private ActivityController<PlayingVideoActivity> controller;
    private PlayingVideoActivity player;
    private ShadowVideoView video;

    @Before
    public void setUp() throws Exception {
        // Playback redraws every 1 ms; a paused Choreographer draws only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The player's list comes from the media provider, so the files must be indexed before the
        // activity starts.
        root = Videos.make(tmp.getRoot());
        Context app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 show no volume UI; 5 is the base from which the drag tests count.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The brightness seek bar is expected to start from this system value, 40.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
        PlayingVideoActivity.mWhereFrom = 1;
        Intent intent = new Intent(app, PlayingVideoActivity.class)
                .putExtra("path", Videos.path(root, "Camera/b.mp4")).putExtra("name", "b").putExtra("pos", 1);
        controller = Robolectric.buildActivity(PlayingVideoActivity.class, intent).setup();
        bind();
    }

    private void bind() {
        player = controller.get();
        // Advances 20 ms so work the player posts while starting runs before preparation is faked.
        idle(20);
        video = shadowOf(player.mVideoView);
        // The duration is set before onPrepared fires, so the player reads 125 000 as the seek
        // bar's max.
        video.setDuration(125000);
        // The MediaPlayer argument is null, so these tests pass only if the player's onPrepared
        // does not use it.
        video.getOnPreparedListener().onPrepared(null);
    }

    /** Moves the clock a frame at a time, so that animations run as they would on screen. */
    private static void idle(long millis) {
        for (long step; millis > 0; millis -= step) {
            // 16 ms is about one 60 Hz frame; for example idle(50) runs steps of 16, 16, 16 and 2.
            step = Math.min(16, millis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    private <T extends View> T view(int id) {
        return player.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int drawable(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private void touch(int action, float x, float y, long downTime) {
        // Every event of one gesture shares downTime, while eventTime is the current clock, as on
        // a device.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        player.mFrame.dispatchTouchEvent(event);
        // Recycling is done only after dispatch returns, so the view must not keep the event.
        event.recycle();
    }

    /** A finger put down at (x, y) and moved by (dx, dy) in each of the given steps. */
    private void drag(float x, float y, float dx, float dy, int steps) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= steps; i++) {
            idle(20);
            touch(MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, down);
        }
        touch(MotionEvent.ACTION_UP, x + steps * dx, y + steps * dy, down);
        // The second after lifting lets hide timers and fades finish before the caller asserts.
        idle(1000);
    }

    private void tap(float x) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, 200, down);
        idle(50);
        touch(MotionEvent.ACTION_UP, x, 200, down);
    }

    private void doubleTap(float x) {
        tap(x);
        // The second touch comes 100 ms after the first lifts, inside Android's default 300 ms
        // double-tap timeout.
        idle(100);
        tap(x);
    }

    @Test
    public void pauseResumeAndTheBarFollowPlaybackAndSeeks() {
        // The bar's max equals the faked duration.
        assertEquals(125000, ((SeekBar) view(R.id.fsSeekBar)).getMax());
        player.mVideoView.seekTo(30000);
        // The bar follows playback through redraws, so a frame must pass after the seek before
        // progress shows 30 000.
        idle(10);
        assertEquals(30000, ((SeekBar) view(R.id.fsSeekBar)).getProgress());

        view(R.id.fsPause).performClick();
        assertFalse(player.mVideoView.isPlaying());
        assertEquals(R.drawable.ic_play, drawable(R.id.fsPause));
        view(R.id.fsPause).performClick();
        assertTrue(player.mVideoView.isPlaying());
        assertEquals(R.drawable.ic_pause, drawable(R.id.fsPause));

        SeekBar bar = view(R.id.fsSeekBar);
        // The middle of the track without its padding; with max 125 000 a tap there maps to about
        // 62 500, and the 2 000 tolerance covers rounding to whole pixels.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, middle, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, middle, 5, 0));
        int position = player.mVideoView.getCurrentPosition();
        assertEquals(62500, position, 2000);
        view(R.id.fsSeekForward).performClick();
        // Forward adds 10 000 ms; two backward clicks from there end 10 000 ms below the tapped
        // position.
        assertEquals(position + 10000, player.mVideoView.getCurrentPosition());
        view(R.id.fsSeekBackward).performClick();
        view(R.id.fsSeekBackward).performClick();
        assertEquals(position - 10000, player.mVideoView.getCurrentPosition());
    }

    @Test
    public void timeLabelsShowMinutesAndPaddedSecondsWithNoHourField() {
        video.setDuration(3723000);
        player.mVideoView.seekTo(65000);
        idle(10);
        assertEquals("1:05", text(R.id.fsFirstTime));
        // 3 723 000 ms total with 65 000 played: elapsed 65 s shows as 1:05, and the remaining 3
        // 658 s is 60 min 58 s, shown as 60:58 with no hour field.
        assertEquals("- 60:58", text(R.id.fsSecondTime));
    }

    @Test
    public void repeatPlaysAgainFromZeroElseTheEndCloses() {
        player.mVideoView.seekTo(125000);
        view(R.id.fsRepeat).performClick();
        assertEquals(R.drawable.ic_repeatone, drawable(R.id.fsRepeat));
        assertEquals("Repeat Song Is Enabled", ShadowToast.getTextOfLatestToast());
        // With repeat on, completion must restart from 0 and keep playing rather than close.
        video.getOnCompletionListener().onCompletion(null);
        assertFalse(player.isFinishing());
        assertEquals(0, player.mVideoView.getCurrentPosition());
        assertTrue(player.mVideoView.isPlaying());

        view(R.id.fsRepeat).performClick();
        assertEquals(R.drawable.ic_repeat, drawable(R.id.fsRepeat));
        assertEquals("Repeat Song Is Disabled", ShadowToast.getTextOfLatestToast());
        // The second click turned repeat off, so the same completion now finishes the activity.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void backCloses() {
        view(R.id.fsback).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void lockHidesTheControlsAndEitherButtonUnlocks() {
        view(R.id.fsLock2).performClick();
        assertEquals(View.GONE, view(R.id.fsControls).getVisibility());
        assertEquals(View.GONE, view(R.id.fsDetails).getVisibility());
        assertEquals(View.GONE, view(R.id.fsRotate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.unLock).getVisibility());
        view(R.id.unLock).performClick();
        assertEquals(View.VISIBLE, view(R.id.fsControls).getVisibility());
        assertEquals(View.GONE, view(R.id.unLock).getVisibility());

        // Two lock clicks in a row leave the controls unlocked, so the lock button itself also
        // unlocks.
        view(R.id.fsLock2).performClick();
        view(R.id.fsLock2).performClick();
        assertEquals(View.VISIBLE, view(R.id.fsDetails).getVisibility());
        assertEquals(View.GONE, view(R.id.unLock).getVisibility());
    }

    @Test
    public void whileLockedTapsAndDragsChangeNothing() {
        player.mVideoView.seekTo(60000);
        view(R.id.fsLock2).performClick();
        float width = player.mFrame.getWidth();
        // Each gesture that acts while unlocked is tried here: a right double tap, left and right
        // vertical drags and a horizontal drag. None may change position, volume or brightness, or
        // show the skip indicator.
        doubleTap(width * 0.75f);
        drag(width * 0.25f, 300, 0, -30, 2);
        drag(width * 0.75f, 300, 0, -30, 2);
        drag(width * 0.5f, 300, -30, 0, 2);
        assertEquals(60000, player.mVideoView.getCurrentPosition());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(40, ((SeekBar) view(R.id.brightnesSeelBar)).getProgress());
        assertEquals(View.INVISIBLE, view(R.id.fsIncre).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.unLock).getVisibility());
    }

    @Test
    public void rotateAsksPortraitThenLandscapeAndRecreationKeepsPathPositionAndToggle() {
        // Stepping to the next video first makes the path to restore differ from the intent's
        // b.mp4, so it can only come from saved state.
        view(R.id.fsIncrem).performClick();
        String path = video.getVideoPath();
        player.mVideoView.seekTo(42000);
        view(R.id.fsRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        Bundle saved = new Bundle();
        // Saved before teardown, as on a configuration change; the new controller reuses the old
        // intent, so only the bundle can carry the path, 42 000 ms and the rotate toggle.
        controller.saveInstanceState(saved).pause().stop().destroy();
        controller = Robolectric.buildActivity(PlayingVideoActivity.class, player.getIntent()).setup(saved);
        // The rebuilt controller holds a new activity and video view, so player and video must be
        // fetched again.
        bind();
        assertEquals(path, video.getVideoPath());
        assertEquals(42000, player.mVideoView.getCurrentPosition());
        view(R.id.fsRotate).performClick();
        // The toggle was left on portrait, so the restored activity's next click must ask for
        // landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void tapTogglesTheControlsAndDoubleTapSkipsBySide() {
        View controls = view(R.id.fsControls);
        View rotate = view(R.id.fsRotate);
        // A single tap plus a second of animation must slide the controls down by their own
        // height, fade the details to 0 and set rotate to GONE; a second tap must bring them all
        // back.
        tap(100);
        idle(1000);
        assertEquals(View.GONE, rotate.getVisibility());
        assertEquals(controls.getHeight(), controls.getTranslationY(), 0.5f);
        assertEquals(0f, view(R.id.fsDetails).getAlpha(), 0.01f);
        tap(100);
        idle(1000);
        assertEquals(View.VISIBLE, rotate.getVisibility());
        assertEquals(0f, rotate.getTranslationY(), 0.5f);
        assertEquals(0f, controls.getTranslationY(), 0.5f);
        assertEquals(1f, view(R.id.fsDetails).getAlpha(), 0.01f);

        float width = player.mFrame.getWidth();
        player.mVideoView.seekTo(60000);
        doubleTap(width * 0.75f);
        // A double tap on the right quarter skips forward 10 000 ms, from 60 000 to 70 000, and
        // shows fsIncre for under a second.
        assertEquals(70000, player.mVideoView.getCurrentPosition());
        assertEquals(View.VISIBLE, view(R.id.fsIncre).getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, view(R.id.fsIncre).getVisibility());
        idle(1000);
        doubleTap(width * 0.25f);
        // A double tap on the left quarter skips back 10 000 ms, from 70 000 to 60 000.
        assertEquals(60000, player.mVideoView.getCurrentPosition());
        assertEquals(View.VISIBLE, view(R.id.fsDecre).getVisibility());
    }

    @Test
    public void dragsChangeVolumeBrightnessAndPosition() {
        float width = player.mFrame.getWidth();
        assertEquals(40, ((SeekBar) view(R.id.brightnesSeelBar)).getProgress());
        // A vertical drag on the left half sets volume: 60 px up takes it from 5 to 7 and 30 px
        // down from 7 to 6, one level per 30 px in both cases.
        drag(width * 0.25f, 300, 0, -30, 2);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("7", text(R.id.fsVolum));
        drag(width * 0.25f, 300, 0, 30, 1);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        drag(width * 0.75f, 300, 0, -30, 2);
        // A vertical drag on the right half sets brightness: 60 px up takes the bar from 40 to 46,
        // and the window gets 46 / 100 = 0.46.
        assertEquals(46, ((SeekBar) view(R.id.brightnesSeelBar)).getProgress());
        assertEquals(View.VISIBLE, view(R.id.fsBright).getVisibility());
        assertEquals("6", text(R.id.fsBrigh));
        assertEquals(0.46f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        player.mVideoView.seekTo(60000);
        drag(width * 0.5f, 300, -30, 0, 2);
        // A horizontal drag in the middle seeks: 60 px left from 60 000 gives 57 400 (−2 600) and
        // 30 px right gives 58 700 (+1 300), about 43 ms per pixel both times.
        assertEquals(57400, player.mVideoView.getCurrentPosition());
        drag(width * 0.5f, 300, 30, 0, 1);
        assertEquals(58700, player.mVideoView.getCurrentPosition());

        SeekBar volume = view(R.id.volumeSeelBar);
        // Moving the volume bar must set the stream volume directly.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void dragUnderTwentyPixelsChangesNothing() {
        player.mVideoView.seekTo(60000);
        // A single 15 px step stays under the 20 px threshold, so neither volume nor position
        // changes and the sound indicator never shows.
        drag(player.mFrame.getWidth() * 0.25f, 300, 0, -15, 1);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(60000, player.mVideoView.getCurrentPosition());
        assertEquals(View.GONE, view(R.id.fsSound).getVisibility());
    }
}
