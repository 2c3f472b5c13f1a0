/*
 * Routes a module id to one of three notification-preference fragments in the activity's single
 * fragment container. onCreate reads the id from the intent, falls back to "NOTIFICATION_PREFF",
 * and calls showModule once on a fresh start. showModule picks the fragment, hands the extras over
 * as its arguments and replaces the container contents. The options screen is committed through
 * FragmentTransactionUtils. The detail and quiet-hours screens are added to the back stack
 * whenever BackStackUtils.hasNoFragments reports false, so Back returns to the previous screen.
 */
package com.pelnelio.scm.module.notificationpreff.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import alerts.NotificationPreferenceFragment;
import alerts.NotificationPreferenceOptionsFragment;
import alerts.QuietHoursFragment;

import backstack.BackStackUtils;

import java.util.LinkedHashMap;

import com.pelnelio.nisource.R;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class NotificationfPreffActivity extends BaseActivity implements AnalyticsTracker {

    public NotificationfPreffActivity() {
        new LinkedHashMap();
    }

    @Override
    public void showModule(String moduleId, Bundle bundle) {
        // moduleId must be non-null, because its hash is taken first. The nested hash tests only
        // narrow the choice, and each branch still confirms the exact id with equals. An id that
        // matches none of the three ids does nothing.
        int hashCode = moduleId.hashCode();
        if (hashCode != -1155769112) {
            if (hashCode != 1047482861) {
                if (hashCode == 1187504687 && moduleId.equals("NOTIFICATION_PREFF")) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    Fragment optionFragment = new NotificationPreferenceOptionsFragment();
                    // bundle becomes the arguments as given, null included, unlike the other two
                    // branches.
                    optionFragment.setArguments(bundle);
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentContainer, optionFragment, "NotificationPreffOptionFragment");
                    FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
                }
            } else if (moduleId.equals("PREF_DETAIL")) {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                Fragment notificationPreferenceFragment = new NotificationPreferenceFragment();
                // A fresh Bundle gets the extras' entries copied in, so the detail fragment always
                // has a non-null arguments Bundle, empty when bundle is null.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                notificationPreferenceFragment.setArguments(arguments);
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                transaction2.replace(R.id.fragmentContainer, notificationPreferenceFragment, "NotificationPreffDetailFragment");
                // The first fragment shown is kept off the back stack, so Back on it leaves the
                // activity instead of popping to an empty container.
                if (!BackStackUtils.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                    transaction2.addToBackStack("NotificationPreffDetailFragment");
                }
                transaction2.commit();
            }
        } else if (moduleId.equals("PREF_QUIET_HOURS")) {
            FragmentManager supportFragmentManager3 = getSupportFragmentManager();
            QuietHoursFragment quietHoursFragment = new QuietHoursFragment();
            // With null extras the quiet-hours fragment's arguments are left unset rather than
            // given an empty Bundle.
            if (bundle != null) {
                quietHoursFragment.setArguments(bundle);
            }
            FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
            transaction3.replace(R.id.fragmentContainer, quietHoursFragment, "QuietHoursFragment");
            if (!BackStackUtils.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                transaction3.addToBackStack("QuietHoursFragment");
            }
            transaction3.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_notification_preff);
        String moduleId;
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // A missing id falls back to the options screen, so a fresh start always has a screen to
        // show.
        if (stringExtra == null) {
            moduleId = "NOTIFICATION_PREFF";
        } else {
            moduleId = stringExtra;
        }
        // Only on a fresh start. On recreation the FragmentManager restores the current fragment
        // and back stack itself.
        if (bundle == null) {
            showModule(moduleId, getIntent().getExtras());
        }
    }

    @Override
    public void onTrackingStarted() {
    }

    @Override
    public void onTrackingStopped() {
    }
}
