package com.solsarex.pinterest.video.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Each test starts the app as Android does, from a fresh process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    protected ActivityController<main> app;
    private HttpServer server;

    /** Creates and starts the starter service, then creates and resumes main. */
    static ActivityController<main> launch() {
        starter.processBA = null;
        main.processBA = null;
        main.processGlobalsRun = false;
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        return Robolectric.buildActivity(main.class).setup();
    }

    /** Runs the main looper until done or ten seconds have passed. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startApp() {
        app = launch();
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    /** A server on 127.0.0.1 answering each path with its own name, and /missing with 404. */
    protected String serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, path.length());
            exchange.getResponseBody().write(path.getBytes());
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
