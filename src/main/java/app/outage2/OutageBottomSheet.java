/*
 * Binds an outage bottom sheet's views from an inflated layout and wires their clicks. The
 * constructor holds all of the logic. It shows the report button and shows or hides the manage
 * button from the signed-in account's state. It looks up the status and count views into public
 * fields for the owner to fill, and attaches click listeners that each receive this sheet
 * instance. The listener interfaces below are slots for the owner to set, and nothing in this
 * class invokes them directly.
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
import app.dashboard.ClickDispatcher;
import app.profile.OnClickDispatcher;
import app.profile.ScreenClickListener;
import app.support.DispatchingClickListener;

public final class OutageBottomSheet {
    /**
     * Kept exactly as passed in; the constructor never changes its state.
     */
    public final BottomSheetBehavior<View> behavior;
    /**
     * These view fields come from findViewById and are null when the layout lacks the id, so every
     * use in the constructor is guarded.
     */
    public TextView statusText;
    public View outageCountLayout;
    public TextView outagesCountText;
    public TextView customersAffectedText;
    public View mapLegendLayout;
    public View weatherLayout;
    public View reportOutageButton;
    public View manageOutageButton;
    public ManageListener manageListener;
    public ReportListener reportListener;
    public RetryListener retryListener;
    public DismissListener dismissListener;

    public OutageBottomSheet(Context context, View view, BottomSheetBehavior<View> sheet, boolean showStatusText) {
        behavior = sheet;
        reportOutageButton = view.findViewById(R.id.btnReportOutage);
        manageOutageButton = view.findViewById(R.id.btnManageOutage);
        if (reportOutageButton != null) {
            reportOutageButton.setVisibility(View.VISIBLE);
        }
        // Managing needs a session with an XSRF token and an active account on the dashboard data.
        // Without a token canManage stays false, and a missing dashboard or account hands null to
        // isTrue.
        boolean canManage = false;
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
            PaymentAccount account = dashboardData != null ? dashboardData.account : null;
            canManage = StringHelpersKt.isTrue(account != null ? account.isActive() : null);
        }
        // GONE rather than INVISIBLE, so a hidden manage button takes no room in the sheet.
        if (canManage) {
            if (manageOutageButton != null) {
                manageOutageButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (manageOutageButton != null) {
                manageOutageButton.setVisibility(View.GONE);
            }
        }
        statusText = view.findViewById(R.id.tvOutageStatus);
        outageCountLayout = view.findViewById(R.id.llOutageCount);
        outagesCountText = view.findViewById(R.id.tvOutagesCount);
        customersAffectedText = view.findViewById(R.id.tvCustomersAffectedCount);
        TextView lastUpdateLabel = view.findViewById(R.id.tvLastUpdateDate);
        TextView customersServedLabel = view.findViewById(R.id.tvCustomersServedCount);
        mapLegendLayout = view.findViewById(R.id.layMapLegend);
        weatherLayout = view.findViewById(R.id.layWeather);
        SCMSwitchButton weatherSwitch = view.findViewById(R.id.swtButtonWeather);
        view.findViewById(R.id.llOutageMapLegend);
        view.findViewById(R.id.llWeatherView);
        view.findViewById(R.id.chkLoop);
        if (outageCountLayout != null) {
            outageCountLayout.setVisibility(View.VISIBLE);
        }
        if (mapLegendLayout != null) {
            // Each listener is given this sheet, so a click can reach the public fields and
            // callback slots above.
            mapLegendLayout.setOnClickListener(new DispatchingClickListener(this, 8));
        }
        if (weatherLayout != null) {
            weatherLayout.setOnClickListener(new ClickDispatcher(this, 13));
        }
        if (reportOutageButton != null) {
            reportOutageButton.setOnClickListener(new ScreenClickListener(this, 3));
        }
        if (manageOutageButton != null) {
            manageOutageButton.setOnClickListener(new OnClickDispatcher(this, 2));
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ManageListener {
        void onManage();
    }

    public interface ReportListener {
        void onReport();
    }

    public interface RetryListener {
        void onRetry();
    }

}
