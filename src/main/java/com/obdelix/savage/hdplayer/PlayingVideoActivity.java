/*
 * Plays a video full screen and drives its playback controls, a playlist and touch gestures.
 * onCreate binds the views and loads a list of VideoModel entries from MediaStore. The static
 * mWhereFrom and mBucketName choose between all external videos and one bucket. It then starts the
 * path from the intent extras and wires the buttons, the progress bar and the volume bar. A
 * runnable that posts itself again, first started from the prepared callback, keeps the progress
 * bar and time labels in step while the video plays. Touches on the frame pass through a
 * GestureDetector whose callbacks change volume, brightness and position or toggle the controls,
 * and integer flag fields shared by all handlers hold the play, lock, repeat, rotation and
 * visibility state.
 */
package com.obdelix.savage.hdplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MotionEventCompat;

import com.obdelix.savage.hdplayer.Models.VideoModel;

import java.util.ArrayList;

/**
 * Serves as its own touch, gesture and double-tap listener: onTouch on mFrame hands each event to
 * mGestureDetector, which calls back onSingleTapUp, onScroll and onDoubleTap below.
 */
public class PlayingVideoActivity extends AppCompatActivity implements View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private static final String TAG = "abc";
    String mVideoPath, mVideoName;
    VideoView mVideoView;
    ImageView mPausePlay, mNextVideo, mPrevVideo, mLockScr, mUnlockScr, mRotate, mSeekForward, mSeekBackward;
    ImageView mBackBtn,mReplay;
    SeekBar mSeekBar;
    TextView mCurrentVideo,mIncreText,mDecreText,mCurrentTimeText,mRemainingTimeText;
    TextView mCurrentVol,mCurrentBri;
    Handler mHandler;
    Runnable mRunnable;
    /**
     * Position in ms recorded after a button seek, and loaded back in onRestoreInstanceState
     * before seeking there.
     */
    int mCurrentPosition;

    FrameLayout mFrame;

    RelativeLayout mTopBar,mSoundShow,mControls,mBrightLayout;

    SeekBar mVolumeSeek,mBrightSeekBar;
    AudioManager mAudioManager;
    /**
     * Static, so their values outlive any one instance; init reads both to choose the video
     * source. mWhereFrom 1 loads all videos, 2 loads the bucket named by mBucketName, and any
     * other value leaves the playlist empty.
     */
    public static String mBucketName;
    public static int mWhereFrom = 1;
    /**
     * Playlist stepped through by next and previous, filled once in init.
     */
    ArrayList<VideoModel> arrayListVideos;
    /**
     * Index into arrayListVideos of the video being played, taken from the pos extra and moved by
     * next and previous with wraparound.
     */
    int mPosition;
    /**
     * Two-state flags. mPauseIndex: 1 playing, 2 paused. mLockIndex: 1 unlocked, 2 locked
     * (gestures ignored). mRepeatIndex: 1 finishes on completion, 2 repeats. mControlsIndex: 2
     * means the controls are shown, so the first tap hides them.
     */
    int mPauseIndex = 1, mLockIndex = 1,mRepeatIndex = 1,mControlsIndex = 2;
    /**
     * With 1 the next rotate click requests portrait, with 2 it requests landscape.
     */
    int mRotateIndex = 1;
    /**
     * True while repeat is off; only the repeat button reads it, while the completion listener
     * reads mRepeatIndex.
     */
    Boolean mRepeatOff = true;
    /**
     * Holds the system brightness read in setBrightness; the window brightness itself is set from
     * the bar's progress, not from this field.
     */
    int Brightness = 1;
    Context context;
    GestureDetector mGestureDetector;
    /**
     * Axis lock for one drag: onScroll sets one of these once a vertical (Y) or horizontal (X)
     * gesture starts, and onTouch clears both on ACTION_UP, so a drag that began as volume or
     * brightness does not also seek, and the reverse.
     */
    private boolean isYPressed = false;
    private boolean isXPressed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, so this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playing_video);
        // Order matters: init binds the views and fills the playlist that the next and previous
        // handlers index, and the later steps all use those bound views.
        init();
        startingVideo();
        addingControls();
        setSeekbar();
        volumeSeekBar();

    }

    /**
     * Binds every view, makes this activity the frame's touch listener, loads the playlist and
     * sets up the brightness bar.
     */
    private void init() {
        mVideoView = findViewById(R.id.videoView2);
        mPausePlay = findViewById(R.id.fsPause);
        mNextVideo = findViewById(R.id.fsIncrem);
        mPrevVideo = findViewById(R.id.fsDecr);
        mLockScr = findViewById(R.id.fsLock2);
        mUnlockScr = findViewById(R.id.unLock);
        mBackBtn = findViewById(R.id.fsback);
        mReplay = findViewById(R.id.fsRepeat);
        mSeekBar = findViewById(R.id.fsSeekBar);
        mCurrentVideo = findViewById(R.id.fsSongName);
        mCurrentTimeText = findViewById(R.id.fsFirstTime);
        mRemainingTimeText = findViewById(R.id.fsSecondTime);
        mFrame = findViewById(R.id.fsFLayout);
        mRotate = findViewById(R.id.fsRotate);
        mCurrentVol = findViewById(R.id.fsVolum);
        mVolumeSeek = findViewById(R.id.volumeSeelBar);
        mCurrentBri = findViewById(R.id.fsBrigh);
        mBrightSeekBar = findViewById(R.id.brightnesSeelBar);
        mSeekForward = findViewById(R.id.fsSeekForward);
        mSeekBackward = findViewById(R.id.fsSeekBackward);
        context = getApplicationContext();
        mTopBar = findViewById(R.id.fsDetails);
        mSoundShow = findViewById(R.id.fsSound);
        mControls = findViewById(R.id.fsControls);
        mBrightLayout = findViewById(R.id.fsBright);
        mIncreText = findViewById(R.id.fsIncre);
        mDecreText = findViewById(R.id.fsDecre);
        arrayListVideos = new ArrayList<>();
        // Hardware volume keys then adjust the music stream, the same stream the volume bar and
        // vertical drags change.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mFrame.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, this);


        // Both branches read pos with default 0, so without the extra the playlist position starts
        // at its first entry.
        if (mWhereFrom == 1) {
                getVideos();
                mPosition =  getIntent().getIntExtra("pos", 0);

        } else if (mWhereFrom == 2) {
            getVideosInsideFolder(mBucketName);
                mPosition =  getIntent().getIntExtra("pos", 0);

        }

        setBrightness();

    }

    /**
     * Plays the video named by the path and name extras. mPosition is not used here, so pos must
     * point at the same entry in the loaded list for next and previous to step from the right
     * place.
     */
    private void startingVideo() {
        mVideoPath = getIntent().getStringExtra("path");
        mVideoName = getIntent().getStringExtra("name");
        mCurrentVideo.setText(mVideoName);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
        mPauseIndex = 1;
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener; the handler calls start again on the same view.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mVideoView.start();
                return true;
            }
        });
    }

    /**
     * Registers click listeners for every button plus the completion listener; all of them share
     * the flag fields, mPosition and mVideoPath.
     */
    private void addingControls() {
        mNextVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops before the new path is set. With three videos, mPosition 0 or 1
                // steps to the following index, while 2 wraps to 0.
                mVideoView.stopPlayback();
                if (mPosition < arrayListVideos.size() - 1) {
                    mVideoPath = arrayListVideos.get(mPosition + 1).getStr_path();
                    mPosition++;
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause);
                    mPauseIndex = 1;
                } else {
                    Log.d(TAG,"Else Called");
                    // Wraps to the first entry; this reads index 0, so the list needs at least one
                    // entry here.
                    mPosition = 0;
                    mVideoPath = arrayListVideos.get(mPosition).getStr_path();
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause);
                    mPauseIndex = 1;
                }
                // The name is read after either branch, so the title matches the updated
                // mPosition.
                mVideoName = arrayListVideos.get(mPosition).getVideoName();
                mCurrentVideo.setText(mVideoName);
            }
        });
        mPrevVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVideoView.stopPlayback();

                // With three videos, mPosition 1 or 2 steps back, while 0, or any index outside
                // the list, wraps to the last index, 2.
                if (mPosition < arrayListVideos.size() && mPosition > 0) {
                    mVideoPath = arrayListVideos.get(mPosition - 1).getStr_path();
                    mPosition--;
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause);
                    mPauseIndex = 1;

                } else {
                    mPosition = arrayListVideos.size() - 1;
                    mVideoPath = arrayListVideos.get(mPosition).getStr_path();
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause);
                    mPauseIndex = 1;
                }
                mVideoName = arrayListVideos.get(mPosition).getVideoName();
                mCurrentVideo.setText(mVideoName);
            }
        });
        mPausePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // playCycler runs in both branches: after pause isPlaying is false, so it only
                // refreshes the bar once; after start it begins the repeating update if the view
                // reports playing.
                if (mPauseIndex == 1) {
                    mVideoView.pause();
                    mPausePlay.setImageResource(R.drawable.ic_play);
                    mPauseIndex = 2;
                    playCycler();
                } else {
                    mVideoView.start();
                    mPausePlay.setImageResource(R.drawable.ic_pause);
                    mPauseIndex = 1;
                    playCycler();
                }
            }
        });
        mLockScr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locking hides the bottom controls, top bar and rotate button and shows only the
                // unlock button; while mLockIndex is 2, onScroll and onDoubleTap do nothing and
                // single taps only take the hiding branch.
                if (mLockIndex == 1) {
                    mControls.setVisibility(View.GONE);
                    mTopBar.setVisibility(View.GONE);
                    mRotate.setVisibility(View.GONE);
                    mUnlockScr.setVisibility(View.VISIBLE);
                    mLockIndex = 2;
                } else if (mLockIndex == 2) {
                    mControls.setVisibility(View.VISIBLE);
                    mTopBar.setVisibility(View.VISIBLE);
                    mRotate.setVisibility(View.VISIBLE);
                    mUnlockScr.setVisibility(View.GONE);
                    mLockIndex = 1;
                }
            }
        });
        mUnlockScr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while locked, restoring the same views the lock toggle restores.
                if (mLockIndex == 2) {
                    mLockIndex = 1;
                    mControls.setVisibility(View.VISIBLE);
                    mTopBar.setVisibility(View.VISIBLE);
                    mRotate.setVisibility(View.VISIBLE);
                    mUnlockScr.setVisibility(View.GONE);
                }
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With repeat off (mRepeatIndex 1) the activity closes at the end. Otherwise the same path
        // is reloaded and played from 0.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mRepeatIndex == 1) {
                    finish();
                } else {
                    mVideoView.stopPlayback();
                    mVideoView.setVideoPath(mVideoPath);
                    mVideoView.seekTo(0);
                    mVideoView.start();
                }
            }
        });
        mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mRepeatOff flips together with mRepeatIndex, and the two must stay in step.
                if (mRepeatOff){
                    mReplay.setImageResource(R.drawable.ic_repeatone);
                    Toast.makeText(PlayingVideoActivity.this, "Repeat Song Is Enabled", Toast.LENGTH_SHORT).show();
                    mRepeatOff = false;
                    mRepeatIndex = 2;
                }else {
                    mReplay.setImageResource(R.drawable.ic_repeat);
                    Toast.makeText(PlayingVideoActivity.this, "Repeat Song Is Disabled", Toast.LENGTH_SHORT).show();
                    mRepeatOff = true;
                    mRepeatIndex = 1;
                }
            }
        });
        mRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRotateIndex == 1) {
                    // If the orientation change recreates the activity, onSaveInstanceState
                    // carries this index, the path and the position across.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mRotateIndex = 2;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mRotateIndex = 1;
                }
            }
        });
        mSeekForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips 10 000 ms ahead of the current position, e.g. 65 000 becomes 75 000; the
                // delayed task then makes mIncreText, the label onDoubleTap shows, invisible after
                // 1 s.
                mVideoView.seekTo(mVideoView.getCurrentPosition() + 10000);
                mCurrentPosition = mVideoView.getCurrentPosition();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIncreText.setVisibility(View.INVISIBLE);
                    }
                },1000);
            }
        });
        mSeekBackward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as forward with -10 000 ms, e.g. 65 000 becomes 55 000, then hides
                // mDecreText after 1 s.
                mVideoView.seekTo(mVideoView.getCurrentPosition() - 10000);
                mCurrentPosition = mVideoView.getCurrentPosition();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDecreText.setVisibility(View.INVISIBLE);
                    }
                },1000);
            }
        });
    }

    private void setSeekbar() {
        // mHandler must exist before playCycler first posts to it, which happens from the prepared
        // callback or the pause button.
        mHandler = new Handler();
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The bar max is the duration in ms, so progress and getCurrentPosition share
                // units; this runs for each new path, so next, previous and repeat reset it.
                mSeekBar.setMax(mVideoView.getDuration());
                mVideoView.start();
                playCycler();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek: playCycler calls setProgress constantly, and those calls
                // arrive with fromUser false, so they do not seek the video.
                if (fromUser){
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    /**
     * Copies the position to the bar, then, only while playing, posts a runnable 1 ms later that
     * calls playCycler again and refreshes both labels. The chain ends on the first run after
     * playback stops, because isPlaying is then false and nothing more is posted; each new start
     * needs another playCycler call to resume it.
     */
    private void playCycler(){
        mSeekBar.setProgress(mVideoView.getCurrentPosition());
        if (mVideoView.isPlaying()){
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    playCycler();
                    String currentTime = createTimeLabel(mVideoView.getCurrentPosition());
                    mCurrentTimeText.setText(currentTime);
                    // Remaining time is duration minus position, e.g. 300 000 - 125 000 = 175 000
                    // ms, shown as "- 2:55".
                    String remainingTime = createTimeLabel(mVideoView.getDuration() - mVideoView.getCurrentPosition());
                    mRemainingTimeText.setText("- " + remainingTime);
                }
            };
            mHandler.postDelayed(mRunnable,1);
        }
    }

    /**
     * The bar runs from 0 to the music stream's max volume and starts at its current value. Each
     * progress change, from the user or from setProgress in onScroll, is written to the stream
     * with flags 0, so no system volume UI appears.
     */
    private void volumeSeekBar() {
        try {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mVolumeSeek.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            mVolumeSeek.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            mVolumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception c){

        }

    }
    /**
     * Formats ms as minutes:seconds with seconds padded to two digits, and never rolls minutes
     * into hours. 125 000 ms gives min 2 and sec 5, so "2:05"; 3 725 000 ms gives "62:05".
     */
    private String createTimeLabel(int duration){
        String timeLabel = "";
        int min = duration/1000/60;
        int sec = duration/1000%60;

        timeLabel += min + ":";
        if (sec < 10)timeLabel += "0";
        timeLabel += sec;
        return timeLabel;
    }

    /**
     * Starts the bar at the system brightness setting, or 0 if it can't be read, and maps each
     * progress change to a window brightness of progress/100. It changes only this window's
     * attributes, not the system setting.
     */
    private void setBrightness() {
        Brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        mBrightSeekBar.setProgress(Brightness);
        mBrightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example progress 50 gives 0.5f. fromUser is not checked, so setProgress
                // calls from onScroll also land here and apply.
                float b = progress/100.0f;
                if (Brightness < 0){
                    Brightness = 0;
                }else if (Brightness > 255){
                    Brightness = 255;
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = b;
                getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the path, the position in ms and the rotation index so a recreated activity can
        // resume the same video.
        outState.putString("path", mVideoPath);
        outState.putInt("pos", mVideoView.getCurrentPosition());
        outState.putInt("ind", mRotateIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already started the intent's video, so these values replace it:
        // the saved path is reloaded, then seekTo and start resume from the saved position.
        mVideoPath = savedInstanceState.getString("path");
        mCurrentPosition = savedInstanceState.getInt("pos");
        mRotateIndex = savedInstanceState.getInt("ind",1);
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.seekTo(mCurrentPosition);
        mVideoView.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the gesture detector first. Returning true keeps the frame receiving
        // the rest of each gesture.
        mGestureDetector.onTouchEvent(event);
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP ends a drag, so both axis flags are cleared before the next one.
                isXPressed = false;
                isYPressed = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mBrightLayout.setVisibility(View.GONE);
        mSoundShow.setVisibility(View.GONE);
        if (mControlsIndex ==1 && mLockIndex == 1) {
            mControls.clearAnimation();
            mTopBar.clearAnimation();
            mRotate.clearAnimation();
            mRotate.animate().translationY(0).setDuration(300);
            mControls.animate().translationY(0).setDuration(300);
            mTopBar.animate().alpha(1).setDuration(300);
            mRotate.setVisibility(View.VISIBLE);
            mControlsIndex = 2;
        } else {
            mControls.clearAnimation();
            mTopBar.clearAnimation();
            mRotate.clearAnimation();
            mRotate.animate().translationY(mRotate.getHeight()).setDuration(300);
            mControls.animate().translationY(mControls.getHeight()).setDuration(300);
            mRotate.setVisibility(View.GONE);
            mTopBar.animate().alpha(0).setDuration(300);
            mControlsIndex = 1;
        }
        return true;
    }

    // Vertical drags on the left half change volume, on the right half brightness; horizontal drags seek.
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float width = mFrame.getWidth();
        if (mLockIndex == 1) {
            // distanceY is the previous y minus the new y, so above 20 means the finger moved up
            // more than 20 px since the last event; each such event on the left half raises the
            // stream by one step and shows the volume popup for 3 s.
            if (distanceY > 20f && e1.getX() < width / 2f && !isXPressed) {
                isYPressed = true;
                mBrightLayout.setVisibility(View.GONE);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
                // setProgress fires the volume bar's listener, which writes the same value back to
                // the stream.
                mVolumeSeek.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                mSoundShow.setVisibility(View.VISIBLE);
                mCurrentVol.setText(mVolumeSeek.getProgress() + "");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSoundShow.setVisibility(View.GONE);
                    }
                }, 3000);
                return true;
            } else if (-distanceY > 20f && e1.getX() < width / 2f && !isXPressed) {
                isYPressed = true;
                mBrightLayout.setVisibility(View.GONE);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1, 0);
                mVolumeSeek.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                mSoundShow.setVisibility(View.VISIBLE);
                mCurrentVol.setText(mVolumeSeek.getProgress() + "");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSoundShow.setVisibility(View.GONE);
                    }
                }, 3000);
                return true;
            } else if (distanceY > 20f && e1.getX() > width / 2f && !isXPressed) {
                isYPressed = true;
                mSoundShow.setVisibility(View.GONE);
                // On the right half each qualifying event moves the brightness bar by 3, and its
                // listener then applies progress/100 to the window; the label shows progress/7, so
                // progress 70 reads 10.
                mBrightSeekBar.setProgress(mBrightSeekBar.getProgress() + 3);
                mBrightLayout.setVisibility(View.VISIBLE);
                mCurrentBri.setText((mBrightSeekBar.getProgress()/ 7)  + "");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBrightLayout.setVisibility(View.GONE);
                    }
                }, 3000);
                return true;
            } else if (-distanceY > 20f && e1.getX() > width / 2f && !isXPressed) {
                isYPressed = true;
                mSoundShow.setVisibility(View.GONE);
                // Moving down lowers the bar by 3; this branch has no return of its own and
                // reaches the final return true.
                mBrightSeekBar.setProgress(mBrightSeekBar.getProgress() - 3);
                mBrightLayout.setVisibility(View.VISIBLE);
                mCurrentBri.setText((mBrightSeekBar.getProgress()/ 7)  + "");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBrightLayout.setVisibility(View.GONE);
                    }
                }, 3000);
            }else if (distanceX > 0 && !isYPressed) {
                // Finger moving left (distanceX > 0) seeks back 1.3 s per scroll event, and moving
                // right seeks forward by the same amount.
                mVideoView.seekTo(mVideoView.getCurrentPosition() - 1300);
                isXPressed = true;
                return true;
            } else if (-distanceX > 0 && !isYPressed) {
                mVideoView.seekTo(mVideoView.getCurrentPosition() + 1300);
                isXPressed = true;
            }
        }
        // Returns true whether or not a branch acted, including while locked.
        return true;
    }
    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Ignored while locked. Returning false has no effect on the frame, because onTouch
        // returns true regardless.
        if (mLockIndex == 1) {
            mSoundShow.setVisibility(View.GONE);
            mBrightLayout.setVisibility(View.GONE);
            // The split is half the view width, as in onScroll. Taps right of it skip 10 s
            // forward and taps left of it skip 10 s back.
            if (event.getX() > mFrame.getWidth() / 2f) {
                // The opposite label is hidden first so only one shows, and the shown one becomes
                // invisible after 1 s.
                mDecreText.setVisibility(View.GONE);
                mVideoView.seekTo(mVideoView.getCurrentPosition() + 10000);
                mIncreText.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIncreText.setVisibility(View.INVISIBLE);
                    }
                },1000);
            } else {
                mVideoView.seekTo(mVideoView.getCurrentPosition() - 10000);
                mIncreText.setVisibility(View.GONE);
                mDecreText.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDecreText.setVisibility(View.INVISIBLE);
                    }
                },1000);
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Loads the videos whose bucket name matches bucketName through SQL LIKE, newest first. The
     * DATA path fills both the path and the thumb field, and the bucket name goes into the bucket
     * name field.
     */
    public void getVideosInsideFolder(String bucketName) {
        Uri allVideosuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        // bucketName is bound as the LIKE argument with no wildcards added, so it has to match the
        // whole name, but any % or _ inside it act as wildcards.
        String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " like?";
        String[] selectionArg = new String[]{bucketName};
        String sortOrder = MediaStore.Video.Media.DATE_ADDED+" DESC";
        // Rows are appended to arrayListVideos, so a second call would add the same entries again.
        Cursor cursor = getApplicationContext().getContentResolver().query(allVideosuri, projection, selection, selectionArg, sortOrder);
        Log.d(TAG,bucketName);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_thumb = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_title_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int column_bucket_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // Each row becomes a new unselected VideoModel appended in cursor order, so list indices
        // follow the date order.
        while (cursor.moveToNext()) {
            String absolutePathOfVideo = cursor.getString(column_index_data);
            VideoModel model = new VideoModel();
            model.setBoolean_selected(false);
            model.setStr_path(absolutePathOfVideo);
            model.setVideoName(cursor.getString(column_title_name));
            model.setBucketName(cursor.getString(column_bucket_name));
            model.setStr_thumb(cursor.getString(column_index_thumb));
            arrayListVideos.add(model);
        }
        cursor.close();
    }

    /**
     * Loads every external video sorted by display name, ascending. Field mapping is the same as
     * in getVideosInsideFolder.
     */
    private void getVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " ASC" ;
        // No selection, so every row of the external video table is loaded. This order by display
        // name differs from the date order of the folder query, so pos has to index the ordering
        // of whichever source is in use.
        Cursor cursor = getApplication().getContentResolver().query(uri, projection, null, null, sortOrder);
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_index_thumb = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int column_title_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        int column_bucket_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // Each row becomes a new unselected VideoModel appended in cursor order, so list indices
        // follow the name order.
        while (cursor.moveToNext()){
            String absolutePathOfVideo = cursor.getString(column_index_data);
            VideoModel model = new VideoModel();
            model.setBoolean_selected(false);
            model.setStr_path(absolutePathOfVideo);
            model.setVideoName(cursor.getString(column_title_name));
            model.setBucketName(cursor.getString(column_bucket_name));
            model.setStr_thumb(cursor.getString(column_index_thumb));
            arrayListVideos.add(model);
        }
        // Closes the cursor once every row has been copied into the list.
        cursor.close();
    }

}
