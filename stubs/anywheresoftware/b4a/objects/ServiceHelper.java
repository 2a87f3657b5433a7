// Stand-in for the B4A runtime's ServiceHelper, written from its callers in this project.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayDeque;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /** Raises application_error on the starter's BA for an uncaught error; True passes it on. */
    public static void init() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                BA ba = (BA) Class.forName(BA.applicationContext.getPackageName() + ".starter").getField("processBA").get(null);
                Object passOn = ba.raiseEvent(null, "application_error",
                        AbsObjectWrapper.ConvertToWrapper(new B4AException(), error), Log.getStackTraceString(error));
                if (!Boolean.TRUE.equals(passOn))
                    return;
            } catch (ReflectiveOperationException ignored) {
            }
            if (previous != null)
                previous.uncaughtException(thread, error);
        });
    }

    public static class StarterHelper {
        private static final ArrayDeque<Runnable> waitForLayouts = new ArrayDeque<>();

        /**
         * foreground and baClass are ignored, so the service is always started with startService.
         * B4A can start it as a foreground service instead.
         */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }

        /** Runs the start now. */
        public static boolean onStartCommand(BA ba, Runnable start) {
            start.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
            waitForLayouts.poll();
        }

        public static void runWaitForLayouts() {
            for (Runnable r : waitForLayouts.toArray(new Runnable[0]))
                r.run();
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            return (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), inner != null ? inner : intent);
        }
    }
}
