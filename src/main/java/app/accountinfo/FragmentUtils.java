package app.accountinfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Whether a FragmentManager holds no fragments yet. The message names the checked expression, as
 * the null checks of the callers do.
 */
public final class FragmentUtils {
    private FragmentUtils() {
    }

    public static boolean isFragmentListEmpty(FragmentManager fragmentManager, String message) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, message);
        return fragments.isEmpty();
    }

    public static boolean hasNoFragments(FragmentManager fragmentManager, String message) {
        return isFragmentListEmpty(fragmentManager, message);
    }
}
