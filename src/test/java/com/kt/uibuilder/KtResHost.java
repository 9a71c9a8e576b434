package com.kt.uibuilder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The host's part for the library: installs the com.kt.res stand-in (target/com.kt.res.apk) as a
 * phone has it installed, and starts an activity for the widgets.
 */
public class KtResHost {
    public static void installKtRes() {
        String apk = new File(System.getProperty("kres.apk", "target/com.kt.res.apk")).getAbsolutePath();
        PackageInfo info = new PackageInfo();
        info.packageName = AKTGetResource.KT_RES_PACKAGE;
        info.versionName = "1.4.4"; // as stubs/com.kt.res/AndroidManifest.xml says
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk;
        info.applicationInfo.publicSourceDir = apk;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Installs com.kt.res and returns a started, visible activity. */
    public static Activity startActivity() {
        installKtRes();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
