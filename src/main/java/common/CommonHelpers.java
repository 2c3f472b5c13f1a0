package common;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import account.session.BidirectionalMap;

import app.demandresponse.DemandResponseAdapter;
import app.energy.data.ChartPoint;

import com.pelnelio.scm.application.GlobalAccess;

import functions.Factory;

import kotlin.jvm.internal.Intrinsics;

import runtime.Lazy;
import runtime.SynchronizedLazy;

/**
 * Shared helpers of the efficiency, form and thermostat screens. An instance is also the click
 * listener of the supported-product rows of the demand-response screen, which open nothing.
 */
public final class CommonHelpers implements DemandResponseAdapter.OnDemandResponseClickListener {

    /** A value built by the factory on first use and kept; safe to read from several threads. */
    public static Lazy createLazy(Factory factory) {
        return new SynchronizedLazy(factory::create, null, 2);
    }

    /** An empty TypedValue to resolve a theme attribute of the context into. */
    public static TypedValue newTypedValue(Context context) {
        Intrinsics.checkNotNull(context);
        return new TypedValue();
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** The app's string for resId; message names the expression for the null check. */
    public static String getAppString(int resId, String message) {
        String value = GlobalAccess.getGlobalAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }

    /**
     * Puts key to value into the map and returns next, so a run of pairs can be written as one
     * nested expression.
     */
    public static <K, V> K putAndReturn(V value, BidirectionalMap<K, V> map, K key, K next) {
        map.put(key, value);
        return next;
    }

    public static void setDefaultItemAnimator(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onItemClick(ChartPoint chartPoint) {
    }
}
