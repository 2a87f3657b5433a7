package com.solsarex.pinterest.video.downloader;

import android.media.MediaScannerConnection;
import android.os.Environment;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class fileutils extends B4AClass.ImplB4AClass {
    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    /**
     * Copies the file into the public Movies folder under starter._folder_save and has the media
     * scanner add it. AddToGallery_Complete reaches the module also when there is no file.
     */
    public String _addfiletogallery(Object module, String dir, String filename) throws IOException {
        File source = new File(dir, filename);
        if (source.exists()) {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), starter._folder_save);
            folder.mkdirs();
            File target = new File(folder, filename);
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            MediaScannerConnection.scanFile(ba.context, new String[]{target.getPath()}, null, null);
        }
        Common.CallSubDelayed(ba, module, "AddToGallery_Complete");
        return "";
    }
}
