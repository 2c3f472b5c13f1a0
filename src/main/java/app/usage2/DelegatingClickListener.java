/*
 * Click listener that routes by kind. Kind 0 passes an ApiError's category to
 * UsageFragment.handleApiResponse. Any other kind handles a tap on a row of MeterSelectionPopup.
 * Both target and extra are held as Object and cast per branch, so each constructor call must pair
 * the right types with its kind.
 */
package app.usage2;

import android.view.View;
import android.widget.PopupWindow;

import com.pelnelio.scm.module.usage.model.UsageMeterData;

import java.util.Objects;

import account.session.StringHelpersKt;
import app.adapters.FanModeChangeListener;
import app.apierror.ApiError;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DelegatingClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                UsageFragment fragment = (UsageFragment) this.target;
                ApiError option = (ApiError) this.extra;
                fragment.handleApiResponse(option.category);
                return;
            }
            default: {
                PopupWindow popup = (MeterSelectionPopup) this.target;
                MeterSelectionPopup.MeterSelectionCallback callback = (MeterSelectionPopup.MeterSelectionCallback) this.extra;
                // The tag is the UsageMeterData that MeterSelectionPopup attached to the row, and
                // it may be null.
                UsageMeterData tag = (UsageMeterData) view.getTag();
                // The callback must be a FanModeChangeListener whose target is a UsageFragment, or
                // this cast throws.
                UsageFragment fragment = (UsageFragment) ((FanModeChangeListener) callback).target;
                // Meter numbers are compared after trimming, with null treated as empty. For
                // example, " 123 " equals "123", so tapping the meter that is already selected
                // only closes the popup.
                String meterNumber = StringHelpersKt.trimmedOrEmpty(tag != null ? tag.getMeterNumber() : null);
                UsageMeterData current = fragment.selectedMeter;
                if (!Objects.equals(meterNumber, StringHelpersKt.trimmedOrEmpty(current != null ? current.getMeterNumber() : null))) {
                    fragment.selectedMeter = tag;
                    // Changing the meter also collapses the selector, and the view and the arrow
                    // icon are then refreshed to match.
                    fragment.expanded = false;
                    fragment.updateSelectedMeterView();
                    fragment.updateArrowIcon();
                }
                // The popup is dismissed on every tap, which also fires its dismiss listener.
                popup.dismiss();
                return;
            }
        }
    }
}
