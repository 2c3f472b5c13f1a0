/*
 * Handles a tap on an outage group in the list. If the "Outages.Map" feature name is in
 * LanguageCache.items, the coordinates of the group's items go to the list fragment as map points;
 * otherwise the app navigates to the outage detail module with the group's items. When the cache
 * is empty, the feature flags are first loaded on a single background thread, the enabled names
 * are added to the cache on the main thread, and only then is the tap handled.
 */
package app.outage3;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.FeatureFlag;
import language.LanguageCache;
import kotlin.collections.CollectionsKt;
import app.helper.AppHelper;
import logging.ErrorLogger;
import app.outage.OutageReport;
import app.outagelist.OutageGroupDelegate;
import app.query.ReadHideShowTask;

public final class OutageGroupClickListener
implements OutageGroupDelegate.OnOutageGroupClickListener {
    public final OutageListFragment mapFragment;

    public OutageGroupClickListener(OutageListFragment outageListFragment) {
        this.mapFragment = outageListFragment;
    }

    @Override
    public void onOutageGroupSelected(OutageReport.OutageGroup outageGroup) {
        // Deferred so the same decision runs either at once or after the flags have loaded.
        Runnable showGroup = () -> {
            if (LanguageCache.items.contains("Outages.Map")) {
                OutageListFragment listFragment = this.mapFragment;
                Iterable<OutageReport.OutageItem> iterable = outageGroup.items;
                // Presizes the list to the group's size when the items form a collection, and to
                // 10 otherwise.
                ArrayList<LatLng> points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (OutageReport.OutageItem item : iterable) {
                    points.add(new LatLng(item.latitude, item.longitude));
                }
                listFragment.setPoints(points);
            } else {
                FragmentActivity activity = this.mapFragment.getActivity();
                if (activity != null) {
                    AppHelper.third.navigateToModule(activity, "OUTAGE_DETAIL", OutageDetailFragment.buildArguments(outageGroup.items));
                }
            }
        };
        // Load the enabled feature names once, if they are not cached yet
        if (LanguageCache.items.size() <= 0) {
            // get() blocks the calling thread until the task ends, so it is called on the executor
            // thread and the tap is then handled on the main thread. Calling shutdown() after
            // submit still lets the submitted tasks finish.
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            Future fresult = singleThreadExecutor.submit(ReadHideShowTask.hideShowTask);
            singleThreadExecutor.execute(() -> {
                // Starts as an empty list, so a failed or interrupted load adds no names and the
                // tap falls through to the detail screen.
                Object result = new ArrayList<>();
                try {
                    result = fresult.get();
                } catch (InterruptedException interruptedException) {
                    ErrorLogger.log(interruptedException);
                } catch (ExecutionException executionException) {
                    ErrorLogger.log(executionException);
                }
                ArrayList arrayList = (ArrayList) result;
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Only flags whose status is true are added; if none are enabled the cache
                    // stays empty and every tap loads the flags again.
                    int n = arrayList.size();
                    int n2 = 0;
                    while (n2 < n) {
                        if (((FeatureFlag) arrayList.get(n2)).isStatus()) {
                            LanguageCache.items.add(((FeatureFlag) arrayList.get(n2)).getFeatureName());
                        }
                        ++n2;
                    }
                    showGroup.run();
                });
            });
            singleThreadExecutor.shutdown();
            return;
        }
        // The cache is already filled, so the tap is handled synchronously on the calling thread.
        showGroup.run();
    }
}
