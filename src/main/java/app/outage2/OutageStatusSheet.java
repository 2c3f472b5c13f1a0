/*
 * Binds the outage status sheet's views and decides what is visible when it opens. The constructor
 * looks the views up into public fields and gates the manage button on the session's account being
 * active. It always shows the report button and the count row, and shows or hides the status text
 * according to the flag it was given. Only the report and manage buttons get click listeners, each
 * built around this sheet instance.
 */
package app.outage2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;

import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.profile.OnClickDispatcher;
import app.profile.ScreenClickListener;

import java.util.ArrayList;

public final class OutageStatusSheet {
    /**
     * Callback slots for the owner to assign; the constructor leaves them null.
     */
    public StatusListener statusListener;
    public final BottomSheetBehavior<View> behavior;
    public TextView statusText;
    /**
     * Copied from the constructor argument before any view lookup; it decides the status text's
     * visibility further down.
     */
    public boolean showStatus;
    public View outageCountLayout;
    public TextView outagesCountText;
    public TextView customersAffectedText;
    public View reportOutageButton;
    public View manageOutageButton;
    public OutageListener outageListener;

    public OutageStatusSheet(Context context, View view, BottomSheetBehavior<View> sheet, boolean showStatusText) {
        behavior = sheet;
        showStatus = showStatusText;
        new ArrayList<>();
        reportOutageButton = view.findViewById(R.id.btnReportOutage);
        manageOutageButton = view.findViewById(R.id.btnManageOutage);
        // Stays false unless the session holds an XSRF token and its dashboard data carries an
        // account whose active flag isTrue accepts.
        boolean canManage = false;
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
            PaymentAccount account = dashboardData != null ? dashboardData.account : null;
            canManage = StringHelpersKt.isTrue(account != null ? account.isActive() : null);
        }
        if (canManage) {
            if (manageOutageButton != null) {
                manageOutageButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (manageOutageButton != null) {
                manageOutageButton.setVisibility(View.GONE);
            }
        }
        if (reportOutageButton != null) {
            reportOutageButton.setVisibility(View.VISIBLE);
        }
        statusText = view.findViewById(R.id.tvOutageStatus);
        outageCountLayout = view.findViewById(R.id.llOutageCount);
        outagesCountText = view.findViewById(R.id.tvOutagesCount);
        customersAffectedText = view.findViewById(R.id.tvCustomersAffectedCount);
        TextView lastUpdateLabel = view.findViewById(R.id.tvLastUpdateDate);
        TextView customersServedLabel = view.findViewById(R.id.tvCustomersServedCount);
        view.findViewById(R.id.layMapLegend);
        view.findViewById(R.id.layWeather);
        SCMSwitchButton weatherSwitch = view.findViewById(R.id.swtButtonWeather);
        view.findViewById(R.id.llOutageMapLegend);
        view.findViewById(R.id.llWeatherView);
        view.findViewById(R.id.chkLoop);
        if (outageCountLayout != null) {
            outageCountLayout.setVisibility(View.VISIBLE);
        }
        // INVISIBLE, unlike the GONE used for the manage button, keeps the status text's space in
        // the layout, so the rows beneath it do not move when the flag is off.
        if (showStatus) {
            if (statusText != null) {
                statusText.setVisibility(View.VISIBLE);
            }
        } else {
            if (statusText != null) {
                statusText.setVisibility(View.INVISIBLE);
            }
        }
        // The listeners receive this sheet, so a click can reach its fields and whichever listener
        // slots the owner assigned.
        if (reportOutageButton != null) {
            reportOutageButton.setOnClickListener(new ScreenClickListener(this, 4));
        }
        if (manageOutageButton != null) {
            manageOutageButton.setOnClickListener(new OnClickDispatcher(this, 3));
        }
    }

    public interface OutageListener {
        void onConfirm();
    }

    public interface StatusListener {
        void onAction();
    }

}
