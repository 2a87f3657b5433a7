/*
 * Runs one HTTP GET on a new thread for each _download call and copies a 2xx body into a fresh
 * temp file in the app's cache dir. Then, on success or failure, it posts JobDone with the job
 * itself to the target given to _initialize. The target reads _success and opens the body through
 * _getinputstream, and _release deletes the temp file.
 */
package com.solsarex.pinterest.video.downloader;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Fetches one URL on a background thread into a temp file, then raises JobDone on its target.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    public boolean _success;
    private Object _target;
    private java.io.File _file;

    public String _initialize(BA ba, String name, Object target) {
        this.ba = new BA(ba, this, null, "com.solsarex.pinterest.video.downloader.httpjob");
        _target = target;
        return "";
    }

    public String _download(String url) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 == 2) {
                    _file = java.io.File.createTempFile("httpjob", null, ba.context.getCacheDir());
                    try (InputStream in = connection.getInputStream()) {
                        Files.copy(in, _file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    // Set only after the copy's stream has closed. On a non-2xx status or an
                    // IOException it stays false, and JobDone is still posted below.
                    _success = true;
                }
            } catch (IOException e) {
                BA.LogInfo("httpjob: " + e);
            }
            Common.CallSubDelayed2(ba, _target, "JobDone", this);
        }).start();
        return "";
    }

    public File.InputStreamWrapper _getinputstream() throws IOException {
        // Valid only after a successful job: _file is still null when the status was not 2xx or
        // the connection failed.
        return (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), new FileInputStream(_file));
    }

    public String _release() {
        if (_file != null)
            _file.delete();
        return "";
    }
}
