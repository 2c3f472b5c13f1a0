// Stand-in for BetterVideoPlayer (JitPack, not served): a video view that plays one source, taps toggle its controls, and reports its events to a callback.
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.halilibo.bettervideoplayer.BetterVideoPlayerCallback;

public class BetterVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final MediaController controls;
    private BetterVideoPlayerCallback callback;
    private boolean autoPlay;
    private boolean controlsShown = true;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new MediaController(context);
        controls.setAnchorView(videoView);
        videoView.setMediaController(controls);
        // No buffering listener is set, so onBuffering never fires, unlike the library, which
        // reports the player's buffering percent.
        videoView.setOnPreparedListener(mp -> {
            if (callback != null) {
                callback.onPrepared(this);
            }
            if (autoPlay) {
                start();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) {
                callback.onCompletion(this);
            }
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) {
                callback.onError(this, new Exception("Video error " + what + "/" + extra));
            }
            return true;
        });
        setOnClickListener(v -> toggleControls());
    }

    public void setCallback(BetterVideoPlayerCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
    }

    public void start() {
        videoView.start();
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        videoView.pause();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    public void toggleControls() {
        controlsShown = !controlsShown;
        if (controlsShown) {
            controls.show();
        } else {
            controls.hide();
        }
        if (callback != null) {
            callback.onToggleControls(this, controlsShown);
        }
    }
}
