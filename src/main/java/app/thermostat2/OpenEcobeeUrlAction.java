/*
 * A one-argument Kotlin function that opens one of ThermostatSelectionFragment's learn-more URLs
 * through a VIEW intent started from the fragment. It returns Unit. ThermostatDataObserver fills
 * this URL from the server response.
 */
package app.thermostat2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenEcobeeUrlAction extends Lambda implements Function1 {
    public final ThermostatSelectionFragment fragment;

    public OpenEcobeeUrlAction(ThermostatSelectionFragment fragment) {
        // super(1) gives the lambda an arity of one parameter.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        // This throws if it is invoked with null; beyond this check the clicked view is not used.
        Intrinsics.checkNotNullParameter((View) p1, "it");
        Intent intent = new Intent("android.intent.action.VIEW");
        // The URL stays an empty string until ThermostatDataObserver stores the server value,
        // because its optString call falls back to "".
        intent.setData(Uri.parse(this.fragment.ecobeeLearnMoreUrl));
        this.fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
