package com.mivevo.wawa;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.skt.arm.aidl.IArmService;
import com.skt.arm.aidl.RefusingArmService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The host's part in starting the game, as a phone does it: the store's licence service (the
 * refusing stand-in) answers the intent Wawa binds, the display is 480x320 landscape, Wawa is
 * created, started, resumed and shown, the main looper runs so the licence answer arrives, and
 * the window gets focus (which starts the frame timer) if no dialog covers it. The licence
 * always refuses, so the exit dialog covers it. Callers that go on behind the licence call
 * wawa.ChangeState(AUTH or GAME) themselves, and focus(true) for timer frames.
 * The two shadows below (set for com.mivevo's tests in com/mivevo/robolectric.properties) give
 * the phone's rules where Robolectric's differ.
 */
public class WawaHost {
    /** The store's licence service, as the phone's store has it installed. */
    public static final ComponentName ARM_SERVICE = new ComponentName("com.skt.arm", "com.skt.arm.ArmService");

    public static ActivityController<Wawa> controller;
    static Wawa wawa;

    public static Wawa start() {
        RuntimeEnvironment.setQualifiers("w480dp-h320dp-land-mdpi");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IArmService.class.getName()), ARM_SERVICE, new RefusingArmService());
        controller = Robolectric.buildActivity(Wawa.class).setup();
        wawa = controller.get();
        idle();
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())
            focus(true);
        return wawa;
    }

    /** The window gains or loses focus: Wawa starts or stops its frame timer and sound. */
    public static void focus(boolean hasFocus) {
        controller.windowFocusChanged(hasFocus);
    }

    /** Runs what is posted to the main looper (service connections, dialogs, posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Android refuses a service intent without component or package only for apps that target
     * 21 or later (ContextImpl.validateServiceIntent); Robolectric refuses it for every app.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ServiceIntentRule extends ShadowContextImpl {
        @Override
        protected void validateServiceIntent(Intent service) {
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
                super.validateServiceIntent(service);
        }
    }

    /**
     * The phone's process list: once the started Wawa is finishing, its process stands at the
     * cached level a process without a live activity has; restartPackage kills the process, so
     * the thread that asks it ends there.
     */
    @Implements(ActivityManager.class)
    public static class ProcessRule extends ShadowActivityManager {
        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            List<ActivityManager.RunningAppProcessInfo> list = super.getRunningAppProcesses();
            if (list != null && wawa != null && wawa.isFinishing())
                for (ActivityManager.RunningAppProcessInfo i : list)
                    if (i.processName.equals(wawa.getApplicationInfo().processName))
                        i.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            return list;
        }

        @Implementation
        protected void restartPackage(String packageName) {
            killBackgroundProcesses(packageName);
            throw new ThreadDeath();
        }
    }
}
