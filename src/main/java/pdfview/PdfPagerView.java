/*
 * Shows a PDF in a ViewPager: the constructor opens the file read-only and builds a PdfRenderer,
 * and the inner adapter takes its page count from that renderer and renders each page into an
 * ImageView when the pager instantiates it. The renderer and descriptor are shared by the
 * constructor, the adapter and renderPage, and are closed and nulled when the view leaves the
 * window.
 */
package pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.IOException;

import logging.ErrorLogger;

/**
 * Pages through the PDF file at pdfPath, one page per screen. A page is rendered as a bitmap the
 * width of the view when it is first shown. A file that cannot be opened gives a pager with no
 * pages.
 */
public final class PdfPagerView extends ViewPager {
    public final String pdfPath;
    public PdfRenderer renderer;
    public ParcelFileDescriptor descriptor;

    public PdfPagerView(Context context, String pdfPath) {
        super(context);
        this.pdfPath = pdfPath;
        try {
            this.descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            this.renderer = new PdfRenderer(this.descriptor);
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e);
            this.renderer = null;
        }
        setAdapter(new PageAdapter());
    }

    /**
     * Renders page index at the given width, keeping the page's proportions, on white.
     */
    public final Bitmap renderPage(int index, int width) {
        PdfRenderer.Page page = this.renderer.openPage(index);
        try {
            // A width of 0, as from a container not yet measured, falls back to the page's own
            // width.
            int targetWidth = width > 0 ? width : page.getWidth();
            // The product is taken in long so it cannot overflow int, and each Math.max keeps a
            // zero side from dividing by zero or sizing an empty bitmap; width 1080 on a 612×792
            // page gives 1080*792/612 = 1397.
            int targetHeight = Math.max(1, (int) ((long) targetWidth * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            // A new bitmap starts transparent, so pages are drawn over white.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            // PdfRenderer allows only one page open at a time, so the page is closed even if
            // rendering throws.
            page.close();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (this.renderer != null) {
                this.renderer.close();
                // Nulling makes a repeat detach skip the closes; the renderer is closed before the
                // descriptor it reads from.
                this.renderer = null;
            }
            if (this.descriptor != null) {
                this.descriptor.close();
                this.descriptor = null;
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    private final class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return renderer != null ? renderer.getPageCount() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough
            // here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(renderPage(position, container.getWidth()));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
