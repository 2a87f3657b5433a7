package com.solsarex.pinterest.video.downloader;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class fileprovider {
    /** Prepares the shared folder under the internal dir. */
    public String _initialize(BA ba) {
        new java.io.File(Common.File.getDirInternal(), "shared").mkdirs();
        return "";
    }
}
