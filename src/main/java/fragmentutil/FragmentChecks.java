package fragmentutil;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks on the fragments a FragmentManager holds.
 */
public final class FragmentChecks {

    private FragmentChecks() {
    }

    /**
     * True when the manager holds no fragment yet. expression names the checked value in the
     * null-check message.
     */
    public static boolean hasNoFragments(FragmentManager fragmentManager, String expression) {
        Intrinsics.checkNotNullExpressionValue(fragmentManager.getFragments(), expression);
        return fragmentManager.getFragments().isEmpty();
    }
}
