/*
 * Full-screen viewer for one message attachment passed in the launching Intent. onCreate reads the
 * attachment, resolves an unknown type from its URL, then picks one of three views: an image in a
 * zoomable view, a video in the player, or a non-video http link in a WebView. Whichever view is
 * chosen is shown and the other two are hidden. Attachments that are neither image nor video end
 * the activity. Views are looked up through a small id-to-view cache, the video is paused when the
 * activity leaves the foreground, and hideTopBar fades the top bar out.
 */
package com.pelnelio.scm.module.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.notification.MessageAttachment;

import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.ZoomageView;

import account.session.FileUtils;
import account.session.StringHelpersKt;

import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

import app.click.ClickDispatcher;

import app.text.StringUtils;

import app.velvevan.AttachmentWebClient;
import app.velvevan.VideoPlayerListener;

public final class AttachmentViewerActivity extends AppCompatActivity {
    /**
     * Cache of views by resource id, filled by findCachedView so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int NO_VALUE = 0;
    public MessageAttachment attachment;
    public final long animationDuration = 200L;
    /**
     * Wraps hideTopBar as a Runnable.
     */
    public Runnable autoHideTask = this::hideTopBar;

    /**
     * The attachment rides in the Intent extras under the key that onCreate reads back; a flag is
     * added to the Intent before the activity is started.
     */
    public static final void start(Context context, MessageAttachment messageAttachment) {
        Intent intent = new Intent(context, AttachmentViewerActivity.class);
        intent.putExtra("com.pelnelio.scm.ATTACHMENT", messageAttachment);
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_viewer);

