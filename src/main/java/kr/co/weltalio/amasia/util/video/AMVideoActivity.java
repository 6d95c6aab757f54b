/*
 * Plays one video full screen with ExoPlayer and closes itself when playback ends or when an
 * optional time limit runs out. The static start methods first load the video's thumbnail with
 * Glide under a locked progress dialog, so that the thumbnail's shape decides the screen
 * orientation, and then launch this activity with the URL, orientation and optional duration as
 * intent extras. onCreate reads those extras and builds the data source factory. The lifecycle
 * callbacks then create and release the player in matching pairs: onResume and onPause on older
 * platform versions, onStart and onStop on newer ones. The released flag is shared with the timer
 * thread so the finish listener is skipped once the player is gone.
 */
package kr.co.weltalio.amasia.util.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.util.AMActivity;

public class AMVideoActivity extends AppCompatActivity {
    /**
     * Called on the UI thread once a timed playback has run for its full duration, provided the
     * player has not been released by then.
     */
    public interface OnFinishListener {
        void onFinished();
    }

    private PlayerView playerView;
    private SimpleExoPlayer player;
    private boolean playWhenReady;

    private DefaultTrackSelector trackSelector;

    private int resumeWindow;
    private long resumePosition;
    private DataSource.Factory mediaSourceFactory;
    private com.google.android.exoplayer2.upstream.BandwidthMeter bandwidthMeter;

    private String videoUrl;
    private int durationSeconds;
    private boolean released;

    /**
     * Static so that startVideoWithDuration can hand it to the activity it launches; every
     * activity instance shares it, and the most recent call to startVideoWithDuration replaces it.
     */
    private static OnFinishListener finishListener;

    /**
     * Only onPlayerStateChanged acts on events; every other callback is left empty.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object o, int i) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean b) {

        }

        @Override
        public void onPlayerStateChanged(boolean b, int i) {
            // In ExoPlayer's Player constants, 1 is STATE_IDLE and 4 is STATE_ENDED;
            // durationSeconds is above zero only when the launching intent carried a duration
            // extra.
            if (i == 1 && durationSeconds > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop sleeps in 50 ms steps until the total reaches the limit, e.g. 5
                        // seconds gives 5000 ms and 100 sleeps, about five seconds in all;
                        // interruptions are swallowed and the count goes on.
                        int ms = durationSeconds * 1000;
                        for(int n = 0; n < ms; n += 50) {
                            try {
                                Thread.sleep(50);
                            } catch (Exception e) {

                            }
                        }

                        // The listener is posted to the UI thread, and the released check runs
                        // there, at the moment it is delivered rather than when the timer ends.
                        finish();
                        if(finishListener != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!released)
                                        finishListener.onFinished();
                                }
                            });
                        }
                    }
                }).start();
            } else if(i == 4) {
                // Reaching the end of the media closes the screen whether or not a duration was
                // given.
                finish();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int i) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {

        }

        @Override
        public void onRepeatModeChanged(int i) {

        }
    };

    /**
     * Depends on onCreate having set bandwidthMeter, mediaSourceFactory, videoUrl and the resume
     * fields; it builds the player, attaches the listener and view, then seeks and prepares the
     * media source.
     */
    private void initializePlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();

        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player.addListener(playerListener);
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(mediaSourceFactory).createMediaSource(Uri.parse(videoUrl));
        // onCreate sets resumeWindow to 0 or to the saved value, so the seek runs unless a saved
        // window of -1 was restored.
        boolean haveResumePosition = resumeWindow != -1;

        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }
        // When a resume position exists, resetPosition is false so the seek above is kept rather
        // than replaced by the start of the media.
        player.prepare(mediaSource, !haveResumePosition, false);
        released = false;
    }

    /**
     * Saves position and play state before releasing, then clears the player so onResume and later
     * calls can see it must be rebuilt; released tells a pending timer not to notify the listener.
     */
    private void releasePlayer() {
        if (player != null) {
            savePlayerState();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
            released = true;
        }
    }

    /**
     * Shows a locked progress dialog and fetches the thumbnail as a bitmap only to measure it; the
     * dialog is dismissed on failure or clear without launching anything.
     */
    public static void startVideo(AMActivity activity, VideoModel model) {
        final AMActivity main = activity;
        activity.showLockedProgressDialog();

        RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap();
        requestBuilder.load(model.getThumbURL());
        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                main.dismissProgressDialog();
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                main.dismissProgressDialog();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.e("size", width + "," + height);

                Intent intent = new Intent(main, AMVideoActivity.class);
                intent.putExtra("videoURL", model.getVideoURL());

                // A thumbnail wider than tall, e.g. 1280 by 720, requests landscape; a square or
                // tall one leaves orientation to the default.
                intent.putExtra("isLandscape", width > height);

                main.dismissProgressDialog();
                main.startActivity(intent);
            }
        });
    }

    /**
     * Same flow as startVideo, but also stores the listener in the static field and passes the
     * time limit so playback stops after that many seconds.
     */
    public static void startVideoWithDuration(AMActivity activity, VideoModel model, int seconds, OnFinishListener listener) {
        finishListener = listener;

        final AMActivity main = activity;
        activity.showLockedProgressDialog();

        RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap();
        requestBuilder.load(model.getThumbURL());
        final int duration = seconds;
        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                main.dismissProgressDialog();
            }
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                main.dismissProgressDialog();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.e("size", width + "," + height);

                Intent intent = new Intent(main, AMVideoActivity.class);
                intent.putExtra("videoURL", model.getVideoURL());

                intent.putExtra("isLandscape", width > height);
                // Stored as a string; onCreate parses it back with Integer.valueOf.
                intent.putExtra("duration", "" + duration);

                main.dismissProgressDialog();
                main.startActivity(intent);
            }
        });
    }

    /**
     * Records the window and position that initializePlayer seeks back to on the next creation.
     */
    private void savePlayerState() {
        resumePosition = player.getCurrentPosition();
        resumeWindow = player.getCurrentWindowIndex();
        player.getPlayWhenReady();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView, so the window is configured
        // first, ahead of super.onCreate as well.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        super.onCreate(savedInstanceState);

        // Only landscape is forced; otherwise the requested orientation is not changed.
        boolean isLandscape = getIntent().getBooleanExtra("isLandscape", false);
        if (isLandscape)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_amvideo);

        videoUrl = getIntent().getStringExtra("videoURL");
        // A missing extra leaves durationSeconds at 0, which turns off the timer in the player
        // listener.
        String duration = getIntent().getStringExtra("duration");
        if(duration == null)
            durationSeconds = 0;
        else
            durationSeconds = Integer.valueOf(duration);

        // A fresh start resumes from window 0 at position 0; a recreated activity reads the values
        // from the saved bundle.
        if (savedInstanceState == null) {
            resumeWindow = 0;
            resumePosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean("play_when_ready");
            resumeWindow = savedInstanceState.getInt("window");
            resumePosition = savedInstanceState.getLong("position");
        }
        // playback always starts, whatever state was saved
        playWhenReady = true;

        bandwidthMeter = new DefaultBandwidthMeter();
        // The bandwidth meter is passed as the transfer listener so the data source reports its
        // transfers to the same meter that the adaptive track selection uses.
        mediaSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release mirrors creation: onResume and onPause when Util.SDK_INT is at most 23, onStart and
        // onStop otherwise.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    /**
     * On newer versions the player usually already exists from onStart, so it is built here only
     * if it is still null.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }
    }

    /**
     * On newer versions the player lives from onStart to onStop, so it stays alive while the
     * activity is visible but paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
