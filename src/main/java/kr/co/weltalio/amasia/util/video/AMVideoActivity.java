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

import com.bumptech.glide.i_2;
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.f0;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.j;
import com.google.android.exoplayer2.m0.g_2;
import com.google.android.exoplayer2.m0.k;
import com.google.android.exoplayer2.m0.m;
import com.google.android.exoplayer2.m0.t;
import com.google.android.exoplayer2.n0.a0;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.e_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.f_2;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.v;
import com.google.android.exoplayer2.x;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.util.AMActivity;

/**
 * Full-screen player for the URL in the "videoURL" extra. An optional "duration" extra (seconds,
 * as a string) closes the screen after that long.
 */
public class AMVideoActivity extends AppCompatActivity {
    public interface OnFinishListener {
        void onFinished();
    }

    private PlayerView playerView;
    private e0 player;
    private boolean playWhenReady;

    private DefaultTrackSelector trackSelector;

    private int resumeWindow;
    private long resumePosition;
    private g_2.a_2 mediaSourceFactory;
    private com.google.android.exoplayer2.m0.d_2 bandwidthMeter;

    private String videoUrl;
    private int durationSeconds;
    private boolean released;

    /**
     * Static, so it outlives the activity instance. Each startVideoWithDuration call replaces it,
     * and startVideo leaves the previous one in place.
     */
    private static OnFinishListener finishListener;

    private x.b_2 playerListener = new x.b_2() {
        @Override
        public void c(v parameters) {

        }

        @Override
        public void k() {

        }

        @Override
        public void w(f0 timeline, Object o, int i) {

        }

        @Override
        public void D(TrackGroupArray trackGroupArray, f_2 trackSelections) {

        }

        @Override
        public void d(boolean b) {

        }

        @Override
        public void t(boolean b, int i) {
            // Value 1 with a duration starts a background countdown that ends in finish(). Value 4
            // finishes at once, with or without a duration.
            if (i == 1 && durationSeconds > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Waits in 50 ms steps: 10 seconds gives 200 sleeps. Exceptions from sleep
                        // are swallowed, so the wait is not cut short.
                        int ms = durationSeconds * 1000;
                        for(int n = 0; n < ms; n += 50) {
                            try {
                                Thread.sleep(50);
                            } catch (Exception e) {

                            }
                        }

                        finish();
                        if(finishListener != null) {
                            // The listener runs on the UI thread and is skipped once releasePlayer
                            // has run.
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
                finish();
            }
        }

        @Override
        public void i(h_2 error) {

        }

        @Override
        public void e(int i) {

        }

        @Override
        public void q(boolean b) {

        }

        @Override
        public void onRepeatModeChanged(int i) {

        }
    };

    private void initializePlayer() {
        playerView = findViewById(R.id.player_view);
        playerView.requestFocus();

        com.google.android.exoplayer2.trackselection.a_2.a_3 trackSelectionFactory = new com.google.android.exoplayer2.trackselection.a_2.a_3(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        player = j.a(this, trackSelector);
        player.I(playerListener);
        playerView.setPlayer(player);
        player.M(playWhenReady);
        e_2 mediaSource = new e_2.b_2(mediaSourceFactory).a(Uri.parse(videoUrl));
        // Only -1 means there is no saved position. onCreate sets resumeWindow to 0, so even a
        // first start seeks to window 0 at resumePosition 0.
        boolean haveResumePosition = resumeWindow != -1;

        if (haveResumePosition) {
            player.E(resumeWindow, resumePosition);
        }
        // The second argument is true only when no seek was done above.
        player.a(mediaSource, !haveResumePosition, false);
        released = false;
    }

    /**
     * Keeps the position and the play flag for the next initializePlayer. A second call does
     * nothing because player is set to null.
     */
    private void releasePlayer() {
        if (player != null) {
            savePlayerState();
            playWhenReady = player.F();
            player.release();
            player = null;
            trackSelector = null;
            released = true;
        }
    }

    /**
     * The thumbnail is loaded only to pick the orientation: wider than tall locks the player to
     * landscape. The locked progress dialog stays until the load succeeds or fails. On failure no
     * activity is started.
     */
    public static void startVideo(AMActivity activity, VideoModel model) {
        final AMActivity main = activity;
        activity.showLockedProgressDialog();

        i_2<Bitmap> requestBuilder = com.bumptech.glide.b_2.u(activity).j();
        requestBuilder.F0(model.getThumbURL());
        requestBuilder.v0(new com.bumptech.glide.q.j.c_2<Bitmap>() {
            @Override
            public void g(@Nullable Drawable placeholder) {
                main.dismissProgressDialog();
            }

            @Override
            public void b(@NonNull Bitmap resource, @Nullable com.bumptech.glide.q.k.b_2<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.e("size", width + "," + height);

                Intent intent = new Intent(main, AMVideoActivity.class);
                intent.putExtra("videoURL", model.getVideoURL());

                intent.putExtra("isLandscape", width > height);

                main.dismissProgressDialog();
                main.startActivity(intent);
            }
        });
    }

    public static void startVideoWithDuration(AMActivity activity, VideoModel model, int seconds, OnFinishListener listener) {
        // Set before the thumbnail loads, so it is in place when the player screen reads it.
        finishListener = listener;

        final AMActivity main = activity;
        activity.showLockedProgressDialog();

        i_2<Bitmap> requestBuilder = com.bumptech.glide.b_2.u(activity).j();
        requestBuilder.F0(model.getThumbURL());
        final int duration = seconds;
        requestBuilder.v0(new com.bumptech.glide.q.j.c_2<Bitmap>() {
            @Override
            public void g(@Nullable Drawable placeholder) {
                main.dismissProgressDialog();
            }

            @Override
            public void b(@NonNull Bitmap resource, @Nullable com.bumptech.glide.q.k.b_2<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.e("size", width + "," + height);

                Intent intent = new Intent(main, AMVideoActivity.class);
                intent.putExtra("videoURL", model.getVideoURL());

                intent.putExtra("isLandscape", width > height);
                // Sent as a string because onCreate reads it with getStringExtra and parses it.
                intent.putExtra("duration", "" + duration);

                main.dismissProgressDialog();
                main.startActivity(intent);
            }
        });
    }

    private void savePlayerState() {
        resumePosition = player.X();
        resumeWindow = player.L();
        player.F();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        super.onCreate(savedInstanceState);

        boolean isLandscape = getIntent().getBooleanExtra("isLandscape", false);
        if (isLandscape)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_amvideo);

        videoUrl = getIntent().getStringExtra("videoURL");
        String duration = getIntent().getStringExtra("duration");
        // A missing extra means no countdown. A non-numeric string makes Integer.valueOf throw.
        if(duration == null)
            durationSeconds = 0;
        else
            durationSeconds = Integer.valueOf(duration);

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

        // Both the data source factory here and the track selection factory in initializePlayer
        // use this meter. It must exist before onStart or onResume build the player.
        bandwidthMeter = new k();
        mediaSourceFactory = new m(this, a0.y(this, "mediaPlayerSample"), (t) bandwidthMeter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release mirrors creation: onResume and onPause when a0.a is at most 23, onStart and
        // onStop otherwise.
        if (a0.a <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops onResume from building a second player after onStart has already
        // made one.
        if (a0.a <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (a0.a > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (a0.a > 23) {
            releasePlayer();
        }
    }
}