        // finish() does not return, so with missing extras the code below still runs with a null
        // attachment and reaches the finish branch again at the type check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("com.pelnelio.scm.ATTACHMENT")) {
                this.attachment = bundle.getParcelable("com.pelnelio.scm.ATTACHMENT");
            } else {
                finish();
            }
        } else {
            finish();
        }
        IconTextView closeIcon = (IconTextView) findCachedView(R.id.icClose);
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new ClickDispatcher(this, 3));
        }

        // True only when an attachment exists and its type is 4; every other case keeps the type
        // it arrived with.
        boolean isUnresolvedType = true;
        MessageAttachment messageAttachment = this.attachment;
        if (messageAttachment == null || messageAttachment.attachmentType != 4) {
            isUnresolvedType = false;
        }
        // Type 4 is resolved from the URL: 1 for images, 2 for videos
        if (isUnresolvedType) {
            if (messageAttachment != null && !StringHelpersKt.isBlank(messageAttachment.attachmentUrl)) {
                FileUtils fileUtils = FileUtils.INSTANCE;
                // For example, an image URL sets type 1 and a video URL sets 2; any other URL
                // stays 4 and is later closed by finish().
                messageAttachment.attachmentType = fileUtils.isImageUrl(messageAttachment.attachmentUrl) ? 1 : (fileUtils.isVideoUrl(messageAttachment.attachmentUrl) ? 2 : 4);
            } else {
                // A type-4 attachment with a blank URL cannot be resolved, so it keeps type 4.
                messageAttachment.attachmentType = 4;
            }
        }

        SCMTextView labelView = (SCMTextView) findCachedView(R.id.tvAttachmentLabel);
        if (labelView != null) {
            MessageAttachment labelAttachment = this.attachment;
            String label = labelAttachment != null ? labelAttachment.fileName : null;
            // Shows the file name, or an empty label when the attachment or its name is missing.
            labelView.setText(label != null ? label : "");
        }

        MessageAttachment currentAttachment = this.attachment;
        Integer attachmentType = currentAttachment != null ? Integer.valueOf(currentAttachment.attachmentType) : null;
        // Type 1 goes to the image branch at the end, type 2 to the video branch, and any other
        // type or a null attachment closes the viewer.
        if (attachmentType == null || attachmentType.intValue() != 1) {
            if (attachmentType == null || attachmentType.intValue() != 2) {
                finish();
            } else {
                BetterVideoPlayer betterVideoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                if (betterVideoPlayer != null) {
                    // The callback and autoplay are configured before any source is set below.
                    betterVideoPlayer.setCallback(new VideoPlayerListener(this));
                }
                BetterVideoPlayer betterVideoPlayer2 = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                if (betterVideoPlayer2 != null) {
                    betterVideoPlayer2.setAutoPlay(true);
                }
                // A local Uri takes priority over the URL; the URL is used only when no Uri is
                // present.
                if ((currentAttachment != null ? currentAttachment.uri : null) != null) {
                    BetterVideoPlayer betterVideoPlayer3 = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                    if (betterVideoPlayer3 != null) {
                        MessageAttachment messageAttachment2 = this.attachment;
                        Uri uri = messageAttachment2.uri;
                        betterVideoPlayer3.setSource(uri);
                    }
                } else if (StringHelpersKt.isNotBlank(currentAttachment != null ? currentAttachment.attachmentUrl : null)) {
                    MessageAttachment messageAttachment3 = this.attachment;
                    // Matches both http and https links; a non-http URL skips the web view and
                    // goes straight to the player.
                    if (StringUtils.startsWith(messageAttachment3.attachmentUrl, "http", false, 2)) {
                        FileUtils fileUtils2 = FileUtils.INSTANCE;
                        MessageAttachment messageAttachment4 = this.attachment;
                        // Remote links that are not videos are shown in the web view
                        if (!fileUtils2.isVideoUrl(messageAttachment4.attachmentUrl)) {
                            MessageAttachment messageAttachment5 = this.attachment;
                            // Example: a type-2 attachment whose http URL is not recognised as a
                            // video opens here as a web page instead of in the player.
                            String pageUrl = messageAttachment5.attachmentUrl;
                            ZoomageView zoomageView = (ZoomageView) findCachedView(R.id.ivAttachment);
                            if (zoomageView != null) {
                                StringHelpersKt.hide(zoomageView);
                            }
                            BetterVideoPlayer betterVideoPlayer4 = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                            if (betterVideoPlayer4 != null) {
                                StringHelpersKt.hide(betterVideoPlayer4);
                            }
                            WebView webView = (WebView) findCachedView(R.id.webView);
                            if (webView != null) {
                                StringHelpersKt.show(webView);
                            }
                            WebSettings settings = null;
                            WebView webView2 = (WebView) findCachedView(R.id.webView);
                            if (webView2 != null) {
                                settings = webView2.getSettings();
                            }
                            WebSettings webSettings = settings;
                            if (webSettings != null) {
                                // JavaScript and DOM storage are on so web pages can run, file
                                // access and zoom are off, and media waits for a user gesture.
                                webSettings.setJavaScriptEnabled(true);
                            }
                            if (webSettings != null) {
                                webSettings.setDomStorageEnabled(true);
                            }
                            if (webSettings != null){
                            webSettings.setLoadsImagesAutomatically(true);
                            }
                            if (webSettings != null) {
                                webSettings.setLoadWithOverviewMode(true);
                            }
                            if (webSettings != null) {
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                            }
                            if (webSettings != null) {
                                webSettings.setBuiltInZoomControls(false);
                            }
                            if (webSettings != null) {
                                webSettings.setSupportZoom(false);
                            }
                            if (webSettings != null) {
                                webSettings.setAllowFileAccess(false);
                            }
                            if (webSettings != null) {
                                webSettings.setUseWideViewPort(true);
                            }
                            if (webSettings != null) {
                                webSettings.setMediaPlaybackRequiresUserGesture(true);
                            }
                            WebView webView3 = (WebView) findCachedView(R.id.webView);
                            if (webView3 != null) {
                                // Navigation events of this page go to AttachmentWebClient, which
                                // receives this activity.
                                webView3.setWebViewClient(new AttachmentWebClient(this));
                            }
                            WebView webView4 = (WebView) findCachedView(R.id.webView);
                            if (webView4 != null) {
                                webView4.setWebChromeClient(new WebChromeClient());
                            }
                            WebView webView5 = (WebView) findCachedView(R.id.webView);
                            if (webView5 != null) {
                                webView5.loadUrl(pageUrl);
                            }
                            // Returning here skips the shared hiding step below, which would
                            // otherwise hide the web view just shown.
                            return;
                        }

                    }
                    // Reached for non-http URLs and for http URLs recognised as video; the string
                    // is parsed into a Uri for the player.
                    BetterVideoPlayer betterVideoPlayer5 = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
                    if (betterVideoPlayer5 != null) {
                        Uri videoUri = Uri.parse(currentAttachment.attachmentUrl);
                        betterVideoPlayer5.setSource(videoUri);
                    }
                }
                // After a player source is set, the image and web views are hidden so only the
                // player is visible.
                ZoomageView zoomageView2 = (ZoomageView) findCachedView(R.id.ivAttachment);
                if (zoomageView2 != null) {
                    StringHelpersKt.hide(zoomageView2);
                }
                WebView webView6 = (WebView) findCachedView(R.id.webView);
                if (webView6 != null) {
                    StringHelpersKt.hide(webView6);
                }
            }
        } else {
            // Image branch: the local Uri is preferred, else the parsed URL; with neither, the
            // image view is left empty.
            if ((currentAttachment != null ? currentAttachment.uri : null) != null) {
                GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
                MessageAttachment messageAttachment6 = this.attachment;
                Uri imageUri = messageAttachment6.uri;
                ZoomageView zoomageView3 = (ZoomageView) findCachedView(R.id.ivAttachment);
                ImageLoader.Defaults.applyDefaults(glideImageLoader, imageUri, zoomageView3, 0, 0, null, null, 2, 60, null);
            } else if (StringHelpersKt.isNotBlank(currentAttachment != null ? currentAttachment.attachmentUrl : null)) {

                GlideImageLoader glideImageLoader = GlideImageLoader.INSTANCE;
                MessageAttachment messageAttachment7 = this.attachment;
                Uri parsedUri = Uri.parse(messageAttachment7.attachmentUrl);
                ZoomageView zoomageView4 = (ZoomageView) findCachedView(R.id.ivAttachment);
                ImageLoader.Defaults.applyDefaults(glideImageLoader, parsedUri, zoomageView4, 0, 0, null, null, 2, 60, null);
            }
            // Both non-image views are hidden so only the zoomable image remains.
            BetterVideoPlayer betterVideoPlayer6 = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
            if (betterVideoPlayer6 != null) {
                StringHelpersKt.hide(betterVideoPlayer6);
            }
            WebView webView7 = (WebView) findCachedView(R.id.webView);
            if (webView7 != null) {
                StringHelpersKt.hide(webView7);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the activity leaves the foreground; with no player view nothing
        // happens.
        BetterVideoPlayer betterVideoPlayer = (BetterVideoPlayer) findCachedView(R.id.videoPlayer);
        if (betterVideoPlayer != null) {
            betterVideoPlayer.pause();
        }
    }


    /**
     * Acts only when the top bar is visible (visibility 0, the same value set below). It cancels
     * any running animation, resets alpha to 1, and fades to 0 with a decelerating curve. When the
     * fade ends, the bar is hidden.
     */
    public final void hideTopBar() {
        LinearLayout topBar = (LinearLayout) findCachedView(R.id.top_bar);
        if (topBar != null ? topBar.getVisibility() == 0 : false) {
            LinearLayout topBar1 = (LinearLayout) findCachedView(R.id.top_bar);
            if (topBar1 != null) {
                ViewPropertyAnimator runningAnimator = topBar1.animate();
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                }
            }
            LinearLayout topBar2 = (LinearLayout) findCachedView(R.id.top_bar);
            if (topBar2 != null) {
                // Resetting alpha after cancel makes each fade start from fully opaque, even if a
                // previous fade stopped partway.
                topBar2.setAlpha(1.0F);
            }
            LinearLayout topBar3 = (LinearLayout) findCachedView(R.id.top_bar);
            if (topBar3 != null) {
                topBar3.setVisibility(0);
            }
            LinearLayout topBar4 = (LinearLayout) findCachedView(R.id.top_bar);
            if (topBar4 != null) {
                ViewPropertyAnimator animate = topBar4.animate();
                if (animate != null) {
                    ViewPropertyAnimator fadeOut = animate.alpha(0.0F);
                    if (fadeOut != null) {
                        ViewPropertyAnimator interpolated = fadeOut.setInterpolator(new DecelerateInterpolator());
                        if (interpolated != null) {
                            ViewPropertyAnimator withListener = interpolated.setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The bar is looked up again at the end so it is hidden
                                    // through the cache even if the earlier reference differs.
                                    LinearLayout topBar5 = (LinearLayout) findCachedView(R.id.top_bar);
                                    if (topBar5 != null) {
                                        StringHelpersKt.hide(topBar5);
                                    }
                                }
                            });
                            if (withListener != null) {
                                withListener.start();
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Returns the cached view, or calls findViewById and caches only a non-null result. A missing
     * id yields null and is looked up again on every call, so callers must handle null.
     */
    public View findCachedView(int i) {

        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View foundView = findViewById(i);
            if (foundView != null) {
                map.put(Integer.valueOf(i), foundView);
            } else {
                foundView = null;
            }
            view = foundView;
        }
        return view;
    }
}
