/*
 * Drives the starter's download paths end to end against the local server from RunningApp, which
 * answers each path with that path as the body. A saved file's content therefore shows which URL
 * filled it. Each test starts from a freshly launched app. Results and toasts arrive as posted
 * events, so the test waits by running the main looper through idleUntil.
 */
package com.solsarex.pinterest.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

public class DownloadTest extends RunningApp {
    private String dir;

    @Before
    public void findDir() {
        dir = Common.File.getDirInternal();
    }

    /** Waits for the sub's complete as a resumable sub of the caller does, and keeps its value. */
    private static Object[] await(Common.ResumableSubWrapper sub) {
        // A one-slot array lets the anonymous class write the result while the local stays final;
        // the slot is null until complete is raised.
        Object[] result = new Object[1];
        Common.WaitFor("complete", starter.processBA, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] values) {
                result[0] = values[0];
            }
        }, sub);
        return result;
    }

    @Test
    public void downloadAndSaveCompletesWithJobSuccess() throws Exception {
        String server = serve();
        Object[] saved = await(starter._downloadandsave(server + "/a.mp4", dir, "a.mp4"));
        Object[] missing = await(starter._downloadandsave(server + "/missing", dir, "b.mp4"));
        // Both downloads run at once, so waiting for both slots avoids depending on which one
        // finishes first.
        idleUntil(() -> saved[0] != null && missing[0] != null);
        assertEquals(true, saved[0]);
        assertEquals("/a.mp4", read(new File(dir, "a.mp4")));
        assertEquals(false, missing[0]);
        assertFalse(new File(dir, "b.mp4").exists());
    }

    @Test
    public void storyDownloadSavesEachUrlAndReportsToMain() throws Exception {
        String server = serve();
        List story = new List();
        // The saved name is expected to drop the query, giving one.mp4 rather than
        // one.mp4?size=hd. Its body is /one.mp4 because the server echoes only the path.
        story.setObject(Arrays.asList(Map.of("url", server + "/one.mp4?size=hd"), Map.of("url", server + "/two.mp4")));
        starter._story_download(story);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("/one.mp4", read(new File(dir, "one.mp4")));
        assertEquals("/two.mp4", read(new File(dir, "two.mp4")));
        // The counter shows the last item's one-based position over the count; index 1 of 2
        // becomes 2/2.
        assertEquals("2/2", main.mostCurrent._status.getText().toString());
        assertEquals("Story download complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadShowsProgressAndEndsInGallery() throws Exception {
        new File(dir, "clips").mkdir();
        starter._download_file._download(serve() + "/clip.mp4", dir + "/clips", "clip.mp4");
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        // The last progress event has done equal to total, 9 of 9 bytes for the body /clip.mp4,
        // which shows as 100%.
        assertEquals("100%", main.mostCurrent._status.getText().toString());
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Pinterest-Downloader/clip.mp4");
        assertEquals("/clip.mp4", read(gallery));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(gallery.getPath()));
        assertEquals("Saved to " + new File(dir, "clips/clip.mp4"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadEndsInErrorToast() throws Exception {
        starter._download_file._download(serve() + "/missing", dir, "none.mp4");
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressReachesMainOnlyWhileNotPaused() throws Exception {
        app.pause();
        // 1 of 4 bytes would show 25%, but main is paused, so the status stays empty until after
        // resume.
        starter._on_process(1, 4);
        assertEquals("", main.mostCurrent._status.getText().toString());
        app.resume();
        starter._on_process(1, 4);
        assertEquals("25%", main.mostCurrent._status.getText().toString());
    }
}
