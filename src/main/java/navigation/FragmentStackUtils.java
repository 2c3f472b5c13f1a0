package navigation;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks on a fragment manager's fragments. The text names the expression for the null check.
 */
public final class FragmentStackUtils {
    private FragmentStackUtils() {
    }

    public static boolean isEmpty(FragmentManager fragmentManager, String expression) {
        List fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, expression);
        return fragments.isEmpty();
    }

    public static boolean hasNoFragments(FragmentManager fragmentManager, String expression) {
        return isEmpty(fragmentManager, expression);
    }
}
