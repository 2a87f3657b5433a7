/*
 * Launcher activity that holds this module's process BA and a single TextView. The static subs,
 * called by name through that BA, write into the current instance's view or show toasts whose
 * texts come from starter._localstring. onCreate must have run before any of them, since each goes
 * through mostCurrent. onResume and onPause keep the BA's paused flag in step with the activity.
 */
package com.solsarex.pinterest.video.downloader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Launcher activity: shows the download status and the toasts that the starter service asks for.
 */
public class main extends Activity {
    public static main mostCurrent;
    public static BA processBA;
    static boolean processGlobalsRun;
    public TextView _status;
    public toasty _toast;

    public static Class<?> getObject() {
        return main.class;
    }

    public static void initializeProcessGlobals() throws Exception {
        // Runs starter._process_globals at most once, until processGlobalsRun is reset.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            starter._process_globals();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        BA.LogInfo("** Activity (main) Create **");
        processBA = new BA(this, null, null, getPackageName(), main.class.getName());
        // Lets events raised on processBA find this class's underscore-named subs by name.
        processBA.loadHtSubs(main.class);
        _status = new TextView(this);
        setContentView(_status);
        _toast = new toasty();
        try {
            _toast._initialize(processBA, (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        processBA.setActivityPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
    }

    public static void _onprocess_download(double percent) {
        // The cast truncates, so 99.7 shows as 99%.
        mostCurrent._status.setText(BA.NumberToString((int) percent) + "%");
    }

    public static void _update_story_download(int index, int size) {
        // index is zero-based: the second of two items (index 1) shows as 2/2.
        mostCurrent._status.setText((index + 1) + "/" + size);
    }

    public static void _finish_download(boolean error, String path) throws Exception {
        if (error)
            mostCurrent._toast._error(starter._localstring("download failed"));
        else
            mostCurrent._toast._success(starter._localstring("saved to") + " " + path);
    }

    public static void _finish_storydownload() throws Exception {
        mostCurrent._toast._success(starter._localstring("story download complete"));
    }
}
