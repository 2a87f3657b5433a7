// Stand-in for the B4A runtime's Common keywords, written from their callers in this project.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.util.LinkedHashMap;

public class Common {
    public static final boolean True = true, False = false;
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final File File = new File();

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static Map createMap(Object[] keysAndValues) {
        java.util.Map<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), map);
    }

    /** The resumable sub resumes when the event is raised on ba by the sender (any sender when null). */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        if (sender instanceof AbsObjectWrapper)
            sender = ((AbsObjectWrapper<?>) sender).getObject();
        BA.waits.add(new Object[]{event.toLowerCase(), sender, ba, rs});
    }

    /** Raises complete, with rs as the sender, for the sub that waits for rs. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        post(() -> {
            for (Object[] w : BA.waits)
                if (w[1] == rs) {
                    ((BA) w[2]).raiseEvent(rs, "complete", value);
                    return;
                }
        });
    }

    /**
     * In this stub the call is only posted to the main looper. B4A's CallSubDelayed also starts a
     * target service or activity that is not running.
     */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        post(() -> callSub(ba, component, sub));
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        post(() -> callSub(ba, component, sub, arg));
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        post(() -> callSub(ba, component, sub, arg1, arg2));
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(ba, component, sub, arg);
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA target = componentBA(component);
        return target == null || target.isActivityPaused();
    }

    private static Object callSub(BA ba, Object component, String sub, Object... args) {
        BA target = componentBA(component);
        return target == null ? null : target.raiseEvent(ba.eventsTarget, sub, args);
    }

    /** A module's static processBA, or a class instance's ba. */
    private static BA componentBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) component).ba;
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }
}
