package backstack;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Back stack checks used before a fragment transaction.
 */
public final class BackStackUtils {

    private BackStackUtils() {
    }

    /**
     * True when the manager holds no fragment yet, so the first screen is added without a
     * back-stack entry. The message names the fragment list in the null check.
     */
    public static boolean hasNoFragments(FragmentManager fragmentManager, String message) {
        java.util.List fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, message);
        return fragments.isEmpty();
    }
}
