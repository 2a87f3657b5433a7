/*
 * Streams a URL into folder/filename on a new thread for each call and reports to the event BA
 * through the main looper. It raises on_process with the bytes so far and the content length after
 * each chunk, then on_finish_download with a failure flag, the folder and the name. Both are
 * raised with a null sender. _initialize must run before _download.
 */
package com.solsarex.pinterest.video.downloader;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a folder on a background thread and raises on_process and
 * on_finish_download on the event BA through the main looper.
 */
public class downloader_class {
    public JavaObject _context;
    public JavaObject _eventba;

    public String _initialize(BA ba, JavaObject context, JavaObject eventBA) {
        _context = context;
        _eventba = eventBA;
        return "";
    }

    public String _download(String url, String folder, String filename) {
        // Resolved on the calling thread, so _eventba must already be set; the worker uses only
        // this captured BA.
        BA eventBA = (BA) _eventba.getObject();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean error = true;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Any 2xx status counts, since 200/100 = 2. A 404 gives 4, so nothing is written
                // and error stays true without an exception.
                if (connection.getResponseCode() / 100 == 2) {
                    long total = connection.getContentLengthLong(), downloaded = 0;
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(new java.io.File(folder, filename))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            long done = downloaded += n;
                            // done is a final copy of the running count for the lambda; total is
                            // -1 when the server sends no length.
                            main.post(() -> eventBA.raiseEvent(null, "on_process", done, total));
                        }
                    }
                    error = false;
                }
            } catch (IOException e) {
                BA.LogInfo("downloader: " + e);
            }
            // Posted after every progress post from this thread, so the main looper handles it
            // last.
            boolean failed = error;
            main.post(() -> eventBA.raiseEvent(null, "on_finish_download", failed, folder, filename));
        }).start();
        return "";
    }
}
