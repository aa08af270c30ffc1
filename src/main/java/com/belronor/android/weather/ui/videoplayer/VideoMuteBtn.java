/*
 * Binds the btn_mute view to a Listener: the constructor sets itself as the click handler and
 * shows Mute, each click flips mMuted, swaps the label and reports the new value, and release
 * detaches the handler.
 */
package com.belronor.android.weather.ui.videoplayer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belronor.android.framework.utils.Ui;
import com.wjar.android.weather.R;

/**
 * The player's mute button: starts unmuted, and each tap toggles the state and tells the listener.
 */
class VideoMuteBtn implements View.OnClickListener {
    interface Listener {
        void onMuteChanged(boolean mute);
    }

    private final TextView mButton;
    private final Listener mListener;
    private boolean mMuted;

    VideoMuteBtn(@NonNull View rootView, @NonNull Listener listener) {
        mButton = Ui.viewById(rootView, R.id.btn_mute);
        mListener = listener;
        mButton.setOnClickListener(this);
        mButton.setText(R.string.mute);
    }

    @Override
    public void onClick(View view) {
        // Flipped first, so the label and the listener both get the new state; the first tap sends
        // true.
        mMuted = !mMuted;
        mButton.setText(mMuted ? R.string.unmute : R.string.mute);
        mListener.onMuteChanged(mMuted);
    }

    boolean isMuted() {
        return mMuted;
    }

    /**
     * Unhooks the button from its player; returns null to clear the caller's reference.
     */
    @Nullable
    static VideoMuteBtn release(@Nullable VideoMuteBtn muteBtn) {
        if (muteBtn != null) {
            // Only the click handler is cleared; mMuted keeps its last value.
            muteBtn.mButton.setOnClickListener(null);
        }
        return null;
    }
}
