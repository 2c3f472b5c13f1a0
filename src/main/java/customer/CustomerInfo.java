package customer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelnelio.scm.application.GlobalAccess;

/**
 * The installed app as the store knows it: package name and version name. One instance per
 * process; ensureActive reads the details from the package manager before first use.
 */
public final class CustomerInfo {
    private static final CustomerInfo INSTANCE = new CustomerInfo();

    public Details details;

    public static final class Details {
        public final String PackageName;
        public final String BuildVersion;

        public Details(String packageName, String buildVersion) {
            this.PackageName = packageName;
            this.BuildVersion = buildVersion;
        }
    }

    private CustomerInfo() {
    }

    public static CustomerInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the details on first call; a version the package manager cannot tell is left null.
     */
    public synchronized void ensureActive() {
        if (details != null) {
            return;
        }
        Context context = GlobalAccess.getGlobalAppContext();
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the running app is always installed; keep the version unknown otherwise
        }
        details = new Details(context.getPackageName(), versionName);
    }
}
