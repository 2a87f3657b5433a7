package com.solsarex.pinterest.video.downloader;

import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/**
 * Starts the app under Robolectric and hands the URLs of -Durls= (comma separated) to the
 * starter's story download, printing the app's log and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        RunningApp.launch();
        ArrayList<Object> story = new ArrayList<>();
        for (String url : System.getProperty("urls", "").split(","))
            if (!url.isEmpty())
                story.add(Map.of("url", url));
        if (!story.isEmpty()) {
            List urls = new List();
            urls.setObject(story);
            starter._story_download(urls);
            RunningApp.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        }
        System.out.println("status: " + main.mostCurrent._status.getText() + ", toast: " + ShadowToast.getTextOfLatestToast());
    }
}
