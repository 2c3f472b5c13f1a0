package app.support;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.login.view.LoginActivity;

import java.util.ArrayList;

import dc.BrandInfo;

/**
 * Fills the login screen's module grid once it has been laid out, so the adapter gets the grid's
 * width. The tiles are the modules a visitor can use before signing in; LoginActionHandler acts
 * on a tapped tile by its key.
 */
public final class LoginModuleGrid implements Runnable {
    /** The pre-login modules in grid order. */
    public static final String[] MODULE_KEYS = {
            "PAY_BILL_PRELOGIN", "OUTAGE", "GAS_SAFETy", "EMERGENCY_CONTACT", "FAQ", "NI_SOURCE_REGISTRATION"
    };

    public final LoginActivity activity;

    public LoginModuleGrid(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecyclerView grid = (RecyclerView) activity.findCachedView(R.id.rcvBottomList);
        // The activity may have lost its views by the time the post runs.
        if (grid == null) {
            return;
        }
        ArrayList<BrandInfo> modules = new ArrayList<>();
        for (String key : MODULE_KEYS) {
            modules.add(new BrandInfo(key));
        }
        ModuleListAdapter adapter = new ModuleListAdapter(activity, modules, grid.getWidth());
        adapter.itemClickListener = new LoginActionHandler(activity);
        grid.setAdapter(adapter);
    }
}
