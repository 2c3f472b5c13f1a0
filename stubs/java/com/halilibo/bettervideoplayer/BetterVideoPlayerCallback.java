// Stand-in for BetterVideoPlayer (JitPack, not served): the events a video player reports to its screen.
package com.halilibo.bettervideoplayer;

import com.halilibo.bvpkotlin.BetterVideoPlayer;

public interface BetterVideoPlayerCallback {
    void onStarted(BetterVideoPlayer player);

    void onPaused(BetterVideoPlayer player);

    void onBuffering(int percent);

    void onPrepared(BetterVideoPlayer player);

    void onError(BetterVideoPlayer player, Exception e);

    void onCompletion(BetterVideoPlayer player);

    void onToggleControls(BetterVideoPlayer player, boolean shown);
}
