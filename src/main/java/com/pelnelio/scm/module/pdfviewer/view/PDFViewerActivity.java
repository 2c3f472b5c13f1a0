/*
 * Shows a PDF passed in through intent extras, getting the file in one of four ways chosen by the
 * data-type code: a URL fetched on a background thread or served from cache, base64 content handed
 * to the view model, a URL requested through the view model's API service, or a local path shown
 * at once. Once a path is known, showPdf builds a pager in the container and keeps a "current of
 * total" counter in step through the page-change listener, while an empty pager brings up a
 * no-data dialog whose text depends on the title. pendingAction picks save or share when
 * onLinkSelected receives a file path. Save goes through the system document picker, and
 * onActivityResult then copies the bytes to the chosen URI. Views are fetched through
 * findCachedView, which memoizes findViewById hits in viewCache.
 */
package com.pelnelio.scm.module.pdfviewer.view;

import app.pdfviewer.PdfToolbarListener;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.api2.BaseApi;

import java.io.ByteArrayOutputStream;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.mediapicker.CommonHelpers;

import app.dashboard.ClickDispatcher;

import app.demandresponse.ObserverDispatcher2;

import app.download.ApiServiceProvider;
import app.download.DownloadTask;
import app.download.Downloader;

import tasks.LanguageLoadTask;

import app.util.LinkSelectListener;
import app.util.PdfDownloadTask;
import app.util.UrlSpanHandler;

import language.LanguageCache;

import logging.ErrorLogger;

import app.observers.ObserverDispatcher;

import app.pdfdownload.PdfDownloadViewModel;

import pdfview.PdfPagerView;

import prefs.PreferenceStore;

import app.success.ResourceUtils;

import sharing.ShareIntentHelper;

import streams.ReadBufferConfig;

import app.text.StringUtils2;

import app.ui.BaseActivity;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

import account.session.AppHelpers;
import account.session.FileUtils;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;

import values.ResourceValues;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PDFViewerActivity extends BaseActivity implements LinkSelectListener {
    /**
     * Maps view ids to views for findCachedView; only found views are stored, so an id missing at
     * its first lookup is searched for again next time.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public String title = "";
    /**
     * Codes read by startPdfDownload: 1 is a URL downloaded on a thread, 2 a local path, 3 base64
     * content, 4 a URL requested through the API service; -1 means no extras were given.
     */
    public int dataType = -1;
    /**
     * Its meaning depends on dataType: a URL, a file path or base64 text.
     */
    public String data = "";
    public PdfDownloadViewModel pdfViewModel;
    public PdfPagerView pdfPager;
    /**
     * Path of the file rendered by the current pager, set by showPdf.
     */
    public String pdfPath;
    /**
     * A single listener instance, so each pager built by showPdf gets the same object.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener();

    public static final int initialPageIndex = 0;

    // For Save As
    public String pendingSavePath;
    /**
     * onActivityResult matches this code to recognise the document-picker result started for a
     * save.
     */
    public final int createDocumentRequestCode = 1111;

    // Sharing and Saving
    public int pendingAction = -1; // 1 = Save, 2 = Share

    /**
     * Refreshes the page counter each time the pager settles on a new page.
     */
    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            updatePageCounter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);
        // The extras must be read first, because startPdfDownload branches on dataType and uses
        // data and title.
        getIntentData();
        startPdfDownload();
    }

    @Override
    public void onLinkSelected(UrlSpanHandler urlSpanHandler) {
        // The handler's url carries a local file path; a null path, or a pendingAction other than
        // 1 or 2, does nothing.
        String path = urlSpanHandler.url;
        if (path == null) return;

        // Save stores the path in pendingSavePath so that onActivityResult can copy the file once
        // the user has picked a destination.
        if (pendingAction == 1) {
            // Save the file through the document picker
            pendingSavePath = path;
            File file = new File(path);
            // The display name is read through a FileProvider URI and offered as the suggested
            // title in the picker.
            String displayName = FileUtils.INSTANCE.getDisplayName(
                    this,
                    FileProvider.getUriForFile(
                            this,
                            FileUtils.fileProviderAuthority,
                            file
                    )
            );

            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_TITLE, displayName);

            startActivityForResult(intent, createDocumentRequestCode);
            // Both branches reset pendingAction to -1, so one received path triggers one action.
            pendingAction = -1;

        } else if (pendingAction == 2) {
            // Share the file
            File file = new File(path);
            // Other apps get a content URI from FileProvider rather than a raw path; the authority
            // must match the declared provider, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(
                    this,
                    FileUtils.fileProviderAuthority,
                    file
            );
            Intent chooserIntent = new Intent().setAction("android.intent.action.SEND");
            // The calling package and activity are put under both the androidx and support-library
            // keys, so a receiver reading either key finds the caller.
            chooserIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", getPackageName());
            chooserIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", getPackageName());
            chooserIntent.addFlags(524288);


