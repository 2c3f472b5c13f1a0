package app.velvevan;

import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import java.util.Objects;

import m7.e_2;

/**
 * Only the error callback and the controls-visibility callback have bodies. Every other player
 * event is ignored.
 */
public final class VideoPlayerListener implements db.f_2 {
    public final AttachmentViewerActivity activity;

    public VideoPlayerListener(AttachmentViewerActivity attachmentViewerActivity) {
        this.activity = attachmentViewerActivity;
    }

    @Override // db.f_2
    public void a(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override // db.f_2
    public void b(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override // db.f_2
    public void c(int value) {
    }

    @Override // db.f_2
    public void d(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override // db.f_2
    public void e(BetterVideoPlayer betterVideoPlayer, Exception exc) {
        e_2.o(exc, "e");
        exc.getMessage();
        e_2.l(GlobalAccess.getInstance());
    }

    @Override // db.f_2
    public void f(BetterVideoPlayer betterVideoPlayer) {
    }

    @Override // db.f_2
    public void g(BetterVideoPlayer betterVideoPlayer, boolean shown) {
        // When the player's controls hide, the top bar hides too. When they show, it fades back
        // in.
        if (!shown) {
            AttachmentViewerActivity attachmentViewerActivity = this.activity;
            int noValue = AttachmentViewerActivity.NO_VALUE;
            attachmentViewerActivity.hideTopBar();
            return;
        }
        AttachmentViewerActivity attachmentViewerActivity2 = this.activity;
        int noValue2 = AttachmentViewerActivity.NO_VALUE;
        Objects.requireNonNull(attachmentViewerActivity2);
        Objects.requireNonNull(this.activity);
        LinearLayout linearLayout = (LinearLayout) this.activity.findCachedView(R.id.top_bar);
        if (linearLayout != null) {
            // Cancel any animation already running on the bar, so it cannot end after this fade-in
            // and overwrite the alpha.
            ViewPropertyAnimator running = linearLayout.animate();
            if (running != null) {
                running.cancel();
            }
        }
        if (linearLayout != null) {
            // Alpha goes to 0 before the bar becomes visible, so it does not flash at full
            // opacity.
            linearLayout.setAlpha(0.0f);
        }
        if (linearLayout != null) {
            linearLayout.setVisibility(0);
        }
        if (linearLayout != null) {
            ViewPropertyAnimator animate = linearLayout.animate();
            if (animate != null) {
                animate = animate.alpha(1.0f);
            }
            if (animate != null) {
                // The listener is cleared because a ViewPropertyAnimator keeps the listener set by
                // an earlier animation on the same view.
                ViewPropertyAnimator listener = animate.setListener(null);
                if (listener != null) {
                    ViewPropertyAnimator interpolator = listener.setInterpolator(new DecelerateInterpolator());
                    if (interpolator != null) {
                        interpolator.start();
                    }
                }
            }
        }
    }
}
