/*
 * Reports root on the first sign found. It first checks whether the build tags contain test-keys,
 * then walks the fixed path list, where any existing file counts. A null Build.TAGS skips the tag
 * check. The listed files are only tested for existence, never read or run.
 */
package app.security;

import android.os.Build;

import java.io.File;

/**
 * Checks whether the device is rooted: a build signed with test keys, an su binary in one of the
 * usual places, or a root manager app's package file. SplashActivity refuses to start on such a
 * device.
 */
public final class RootDetector {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/su",
            "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup", "/system/xbin/mu",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/system/app/Superuser.apk", "/system/app/SuperSU.apk"};

    private RootDetector() {
    }

    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) return true;
        // The paths are tried in list order, and the walk stops at the first one that exists.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
