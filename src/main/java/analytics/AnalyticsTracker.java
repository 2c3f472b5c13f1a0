package analytics;

import android.os.Bundle;

/**
 * Implemented by the host activities and tab fragments: a screen asks its host to open the module
 * with the given id, passing the arguments bundle. Hosts override one of the names below; each
 * default passes the call on to the next name, so a call under any of them reaches the one the
 * host overrides.
 */
public interface AnalyticsTracker {

    default void openModule(String moduleId, Bundle bundle) {
        showModule(moduleId, bundle);
    }

    default void showModule(String moduleId, Bundle bundle) {
        showFragmentForModule(moduleId, bundle);
    }

    default void showFragmentForModule(String moduleId, Bundle bundle) {
        navigateToModule(moduleId, bundle);
    }

    default void navigateToModule(String moduleId, Bundle bundle) {
        selectModule(moduleId, bundle);
    }

    default void selectModule(String moduleId, Bundle bundle) {
        openScreen(moduleId, bundle);
    }

    default void openScreen(String moduleId, Bundle bundle) {
        openFragment(moduleId, bundle);
    }

    default void openFragment(String moduleId, Bundle bundle) {
        navigate(moduleId, bundle);
    }

    default void navigate(String moduleId, Bundle bundle) {
        navigateTo(moduleId, bundle);
    }

    default void navigateTo(String moduleId, Bundle bundle) {
        onNavigate(moduleId, bundle);
    }

    default void onNavigate(String moduleId, Bundle bundle) {
        onFragmentInteraction(moduleId, bundle);
    }

    default void onFragmentInteraction(String moduleId, Bundle bundle) {
        onAction(moduleId, bundle);
    }

    default void onAction(String moduleId, Bundle bundle) {
        trackEvent(moduleId, bundle);
    }

    default void trackEvent(String moduleId, Bundle bundle) {
        track(moduleId, bundle);
    }

    default void track(String moduleId, Bundle bundle) {
        logEvent(moduleId, bundle);
    }

    default void logEvent(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void addFragment(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    /**
     * The hosted module became active (start) or stopped being shown (stop). Hosts override one
     * name of each pair; by default nothing happens.
     */
    default void startTracking() {
        onModuleOpened();
    }

    default void onModuleOpened() {
        onTrackingStarted();
    }

    default void onTrackingStarted() {
        onLoadingStarted();
    }

    default void onLoadingStarted() {
    }

    default void stopTracking() {
        onModuleClosed();
    }

    default void onModuleClosed() {
        onTrackingStopped();
    }

    default void onTrackingStopped() {
        onLoadingFinished();
    }

    default void onLoadingFinished() {
    }

    /**
     * The hosted module should reload (refresh) or go back to its first state (reset). By default
     * nothing happens.
     */
    default void onModuleRefresh() {
    }

    default void onModuleReset() {
    }
}
