package app.billing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelnelio.nisource.R;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

/**
 * Shown once the account is enrolled in a payment plan (or already has one): the payment plan
 * screen of the account in ACCOUNT_NUMBER, now in its enrolled state.
 */
public final class EnrollPaymentPlanSuccessFragment extends BaseFragment {

    @Override
    public ToolbarData createHeader() {
        return buildHeaderWithBack(getLocalizedString(R.string.ML_payment_plan_label));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(R.id.fragmentContainer);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            PaymentPlanFragment planFragment = new PaymentPlanFragment();
            planFragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, planFragment, "PaymentPlanFragment")
                    .commit();
        }
    }
}
