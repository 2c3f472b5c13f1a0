/*
 * Checks four signs of rooting in turn and reports root as soon as one of them holds. The signs
 * are build tags containing test-keys, an su or Superuser.apk file in any listed directory, an
 * installed package from a fixed list, or ro.debuggable at 1 together with ro.secure at 0. The
 * package and property lookups answer false instead of throwing when they fail.
 */
package security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Tells whether the device looks rooted: a test-keys build, an su binary on the usual paths, a
 * root-manager app installed, or insecure system properties.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {
            "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
            "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/su/bin/", "/system/app/"};
    private static final String[] ROOT_PACKAGES = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.noshufou.android.su.elite", "com.koushikdutta.superuser", "com.thirdparty.superuser",
            "com.yellowes.su", "com.kingroot.kinguser", "com.kingo.root", "com.zhiqupk.root.global"};

    private final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        // The property check starts up to two getprop processes, and it runs only when the other
        // three checks found nothing.
        return hasTestKeys() || hasSuBinary() || hasRootManagerApp() || hasInsecureProperties();
    }

    private boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path, "su").exists() || new File(path, "Superuser.apk").exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRootManagerApp() {
        PackageManager packageManager = context.getPackageManager();
        for (String name : ROOT_PACKAGES) {
            try {
                // A lookup that succeeds means the package is installed, and a missing package
                // throws NameNotFoundException, so the loop moves on to the next name.
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
                // not installed
            }
        }
        return false;
    }

    private boolean hasInsecureProperties() {
        // Both values must match, so a debuggable build with ro.secure at 1, or a property that
        // could not be read, counts as not rooted.
        return "1".equals(property("ro.debuggable")) && "0".equals(property("ro.secure"));
    }

    private static String property(String name) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", name});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // Only the first output line counts, trimmed, and a process with no output gives a
                // value that matches neither 1 nor 0.
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                // The reader is closed first, and the process is then destroyed whether or not the
                // read succeeded.
                process.destroy();
            }
        } catch (Exception e) {
            // Any failure, including a refused exec, gives a value that matches neither property,
            // so the check fails quietly.
            return "";
        }
    }
}
