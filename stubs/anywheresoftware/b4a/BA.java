// Stand-in for the B4A runtime's BA, written from its callers in this project.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BA {
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    /** Resumable subs waiting for an event: {event, sender or null for any, BA, ResumableSub}. */
    public static final ArrayList<Object[]> waits = new ArrayList<>();
    public final Context context;
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public android.app.Service service;
    private boolean paused;
    private Exception lastException;

    public BA(Context context, Object viewGroup, BA sharedProcessBA, String packageName, String className) {
        this.context = context;
        eventsTarget = null;
        applicationContext = context.getApplicationContext();
    }

    public BA(BA ba, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        context = ba.context;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> module) {
        htSubs = new HashMap<>();
        for (Method m : module.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause and throwErrorIfMissing are ignored in this stub, so events run even while
     * paused and a missing sub gives null. The B4A runtime skips events to a paused activity
     * unless allowDuringPause is true, and throws for a missing sub when asked to.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        event = event.toLowerCase();
        try {
            for (Object[] w : waits)
                if (w[2] == this && w[0].equals(event) && (w[1] == null || w[1] == sender)) {
                    waits.remove(w);
                    ((ResumableSub) w[3]).resume(this, params);
                    return null;
                }
            if (eventsTarget instanceof SubDelegator) {
                Object result = ((SubDelegator) eventsTarget).callSub(event, sender, params);
                if (result != SubDelegator.SubNotFound)
                    return result;
            }
            Method sub = htSubs.get(event);
            if (sub == null)
                return null;
            senderHolder.set(sender);
            return sub.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void runHook(String hook, Object target, Object[] args) {
        if (htSubs.containsKey(hook))
            raiseEvent(null, hook, args);
    }

    public void setActivityPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isActivityPaused() {
        return paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    /** No debugger shell runs here. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static String NumberToString(double number) {
        return number == (long) number ? String.valueOf((long) number) : String.valueOf(number);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
