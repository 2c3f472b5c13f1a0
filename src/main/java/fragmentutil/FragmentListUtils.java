package fragmentutil;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers on the fragment list of a FragmentManager.
 */
public final class FragmentListUtils {

    private FragmentListUtils() {
    }

    /**
     * True when the manager's fragment list is empty. expression names the checked value in the
     * null-check message.
     */
    public static boolean isEmpty(FragmentManager fragmentManager, String expression) {
        Intrinsics.checkNotNullExpressionValue(fragmentManager.getFragments(), expression);
        return fragmentManager.getFragments().isEmpty();
    }
}
