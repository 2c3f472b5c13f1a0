/*
 * Loads a drawable, file or URI into an ImageView through Glide. Each public loader builds a
 * request and hands it to applyRequest, which sets the scale mode, the optional placeholder and
 * error images, and a listener. The listener reports success or failure to the caller's callback
 * and hides the progress view that applyRequest made visible.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

public final class GlideImageLoader implements ImageLoader {

    /**
     * Shared instance; the class keeps no per-load state, so one object serves every caller.
     */
    public static final GlideImageLoader INSTANCE = new GlideImageLoader();


    /**
     * One listener is made per request, holding that request's callback and progress view; either
     * may be null.
     */
    private final class ImageLoadListener implements RequestListener {

        private final BalanceInfo callback;

        private final View view;

        public ImageLoadListener(BalanceInfo callback, View view) {
            this.callback = callback;
            this.view = view;
        }

        /**
         * Returning false lets Glide go on with its own failure handling, so the error drawable
         * set in applyRequest is still shown.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            View view;
            BalanceInfo loadCallback = this.callback;
            if (loadCallback != null) {
                loadCallback.onFailure();
            }

            if (this.view != null) {
                view = this.view;
            } else {
                view = null;
            }

            if (view != null) {
                view.setVisibility(View.GONE);
            }

            return false;
        }

        /**
         * Returning true tells Glide the event is handled, so Glide does not put the image into
         * the target itself.
         */
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            View view;
            Drawable drawable = (Drawable) resource;

            BalanceInfo loadCallback = this.callback;
            if (loadCallback != null) {
                loadCallback.onSuccess();
            }

            // Needed because this method returns true: without this call the ImageView would stay
            // on its placeholder. The null transition sets the drawable with no animation.
            if (drawable != null && target != null) {
                target.onResourceReady(drawable, null);
            }

            if (this.view != null) {
                view = this.view;
            } else {
                view = null;

            }

            if (view != null) {
                view.setVisibility(View.GONE);
            }

            return true;
        }
    }

    /**
     * Builds the request step by step, with each builder taking the last one's options. For
     * example, mode 1, placeholder 5 and error -1 give center-crop plus placeholder 5 and no error
     * image. The optional transforms are skipped for resource types they cannot handle, instead of
     * failing.
     */
    public final void applyRequest(RequestBuilder<Drawable> requestBuilder, int placeholder, int error, BalanceInfo callback, ImageView imageView, View progressView, int mode) {
        RequestBuilder requestBuilder1;
        // Mode 2 scales only; every other mode center-crops
        if (mode == 2) {
            requestBuilder1 = (RequestBuilder) requestBuilder.optionalFitCenter();

        } else {
            requestBuilder1 = (RequestBuilder) requestBuilder.optionalCenterCrop();
        }

        // -1 means no placeholder or error image
        RequestBuilder requestBuilder2 = requestBuilder1;
        if (placeholder != -1) {
            requestBuilder2 = (RequestBuilder) requestBuilder1.placeholder(placeholder);
        }

        RequestBuilder requestBuilder3 = requestBuilder2;
        if (error != -1) {
            requestBuilder3 = (RequestBuilder) requestBuilder2.error(error);
        }

        // Shown before the request starts so it stays visible for the whole load.
        if (progressView != null) {
            // The listener hides it again when loading ends.
            progressView.setVisibility(View.VISIBLE);
        }

        // The listener is attached last and into() starts the load, so every option above is
        // already set when it runs.
        requestBuilder3 = requestBuilder3.listener(new GlideImageLoader.ImageLoadListener(callback, progressView));
        requestBuilder3.into(imageView);
    }

    public void loadDrawable(Drawable drawable, ImageView imageView, int placeholder, int error, BalanceInfo callback, View progressView, int mode) {
        RequestBuilder requestBuilder = Glide.with(imageView.getContext()).asDrawable().load(drawable);
        // A drawable object is loaded from memory, so nothing from this load goes into Glide's
        // disk cache; the file and URI loads keep Glide's default strategy.
        RequestBuilder requestBuilder1 = requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
        this.applyRequest(requestBuilder1, placeholder, error, callback, imageView, progressView, mode);
    }

    public void loadFile(File file, ImageView imageView, int placeholder, int error, BalanceInfo callback, View progressView, int mode) {
        RequestBuilder requestBuilder = Glide.with(imageView.getContext()).asDrawable().load(file);
        this.applyRequest(requestBuilder, placeholder, error, callback, imageView, progressView, mode);
    }

    public void loadUri(Uri uri, ImageView imageView, int placeholder, int error, BalanceInfo callback, View progressView, int mode) {
        RequestBuilder requestBuilder = Glide.with(imageView.getContext()).asDrawable().load(uri);
        this.applyRequest(requestBuilder, placeholder, error, callback, imageView, progressView, mode);
    }
}
