package com.solsarex.pinterest.video.downloader;

import anywheresoftware.b4a.BA;

public class utils {
    /** The URL's last path segment, without its query. */
    public static String _getfilename(BA ba, String url) {
        return android.net.Uri.parse(url).getLastPathSegment();
    }
}
