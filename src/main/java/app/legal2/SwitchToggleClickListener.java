/*
 * Makes a tap anywhere on a settings row flip that row's switch, just as a tap on the switch
 * would.
 */
package app.legal2;

import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;

public final class SwitchToggleClickListener implements View.OnClickListener {
    /**
     * Set at construction: AppSettingsFragment passes 0 for the location row and 1 for the Touch
     * ID row.
     */
    public final int $switch_kind;
    public final AppSettingsFragment fragment;

    public SwitchToggleClickListener(AppSettingsFragment appSettingsFragment, int i10) {
        this.$switch_kind = i10;
        this.fragment = appSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0: location sharing row, otherwise: Touch ID row
        switch (this.$switch_kind) {
            case 0: {
                SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) this.fragment.findCachedView(R.id.switchLocationSharing);
                if (sCMSwitchButton != null) {
                    // toggle fires the switch's own change listener; nothing happens when the view
                    // is gone.
                    sCMSwitchButton.toggle();
                }
                return;
            }
            default: {
                // For Touch ID the toggle reaches touchIdSwitchListener, so switching on starts
                // authentication rather than enabling Touch ID directly.
                SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) this.fragment.findCachedView(R.id.switchTouchID);
                if (sCMSwitchButton != null) {
                    sCMSwitchButton.toggle();
                }
                return;
            }
        }
    }
}
