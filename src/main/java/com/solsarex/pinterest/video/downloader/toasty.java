/*
 * Shows styled toast messages through the Toasty library, with the B4A-facing subs routing each
 * call back into this same object's plain Java methods. _initialize must run first: it sets up the
 * class runtime, wraps this instance in a JavaObject and stores the context through init_toasty.
 * Each of the five message subs then calls the matching Java method by name, which builds a short
 * toast and shows it.
 */
package com.solsarex.pinterest.video.downloader;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import com.solsarex.ksdevtoasty.Toasty;

import java.lang.reflect.Method;
import java.util.HashMap;

public class toasty extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static and shared by all instances: loaded once from the first instance's class and reused
     * afterwards.
     */
    private static HashMap<String, Method> htSubs;
    public Context context;
    public Common __c = null;
    public JavaObject _toasty_java = null;
    public main _main = null;
    public act_stephelp _act_stephelp = null;
    public starter _starter = null;
    public utils _utils = null;
    public act_read_urlshare _act_read_urlshare = null;
    public ultils_model _ultils_model = null;
    public httputils2service _httputils2service = null;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.solsarex.pinterest.video.downloader.toasty");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            // In shell mode class_globals is invoked directly by reflection instead of being
            // raised as an event.
            getClass().getMethod("_class_globals", toasty.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        _toasty_java = new JavaObject();
        return "";
    }

    public String _error(String text) throws Exception {
        // Reaches error below by name, so _initialize must have run for the wrapper to point at
        // this instance.
        _toasty_java.RunMethod("error", new Object[]{text});
        return "";
    }

    public String _info(String text) throws Exception {
        _toasty_java.RunMethod("info", new Object[]{text});
        return "";
    }

    // Wraps this instance so the plain Java methods below can be called through JavaObject.
    public String _initialize(BA ba, JavaObject _context) throws Exception {
        // Must run before the wrapper is set, because it raises class_globals, which resets
        // _toasty_java.
        innerInitialize(ba);
        _toasty_java = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
        _toasty_java.RunMethod("init_toasty", new Object[]{_context.getObject()});
        return "";
    }

    public String _normal(String text) throws Exception {
        _toasty_java.RunMethod("normal", new Object[]{text});
        return "";
    }

    public String _success(String text) throws Exception {
        _toasty_java.RunMethod("success", new Object[]{text});
        return "";
    }

    public String _warning(String text) throws Exception {
        _toasty_java.RunMethod("warning", new Object[]{text});
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender but handles no sub by name, so every dynamic call returns
        // SubNotFound.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void init_toasty(Context mContext) {
        this.context = mContext;
    }
    public void success(String text){
        // Uses the context stored by init_toasty, with the short toast duration.
        Toasty.success(this.context,  text,Toast.LENGTH_SHORT,true).show();
    }
    public void error(String text){
        Toasty.error(this.context,  text,Toast.LENGTH_SHORT,true).show();
    }
    public void info(String text){
        Toasty.info(this.context,  text,Toast.LENGTH_SHORT,true).show();
    }
    public void warning(String text){
        Toasty.warning(this.context,  text,Toast.LENGTH_SHORT,true).show();
    }
    public void normal(String text){
        // normal passes only context and text, so duration and style come from the library's
        // defaults.
        Toasty.normal(this.context,  text).show();
    }
}
