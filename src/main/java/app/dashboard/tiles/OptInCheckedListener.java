/*
 * Reacts to the user toggling the opt-in switch of an upcoming event row, using the activity,
 * module, click listener and event captured when the row was bound. Turning the switch on shows a
 * toast with the switch state and calls onOptIn at once. Turning it off shows the same toast, then
 * a localized confirmation dialog whose OK and Cancel handlers both receive the listener.
 */
package app.dashboard.tiles;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import app.actions.ClickHandler;
import app.click.ClickDispatcher2;
import app.energy.data.Event;

public final class OptInCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final Activity activity;
	public final EventDelegate.UpcomingModule module;
	public final EventDelegate.EventClickListener eventClickListener;
	public final Event event;

	public OptInCheckedListener(Activity activity, EventDelegate.UpcomingModule upcomingModule, EventDelegate.EventClickListener eventClickListener, Event event) {
		this.activity = activity;
		this.module = upcomingModule;
		this.eventClickListener = eventClickListener;
		this.event = event;
	}

	@Override
	final public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		Activity activity = this.activity;
		EventDelegate.UpcomingModule module = this.module;
		EventDelegate.EventClickListener eventClickListener = this.eventClickListener;
		Event event = this.event;
		Boolean missingState = null;
		if (isChecked) {
			SCMSwitchButton switchButton = module.switchButton;
			// The module field holds the switch from its latest bind. The toast shows "true" or
			// "false", or "null" when that switch is missing.
			Toast.makeText(activity, String.valueOf(switchButton != null ? Boolean.valueOf(switchButton.isChecked()) : missingState), Toast.LENGTH_SHORT).show();
			// Opting in needs no confirmation; the "1" flag goes out with the event that was
			// captured when the row was bound.
			eventClickListener.onOptIn("1", event);
			return;
		}

		// Reads the module's switch rather than compoundButton, so the toast reports the switch
		// from the module's latest bind.
		SCMSwitchButton switchButton2 = module.switchButton;
		Toast.makeText(activity, String.valueOf(switchButton2 != null ? Boolean.valueOf(switchButton2.isChecked()) : null), Toast.LENGTH_SHORT).show();
		// Ask for confirmation before opting out.
		ScmAlertDialog.DialogFactory.show2(
			ScmAlertDialog.factory,
			AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_DR_OPT_OUT),
			activity,
			null,
			false,
			AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Ok),
			new ClickHandler(eventClickListener, event, 9),
			AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_CANCEL),
			new ClickDispatcher2(eventClickListener, 9),
			null,
			null,
			false,
			0f,
			false,
			0,
			false,
			32524
		);
	}
}
