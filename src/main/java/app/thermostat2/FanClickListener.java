/*
 * Handles two kinds of click on AddThermostatFragment, with the kind chosen by the mode given at
 * construction. Mode 0 flips the device detail's isLivingRoom flag. It then sets the arc's center
 * text color from the theme's stepper background color and refreshes the mode cards. Any other
 * mode restyles the fan card from the detail's isVisible flag, but only while isLivingRoom is
 * true. A null device detail makes either click do nothing.
 */
package app.thermostat2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMTextView;

import kotlin.jvm.internal.Intrinsics;
import app.account.DeviceOptions;

public final class FanClickListener implements View.OnClickListener {
    /**
     * Mode 0 runs the isLivingRoom toggle branch, and any other value runs the fan-card styling
     * branch.
     */
    public final int mode;
    public final AddThermostatFragment fragment;

    public FanClickListener(AddThermostatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        switch (mode) {
            case 0: {
                AddThermostatFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null detail makes the click do nothing, not even a card refresh.
                if (fragment.deviceDetail == null)
                    break;
                // This is a toggle, so true becomes false and false becomes true, and the branches
                // below read the new value.
                fragment.deviceDetail.isLivingRoom = !fragment.deviceDetail.isLivingRoom;
                Boolean isLivingRoom = fragment.deviceDetail != null ? fragment.deviceDetail.isLivingRoom : null;
                // deviceDetail is non-null here, since the click is ignored above when it is null.
                Intrinsics.checkNotNull(isLivingRoom);
                if (!isLivingRoom) {
                    SCMArcView arcView = (SCMArcView) fragment.findViewCached(R.id.arcView);
                    Context context = fragment.getContext();
                    Intrinsics.checkNotNull(context);
                    TypedValue value = new TypedValue();
                    // Passing true for resolveRefs follows references, so an attribute that points
                    // at a color resource gives the final color in value.data.
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                    int type = value.type;
                    // Types 28..31 are the color value types; otherwise fall back to -1
                    arcView.setCenterTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                } else {
                    SCMArcView arcView = (SCMArcView) fragment.findViewCached(R.id.arcView);
                    Context context = fragment.getContext();
                    Intrinsics.checkNotNull(context);
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                    // This branch uses the same theme attribute and fallback as the other one, so
                    // the center text color does not depend on the flag's new value.
                    int type = value.type;
                    arcView.setCenterTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                }
                // The cards are refreshed after the toggle so that they show the new isLivingRoom
                // value.
                fragment.updateModeCards();
                break;
            }
            default: {
                AddThermostatFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // When isLivingRoom is false, or there is no detail, the fan card keeps its
                // current style.
                if (fragment.deviceDetail != null && fragment.deviceDetail.isLivingRoom) {
                    MaterialCardView fanCardView = (MaterialCardView) fragment.findViewCached(R.id.fanCardView);
                    Intrinsics.checkNotNullExpressionValue(fanCardView, "fanCardView");
                    IconTextView icFan = (IconTextView) fragment.findViewCached(R.id.icFan);
                    Intrinsics.checkNotNullExpressionValue(icFan, "icFan");
                    SCMTextView txtFan = (SCMTextView) fragment.findViewCached(R.id.txtFan);
                    Intrinsics.checkNotNullExpressionValue(txtFan, "txtFan");
                    DeviceOptions deviceOptions = fragment.deviceDetail;
                    // The condition above already shows the detail is non-null; this check only
                    // meets the Kotlin null-check contract.
                    Intrinsics.checkNotNull(deviceOptions);
                    // The detail's isVisible flag is what setModeCardStyle receives as the state
                    // for the fan card.
                    fragment.setModeCardStyle(fanCardView, icFan, txtFan, deviceOptions.isVisible);
                }
                break;
            }
        }
    }
}
