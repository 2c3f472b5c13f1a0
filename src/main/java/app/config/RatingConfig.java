/*
 * Gathers three strings for rating: the build version and package name from the shared
 * CustomerInfo instance, and a file name from the app's string resources. Any variant other than 1
 * needs both CustomerInfo and the GlobalAccess application to be ready when the object is built.
 */
package app.config;

import android.app.Application;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.StringHelpersKt;

import customer.CustomerInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RatingConfig {

    @NotNull
    public String appVersion;

    @NotNull
    public String packageName;

    @NotNull
    public String ratingFileName;

    public RatingConfig(int variant) {
        String f;
        String f10;
        String fileName;
        // Variant 1 leaves every field empty; any other value reads the real values.
        if (variant != 1) {
            this.appVersion = "";
            this.packageName = "";
            this.ratingFileName = "";

            CustomerInfo info = CustomerInfo.getInstance();
            // ensureActive is called on each fetched CustomerInfo instance before its details are
            // read, here and again for the package name.
            info.ensureActive();
            f = StringHelpersKt.orEmpty(info.details.BuildVersion);
            this.appVersion = f;

            CustomerInfo info2 = CustomerInfo.getInstance();
            info2.ensureActive();
            f10 = StringHelpersKt.orEmpty(info2.details.PackageName);
            this.packageName = f10;

            Application companion = GlobalAccess.getInstance();
            // checkNotNull throws if GlobalAccess has no Application yet, so this constructor can
            // only read real values after the application instance is set up.
            Intrinsics.checkNotNull(companion);
            fileName = companion.getResources().getString(R.string.Android_App_RatingConstant_File);
            // The second argument is only the message used if getString returned null.
            Intrinsics.checkNotNullExpressionValue(fileName, "GlobalAccess.getInstance…_App_RatingConstant_File)");
            this.ratingFileName = fileName;
            return;
        }
        this.appVersion = "";
        this.packageName = "";
        this.ratingFileName = "";
    }
}
