// Stand-in for ExoPlayer's StyledPlayerView (ExoPlayer is not served by a reachable registry): a
// plain frame for the controls laid out in it, keeping the player bound to it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
    private Player player;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only stores the player; the library also attaches video output.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
