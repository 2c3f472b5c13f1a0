/*
 * Hosts the feedback screen. onCreate inflates the layout and, on a fresh start only, calls
 * openModule with the launching intent's extras, which puts a FeedbackFragment into the fragment
 * container. onResume then sets the status bar color from the theme's uiBackgroundColor attribute.
 * It also chooses the status bar appearance from how bright that color is. openModule acts only on
 * the "FEEDBACK" id and does nothing for any other id.
 */
package com.pelnelio.scm.module.feedback.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import feedback.FeedbackFragment;

import fragments.FragmentTransactionUtils;

import kotlin.jvm.internal.Intrinsics;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class FeedbackActivity extends BaseActivity implements AnalyticsTracker {
    
    private Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        if (Intrinsics.areEqual(moduleId, "FEEDBACK")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FeedbackFragment companion = FeedbackFragment.Companion;
            Fragment fragment = new FeedbackFragment();
            // The caller's entries are copied into a new Bundle, so the fragment gets its own
            // Bundle instance; a null bundle still leaves it with empty, non-null arguments.
            Bundle args = new Bundle();
            if (bundle != null) {
                args.putAll(bundle);
            }
            fragment.setArguments(args);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace removes whatever fragment is in the container, so a second call swaps in a
            // new FeedbackFragment instead of stacking one.
            transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "FeedbackFragment");
            FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.nisource.R.layout.activity_feedback);
        Bundle extras = getIntent().getExtras();
        // A non-null saved state means the activity is being recreated and the fragment manager
        // restores the fragment itself; opening the module again would place a second one.
        if (bundle == null) {
            openModule("FEEDBACK", extras);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(com.pelnelio.nisource.R.attr.uiBackgroundColor, typedValue, true);
        // Only attribute types 28 through 31 are used as a color. Anything else, including an
        // attribute that does not resolve, falls back to -1, whose red, green and blue parts are
        // each 255.
        int color = (typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data;
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(color);
        // Dark status bar icons unless the background is dark
        if (((1 - ((((((double) Color.red(color)) * 0.299d) + (((double) Color.green(color)) * 0.587d)) + (((double) Color.blue(color)) * 0.114d)) / ((double) 255))) >= 0.8d ? 1 : 0) == 0) {
            window.getDecorView().setSystemUiVisibility(8192);
        } else {
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void initObservers() {
    }
}