// Resolve the current ComponentName
            ComponentName componentName = null;
            Context context = this;
            // Walks the ContextWrapper chain up to the first Activity; since this object is itself
            // an Activity, the loop stops at once with this activity's component.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    componentName = ((Activity) context).getComponentName();
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }

            if (componentName != null) {
                chooserIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                chooserIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }

            chooserIntent.setType("application/pdf");
            chooserIntent.putExtra(Intent.EXTRA_SUBJECT, FileUtils.INSTANCE.getDisplayName(this, uri));

            // The list always holds exactly one URI, so multiple is false and the single-stream
            // SEND branch runs; the empty and SEND_MULTIPLE branches apply only to other list
            // sizes.
            ArrayList<Uri> uriList = new ArrayList<>();
            uriList.add(uri);
            boolean multiple = uriList.size() > 1;

            if (!multiple) {
                chooserIntent.setAction("android.intent.action.SEND");
                if (!uriList.isEmpty()) {
                    chooserIntent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
                    ShareIntentHelper.setStreamUris(chooserIntent, uriList);
                } else {
                    chooserIntent.removeExtra(Intent.EXTRA_STREAM);
                    ShareIntentHelper.clearStreamUris(chooserIntent);
                }
            } else {
                chooserIntent.setAction("android.intent.action.SEND_MULTIPLE");
                chooserIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                ShareIntentHelper.setStreamUris(chooserIntent, uriList);
            }

// Show chooser
            Intent finalIntent = Intent.createChooser(chooserIntent, "").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser starts only when resolveActivity finds a handler, so a device with no
            // match does nothing instead of throwing; FLAG_GRANT_READ_URI_PERMISSION lets the
            // target read the URI.
            if (finalIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(finalIntent);
            }

