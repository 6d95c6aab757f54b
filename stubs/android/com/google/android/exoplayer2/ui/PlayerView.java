// Stand-in for ExoPlayer 2.9's com.google.android.exoplayer2.ui.PlayerView (exoplayer-ui, not served
// here): a view usable from layouts that holds the player; it draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored: no controls appear and the player never gets a surface, unlike ExoPlayer's
     * view.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
