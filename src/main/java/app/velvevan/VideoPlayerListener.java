/*
 * Receives BetterVideoPlayer events for the attachment viewer. Only errors and control toggles
 * have behaviour: errors are logged, and the activity's top bar follows the player controls.
 * Hiding the controls is delegated to the activity, and showing them fades the bar in from
 * transparent.
 */
package app.velvevan;

import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.halilibo.bettervideoplayer.BetterVideoPlayerCallback;
import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerListener implements BetterVideoPlayerCallback {
    public final AttachmentViewerActivity activity;

    public VideoPlayerListener(AttachmentViewerActivity attachmentViewerActivity) {
        this.activity = attachmentViewerActivity;
    }

    @Override
    public void onStarted(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override
    public void onPaused(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override
    public void onBuffering(int value) {
    }

    @Override
    public void onPrepared(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override
    public void onError(BetterVideoPlayer betterVideoPlayer, Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "e");
        // String.valueOf keeps the log call from getting a null message, which would print as
        // "null".
        Log.e("VideoPlayerListener", String.valueOf(exc.getMessage()), exc);
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
    }

    @Override
    public void onCompletion(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override
    public void onToggleControls(BetterVideoPlayer betterVideoPlayer, boolean shown) {
        // When controls hide, the activity's hideTopBar takes over and the fade-in below is
        // skipped.
        if (!shown) {
            AttachmentViewerActivity attachmentViewerActivity = this.activity;
            attachmentViewerActivity.hideTopBar();
            return;
        }
        AttachmentViewerActivity attachmentViewerActivity2 = this.activity;
        Objects.requireNonNull(attachmentViewerActivity2);
        Objects.requireNonNull(this.activity);
        // If the activity has no top_bar view, each step below is skipped and nothing changes.
        LinearLayout linearLayout = (LinearLayout) this.activity.findCachedView(R.id.top_bar);
        if (linearLayout != null) {
            ViewPropertyAnimator running = linearLayout.animate();
            if (running != null) {
                // Cancelling any running animation, such as a fade-out, stops it from racing the
                // fade-in.
                running.cancel();
            }
        }
        if (linearLayout != null) {
            // Alpha is set to 0 before the view is made visible, so the bar never flashes at full
            // opacity.
            linearLayout.setAlpha(0.0f);
        }
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        if (linearLayout != null) {
            ViewPropertyAnimator animate = linearLayout.animate();
            if (animate != null) {
                animate = animate.alpha(1.0f);
            }
            if (animate != null) {
                // Setting a null listener drops any listener left on this view's reused animator
                // from an earlier animation, so it does not fire when the fade-in ends.
                ViewPropertyAnimator listener = animate.setListener(null);
                if (listener != null) {
                    // The decelerate interpolator starts the fade quickly and eases out as alpha
                    // nears 1.
                    ViewPropertyAnimator interpolator = listener.setInterpolator(new DecelerateInterpolator());
                    if (interpolator != null) {
                        interpolator.start();
                    }
                }
            }
        }
    }
}
