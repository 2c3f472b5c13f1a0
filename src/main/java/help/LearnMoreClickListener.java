package help;

import android.view.View;

import navigation.ModuleNavigator;

/**
 * "Learn more" on the energy-assistance sheet: opens the Need Help Paying screen, which describes
 * the assistance programs.
 */
public final class LearnMoreClickListener implements View.OnClickListener {
    public static final LearnMoreClickListener INSTANCE = new LearnMoreClickListener();

    private LearnMoreClickListener() {
    }

    @Override
    public void onClick(View view) {
        ModuleNavigator.navigateToModule(view.getContext(), "NEED_HELP_PAYING", null);
    }
}
