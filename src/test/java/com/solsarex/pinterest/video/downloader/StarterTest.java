/*
 * Checks the starter service module on a freshly launched app. It covers what create and start set
 * up, how the broadcast receiver wraps its intent, and how uncaught errors are routed. It also
 * covers the text helpers, localization by device language and the five toast kinds of main's
 * toasty.
 */
package com.solsarex.pinterest.video.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StarterTest extends RunningApp {
    @Test
    public void serviceCreateSetsUpModulesAndStartStopsForeground() {
        assertEquals("https://www.google.com/", starter._mapheaderupload.Get("referer"));
        // The downloader's event BA is the starter's process BA, so its on_process and
        // on_finish_download events reach the starter's subs.
        assertSame(starter.mostCurrent, starter._download_file._context.getObject());
        assertSame(starter.processBA, starter._download_file._eventba.getObject());
        assertTrue(new File(Common.File.getDirInternal(), "shared").isDirectory());
        assertTrue(shadowOf(starter.mostCurrent).isForegroundStopped());
    }

    @Test
    public void receiverStartsServiceWithBroadcast() {
        Application context = RuntimeEnvironment.getApplication();
        // The receiver starts the service with the broadcast carried inside the start intent under
        // b4a_internal_intent.
        new starter.starter_BR().onReceive(context, new Intent("ping"));
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(starter.class.getName(), started.getComponent().getClassName());
        assertEquals("ping", started.<Intent>getParcelableExtra("b4a_internal_intent").getAction());
    }

    @Test
    public void uncaughtErrorRaisesApplicationErrorThenPassesOn() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = new Throwable[1];
        // Set before launch so that a handler installed during launch can pass errors on to it.
        // passedOn only receives the error if application_error lets it through.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> passedOn[0] = error);
        try {
            launch();
            RuntimeException error = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertSame(error, passedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void textHelpers() throws Exception {
        assertEquals("Hello", starter._capitalize("hello"));
        assertEquals("", starter._capitalize(""));
        // Positions start at 1: from position 2 of abc, one character is b.
        assertEquals("b", starter._mid("abc", 2, 1));
        // In this sample each letter moves up twelve places, a to m, and decrypt moves it back.
        assertEquals("mno", starter._encryptidads("abc"));
        assertEquals("abc", starter._decryptidads("mno"));
        assertEquals("", starter._decryptidads(""));
    }

    @Test
    @Config(qualifiers = "vi")
    public void localStringTranslatesForDeviceLanguage() throws Exception {
        // The vi qualifier makes vi the device language, so the Vietnamese row is used. A key with
        // no row comes back as the key, capitalized.
        assertEquals("Đã lưu vào", starter._localstring("saved to"));
        assertEquals("No such text", starter._localstring("no such text"));
    }

    @Test
    public void toastyShowsEachKind() throws Exception {
        toasty toast = main.mostCurrent._toast;
        toast._success("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        toast._error("failed");
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        toast._info("note");
        assertEquals("note", ShadowToast.getTextOfLatestToast());
        toast._warning("careful");
        assertEquals("careful", ShadowToast.getTextOfLatestToast());
        toast._normal("plain");
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ShadowToast.shownToastCount());
    }
}