// Cleanup
            pendingAction = -1;
        }
    }

    private void getIntentData() {

        Bundle bundle = getIntent().getExtras();
        // With no extras bundle the field defaults remain, so dataType stays -1 and
        // startPdfDownload only shows the toast.
        if (bundle != null) {
            title = bundle.getString("com.pelnelio.scm.TITLE", "");
            dataType = bundle.getInt("com.pelnelio.scm.DATA_TYPE", -1);
            data = bundle.getString("com.pelnelio.scm.DATA", "");
        }
    }

    private void startPdfDownload() {


        // After this toast, -1 matches no case below; any other unlisted code is also ignored,
        // without a message.
        if (dataType == -1) Toast.makeText(this, "Please provide valid data.", Toast.LENGTH_LONG).show();

        switch (dataType) {
            // The cache file name is a hash of the URL inside the cache dir, so a hit passes the
            // same path a download would have written straight to onResult; opening one URL twice
            // downloads it once.
            case 1: {
                String urlKey = data;
                SCMProgressBar urlProgressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
                if (urlProgressBar != null)
                {
                    StringHelpersKt.show(urlProgressBar);
                }
                String fileName = FileUtils.INSTANCE.buildFileName(title, "pdf");
                pdfViewModel.defaultFileName = fileName;
                pdfViewModel.fileName = urlKey;
                AppHelpers.Helper helper = AppHelpers.Companion;
                if (AppHelpers.Helper.isFileCached(helper, GlobalAccess.getAppContext(), urlKey, null, 4)) {
                    pdfViewModel.onResult(urlKey, new File(GlobalAccess.getAppContext().getCacheDir(),
                            helper.hashUrlToFileName(urlKey, "pdf")).getAbsolutePath());
                } else {
                    // Download on a background thread, results are posted to the main thread
                    Downloader downloader = new Downloader(GlobalAccess.getAppContext(),
                            new Handler(Looper.getMainLooper()), pdfViewModel);
                    // The download writes to the same hashed path checked above, so the next open
                    // of this URL is a cache hit; the main-looper Handler makes the Downloader
                    // report to pdfViewModel on the UI thread.
                    String cachePath = new File(GlobalAccess.getAppContext().getCacheDir(),
                            helper.hashUrlToFileName(urlKey, "pdf")).getAbsolutePath();
                    new Thread(new DownloadTask(downloader, cachePath, urlKey)).start();
                }
                break;
            }

            // Hands the base64 text and a title-based file name to the view model; nothing is
            // displayed from this method in this case.
            case 3:
                SCMProgressBar progressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
                if (progressBar!=null)
                {
                    StringHelpersKt.show(progressBar);
                }
                pdfViewModel.saveBase64Pdf(data, FileUtils.INSTANCE.buildFileName(title, "pdf"));
                break;
            // Same cache check and file names as case 1, but a miss goes through the view model's
            // API service with the TAG_BASE64_DATA tag instead of a direct download.
            case 4: {
                String urlKey = data;
                SCMProgressBar progress = (SCMProgressBar) findCachedView(R.id.progressBar);
                if (progress!=null)
                {
                    StringHelpersKt.show(progress);
                }
                String fileName = FileUtils.INSTANCE.buildFileName(title, "pdf");
                pdfViewModel.defaultFileName = fileName;
                pdfViewModel.fileName = urlKey;
                AppHelpers.Helper helper = AppHelpers.Companion;
                if (AppHelpers.Helper.isFileCached(helper, GlobalAccess.getAppContext(), urlKey, null, 4)) {
                    pdfViewModel.onResult(urlKey, new File(GlobalAccess.getAppContext().getCacheDir(),
                            helper.hashUrlToFileName(urlKey, "pdf")).getAbsolutePath());
                } else {
                    // serviceLazy.getValue creates the service on first use and returns it.
                    ApiServiceProvider service = (ApiServiceProvider) pdfViewModel.serviceLazy.getValue();
                    BaseApi.request(service, urlKey, "TAG_BASE64_DATA", null, false, false, 0, null, false, 252, null);
                }
                break;
            }
            // A local path needs no fetching, so no progress bar is shown.
            case 2:
                showPdf(data);
                break;
        }
    }

    // Downloads the PDF from the activity's data URL in the background
    public static final void downloadPdfFile(PDFViewerActivity activity) {
        // The cache path comes from the URL; the task runs on the thread-pool executor, so several
        // may run at once, and the same activity is passed as both of its first two arguments.
        String url = activity.data;
        String cachePPath = FileUtils.INSTANCE.buildCachePath(url, "pdf");
        new PdfDownloadTask(activity, activity, cachePPath, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void setObservers() {
        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observers are removed when it is destroyed.
        pdfViewModel.fileResult.observe(this, new ObserverDispatcher2(this, 23));
        pdfViewModel.resultData.observe(this, new ObserverDispatcher(this, 29));
    }

    @Override
    public void initViewModel() {
        // Scoped to this activity, the provider returns the same view model after a configuration
        // change, so the file state it holds is kept.
        ViewModelProvider vmp = new ViewModelProvider(this);
        pdfViewModel = vmp.get(PdfDownloadViewModel.class);
    }

    @Override
    public ToolbarData getToolbarConfig() {
        // The title from the extras heads the toolbar, with a close icon on the right and a list
        // holding one three-dots icon whose clicks go to ClickDispatcher.
        ToolbarData data = createToolbar(title);
        ToolbarData.setRightIcon(
                data,
                CommonHelpers.getLocalizedString(R.string.scm_cross_icon, "GlobalAccess.getGlobalAp\u2026(R.string.scm_cross_icon)"),
                new PdfToolbarListener(this, 1),
                1,
                getLocalizedString(R.string.ML_Common_PopUP_Close),
                0,
                16);
        ToolbarData.setMargin(data, 0.0F, 1);
        ArrayList<ToolbarRightIcon> listRight = new ArrayList<>();
        listRight.add(new ToolbarRightIcon(
                ResourceUtils.getResourceString(R.string.scm_three_dots, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                new ClickDispatcher(this, 20),
                1,
                null,
                ResourceValues.getIntegerResource(R.integer.int_25),
                8));

        data.hasIconList = true;
        data.rightIcons = listRight;

        return data;
    }

    /**
     * A new pager is created on each call; if the container is missing, the pager stays detached,
     * but the listener and counter are still set.
     */
    public final void showPdf(String pdfSavedPath) {
        pdfPath = pdfSavedPath;
        pdfPager = new PdfPagerView(this,pdfPath);
        RelativeLayout pdfRenderView = (RelativeLayout) findCachedView(R.id.pdfViewContainer);
        if (pdfRenderView != null) {
            pdfRenderView.addView(pdfPager);
        }
        if (pdfPager != null) {
            pdfPager.addOnPageChangeListener(pageChangeListener);
        }
        // ViewPager does not call onPageSelected for the initial page, so the counter is set here
        // once.
        updatePageCounter();
    }

    public final void updatePageCounter() {
        // No pager, no adapter or zero pages counts as no data: the counter is hidden, a dialog is
        // shown and the method returns early.
        if (pdfPager == null || pdfPager.getAdapter() == null || (pdfPager != null && pdfPager.getAdapter() != null &&
          pdfPager.getAdapter().getCount()==0)) {
            SCMTextView pageCounter = (SCMTextView) findCachedView(R.id.pageCounter);
            if (pageCounter != null)
            {
                pageCounter.setVisibility(View.GONE);
            }
            String NoDataMessage="No data available.";
            // A title containing "bill" in any case gets the localized billing text and "contract"
            // gets fixed text; "bill" is tested first, so a title with both words gets the billing
            // text.
            if(StringUtils2.containsIgnoreCase(title,"bill",true)){
                String message = CommonHelpers.getLocalizedString(R.string.ML_Billing_History_NoData,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");

                // The language code comes from preferences and defaults to "EN".
                String lang = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // With an empty localization cache, the load task runs on a one-thread executor
                // and the UI thread blocks on future.get until it ends; shutdown right after
                // submit lets that thread finish after the one task.
                if (LanguageCache.localizations.isEmpty()) {
                    // Load the translations synchronously while the cache is still empty
                    LanguageLoadTask loadTask = new LanguageLoadTask(lang, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<?> future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // On interruption or failure the error is logged and the lookup below goes
                        // ahead, possibly finding no translation.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The resource string is the lookup key; a blank translation falls back to the
                // resource string itself.
                String localizationText = LanguageCache.localizations.get(message);
                if (StringHelpersKt.isBlank(localizationText)) {
                    NoDataMessage = message;
                } else {
                    NoDataMessage = localizationText;
                }
            }else if(StringUtils2.containsIgnoreCase(title,"contract",true)){
                NoDataMessage = "Sorry we were unable to retrieve your contract. Please try again later.";
            }
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, NoDataMessage,this, null,
                    false,null,new PdfToolbarListener(this, 0), null, null,
                    null,null,false,0.0f,false,0,false,32724);
            return;
        }
        // getCurrentItem is 0-based: the third of 10 pages has index 2 and shows "3 of 10".
        int currentPage = pdfPager.getCurrentItem() + 1;
        int totalPages = pdfPager.getAdapter().getCount();
        SCMTextView pageCounter2 = (SCMTextView) findCachedView(R.id.pageCounter);
        if (pageCounter2 != null)
        {
            String string = String.format("%d of %d", Arrays.copyOf(new Object[]{Integer.valueOf(currentPage), Integer.valueOf(totalPages)}, 2));
            pageCounter2.setText(string);
        }
        SCMTextView pageCounterView = (SCMTextView) findCachedView(R.id.pageCounter);
        if (pageCounterView != null)
        {
            pageCounterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the save request is handled; other codes and results are
        // ignored.
        if (requestCode == createDocumentRequestCode && resultCode == Activity.RESULT_OK) {
            Uri ou = null;
            if (data != null) {
                ou = data.getData();
            }
            // A destination URI and a non-blank saved path are both needed; the path is trimmed
            // before the file is opened.
            if (ou != null && StringHelpersKt.isNotBlank(pendingSavePath)) {
                boolean success = false;
                ou = data.getData();
                try (InputStream inputStream = new FileInputStream(new File(StringHelpersKt.trimmedOrEmpty(pendingSavePath)))) {
                    int bufferSize = ReadBufferConfig.bufferSize;
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];

                    int count;
                    // The whole file is read into memory in 4096-byte chunks and then written in
                    // one call, so memory use grows with file size.
                    while(-1 != (count = inputStream.read(buffer))) {
                        bos.write(buffer, 0, count);
                    }

                    byte[] bytes = bos.toByteArray();

                    success = writeBytesToUri(ou, bytes);

                } catch (IOException iae) {

                    // On a read failure success stays false and no confirmation dialog is shown.
                    iae.printStackTrace();

                }
                if (success) {
                    // The confirmation shows the destination's display name from the returned URI,
                    // not the source file name.
                    String fileName = FileUtils.INSTANCE.getDisplayName(this, data.getData());
                    ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, fileName, this, null,
                            false,null,null, null, null,
                            null,null,false,0.0f,false,0,false,
                            32764);
                }
            }

        }
    }

    /**
     * Returns true only when the resolver opened a stream and the write finished; a null stream
     * returns false, and an exception from opening, writing or the implicit close returns false
     * too.
     */
    public final boolean writeBytesToUri(Uri uri, byte[] data) {
        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            if (outputStream != null) {
                outputStream.write(data);
                return true;
            }
        } catch (Exception e) {
            GlobalAccess.getInstance();
        }
        return false;
    }

/**
 * The first lookup of an id calls findViewById and stores a hit; later lookups return the stored
 * view, and a miss returns null without being stored.
 */
public View findCachedView(int i) {
    Map<Integer, View> map = viewCache;
    View view = map.get(i);
    if (view == null) {
        View findViewById = findViewById(i);
        if (findViewById != null) {
            map.put(i, findViewById);
            return findViewById;
        }
        return null;
    }
    return view;
}
}
