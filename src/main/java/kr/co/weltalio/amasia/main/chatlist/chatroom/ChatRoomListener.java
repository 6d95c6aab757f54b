/*
 * Runs voice playback for one chat screen. playVoice stops any current voice, marks the message
 * PLAYING and prepares a MediaPlayer asynchronously. Once prepared, the player starts and a
 * one-second countdown on the main handler lowers the message's remaining time and asks the screen
 * to redraw its row. Completion goes through onPlayed, which stops first and then may expire the
 * message. Errors and stops all end in stopVoice. That method releases the player and puts the
 * message back to READY with its full time. The player, the playing message and its position are
 * the state these methods share.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kr.co.weltalio.amasia.model.MessageModel;

/**
 * Plays the voice messages of a chat, one at a time. While one plays, its row shows PLAYING and
 * its remaining time counts down each second; the screen redraws the row in onItemChanged. When a
 * received voice message marked for auto-delete has been heard to the end, it is marked expired
 * and handed to onMessageExpired.
 */
public abstract class ChatRoomListener {

    /**
     * Bound to the main looper, so the countdown and its onItemChanged calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private MessageModel playing;
    private int playingPosition;

    /**
     * Example: a 5000 ms voice reads 4000, 3000, 2000, 1000 ms after successive seconds. Only
     * stopVoice's removeCallbacks ends the loop.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            if (playing == null) return;
            playing.addVoiceTime(-1000);
            onItemChanged(playingPosition);
            handler.postDelayed(this, 1000);
        }
    };

    /** The row at this adapter position changed and needs redrawing. */
    public abstract void onItemChanged(int position);

    /** A received auto-delete voice message was played to the end. */
    public abstract void onMessageExpired(MessageModel message);

    /**
     * Starts the message's voice. A tap on the message that is playing stops it; an expired
     * message does not play.
     */
    public void playVoice(final MessageModel message, final int position) {
        // Compared by reference before stopVoice clears playing. A second tap on the same message
        // then only stops it.
        boolean again = message == playing;
        stopVoice();
        // The stop happens first, so tapping an expired message still stops whatever was playing.
        if (again || message.getVoiceStatus() == MessageModel.VoiceStatus.EXPIRED) return;

        playing = message;
        playingPosition = position;
        // Takes the first snapshot of the payload, so stopVoice can restore the full time.
        message.addVoiceTime(0);
        message.setVoiceStatus(MessageModel.VoiceStatus.PLAYING);
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(message.getMessage());
            player.setOnPreparedListener(mp -> {
                mp.start();
                // The countdown starts only once playback begins, so it does not run during
                // preparation.
                handler.postDelayed(countdown, 1000);
            });
            player.setOnCompletionListener(mp -> onPlayed(message));
            // Returning true marks the error as handled, so Android does not then call the
            // completion listener and the message is not expired.
            player.setOnErrorListener((mp, what, extra) -> {
                stopVoice();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("ChatRoomListener", "cannot play voice: " + e);
            stopVoice();
        }
    }

    private void onPlayed(MessageModel message) {
        // Stopping first means onMessageExpired gets a message already back at READY with its full
        // time but marked expired.
        stopVoice();
        boolean received = message.getType() == MessageModel.MessageType.YOUR_VOICE;
        if (received && message.isSetExpired()) {
            message.setExpired(true);
            onMessageExpired(message);
        }
    }

    /**
     * Stops the voice that is playing, if any, and puts its row back to ready with its full time.
     */
    public void stopVoice() {
        handler.removeCallbacks(countdown);
        // release frees the native player; player is cleared so a later stop does not touch a
        // released instance.
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
            player = null;
        }
        // playing is cleared before onItemChanged, so the redraw and any call it makes see nothing
        // playing.
        if (playing != null) {
            MessageModel message = playing;
            playing = null;
            message.resetVoiceTime();
            message.setVoiceStatus(MessageModel.VoiceStatus.READY);
            onItemChanged(playingPosition);
        }
    }
}
