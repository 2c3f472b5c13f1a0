package app.callback;

import android.os.Bundle;

/**
 * Host of a screen's fragments (an activity or a parent fragment): a fragment asks it to open the
 * module or screen with the given id and arguments. The host overrides one of the names below;
 * every earlier name hands the call on to the next, ending at showModule.
 */
public interface AnalyticsTracker {

    default void track(String moduleId, Bundle bundle) {
        trackEvent(moduleId, bundle);
    }

    default void trackEvent(String moduleId, Bundle bundle) {
        navigate(moduleId, bundle);
    }

    default void navigate(String moduleId, Bundle bundle) {
        navigateTo(moduleId, bundle);
    }

    default void navigateTo(String moduleId, Bundle bundle) {
        onNavigate(moduleId, bundle);
    }

    default void onNavigate(String moduleId, Bundle bundle) {
        openScreen(moduleId, bundle);
    }

    default void openScreen(String moduleId, Bundle bundle) {
        openFragment(moduleId, bundle);
    }

    default void openFragment(String moduleId, Bundle bundle) {
        onFragmentInteraction(moduleId, bundle);
    }

    default void onFragmentInteraction(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void openModule(String moduleId, Bundle bundle) {
        selectModule(moduleId, bundle);
    }

    default void selectModule(String moduleId, Bundle bundle) {
        showModule(moduleId, bundle);
    }

    default void showModule(String moduleId, Bundle bundle) {
    }
}
