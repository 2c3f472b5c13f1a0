package app.extensions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks on a FragmentManager's fragment list.
 */
public final class FragmentExtensions {

    private FragmentExtensions() {
    }

    /**
     * True when the manager holds no fragments yet. listName names the list in the null check.
     */
    public static boolean isFragmentListEmpty(FragmentManager fragmentManager, String listName) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, listName);
        return fragments.isEmpty();
    }
}
