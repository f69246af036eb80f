/*
 * Runs UpdateApp against a local JDK HttpServer whose three contexts serve a newer-version answer,
 * a versionCode "0" answer and the package bytes. setUp binds a real DownloadService into the
 * Robolectric application, points the app folder at a temporary folder and resets the static
 * UpdateApp.mUpdateApp; tearDown calls exit on whatever instance is left and stops the server.
 * Results come from background threads and the main looper, so each test polls through waitFor
 * before asserting.
 */
package com.studio.autoupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.core.lifecycle.ServerUrls;
import app.net.loopback.LoopbackServer;

/**
 * App self-update: a check against a loopback update server that offers a newer version opens the
 * prompt with its text, and OK downloads the package to the app folder and reports it done; a
 * check that finds no newer version shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the downloaded
     * package never outlives the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /**
     * Served at /app.apk; the download test compares the saved file with these bytes one by one,
     * so they only need to be recognisable, not a real package.
     */
    private final byte[] apk = "PK-not-really-an-apk".getBytes(StandardCharsets.UTF_8);
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Read after binding, so it carries the real port; the /newer answer embeds it, so the
        // offered url leads back to this server.
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The offer: versionName 9.9.9, versionCode 99900, forceUpdate 0, a desc that the dialog
        // test reads back, and the package url.
        server.createContext("/newer", exchange -> send(exchange, ("{\"code\":200,\"name\":\"DJ\",\"versionName\":\"9.9.9\","
                + "\"versionCode\":\"99900\",\"forceUpdate\":0,\"desc\":\"修复了一些问题\",\"url\":\"" + base + "/app.apk\"}")
                .getBytes(StandardCharsets.UTF_8)));
        // The check against this answer is expected to report state 2 and start no activity.
        server.createContext("/same", exchange -> send(exchange,
                "{\"code\":200,\"name\":\"DJ\",\"versionCode\":\"0\"}".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app.apk", exchange -> send(exchange, apk));
        server.start();

        app = RuntimeEnvironment.getApplication();
        // The host binds the download service: Robolectric hands the connection the service's binder.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Registers the service's binder under DownloadService's component, so a bindService for
        // that component receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        UpdateApp.setAppFolder(folder.getRoot().getAbsolutePath() + "/");
        // Clears the static instance, which tearDown also reads.
        UpdateApp.mUpdateApp = null;
    }

    /**
     * Passing body.length sends a fixed Content-Length. Closing the response stream through
     * try-with-resources ends the exchange.
     */
    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    @After
    public void tearDown() {
        if (UpdateApp.mUpdateApp != null) {
            UpdateApp.mUpdateApp.exit();
        }
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    /**
     * Polls for up to 10 seconds and returns quietly on timeout, so the assertions after it are
     * what fail. Each round idles the paused main looper so posted callbacks run, then sleeps 20
     * ms to let background threads move on. A last idle runs anything posted after the final
     * check.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        UpdateApp updateApp = UpdateApp.getInstance(app);
        updateApp.init("1", "key", "http://127.0.0.1:" + server.getAddress().getPort() + "/newer");
        // Single-element arrays let the listener lambdas store results, since captured locals must
        // be effectively final.
        final int[] state = {0};
        final UpdateInfo[] info = {null};
        updateApp.setUpdateListener((UpdateListener) (s, i) -> { state[0] = s; info[0] = i; });
        final String[] done = {null};
        updateApp.setProgressListener(new UpdateProgressListener() {
            public void onError() { done[0] = "error"; }
            public void onProgress(int progress) { }
            public boolean DownloaderComplete(String filePath) { done[0] = filePath; return true; }
        });

        updateApp.checkForDialog();
        waitFor(() -> state[0] != 0);

        // The /newer answer leads to state 7 and an UpdateInfo whose versionName is the offered
        // 9.9.9.
        assertEquals(7, state[0]);
        assertEquals("9.9.9", info[0].versionName);
        // The shadow records the started intent instead of launching the prompt.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(UpdateDialogActivity.class.getName(), prompt.getComponent().getClassName());

        // Building from the recorded intent hands its extras to the dialog.
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, prompt).setup().get();
        assertEquals("修复了一些问题", dialog.mMessage.getText().toString());
        dialog.mOK.performClick();
        waitFor(() -> done[0] != null);

        // The message is the path or "error", so a failed download shows which of the two
        // happened.
        assertTrue(done[0], new File(done[0]).isFile());
        assertTrue(done[0].startsWith(folder.getRoot().getAbsolutePath()));
        assertArrayEquals(apk, Files.readAllBytes(new File(done[0]).toPath()));
    }

    /** A finished download whose install was put off is downloaded again when asked again. */
    @Test
    public void aFinishedDownloadCanBeStartedAgain() throws Exception {
        UpdateApp updateApp = UpdateApp.getInstance(app);
        updateApp.init("1", "key", "http://127.0.0.1:" + server.getAddress().getPort() + "/newer");
        final int[] completed = {0};
        updateApp.setProgressListener(new UpdateProgressListener() {
            public void onError() { }
            public void onProgress(int progress) { }
            public boolean DownloaderComplete(String filePath) { completed[0]++; return true; }
        });
        // Only name and url are filled, and that is enough here for startDownload to fetch
        // /app.apk.
        UpdateInfo info = new UpdateInfo();
        info.name = "DJ";
        info.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";

        updateApp.startDownload(info);
        waitFor(() -> completed[0] == 1);
        // Started only after the first completion was seen, so it is a second run of a finished
        // download.
        updateApp.startDownload(info);
        waitFor(() -> completed[0] == 2);

        // waitFor gives up silently, so this is the check that catches a missing second
        // completion.
        assertEquals(2, completed[0]);
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        UpdateApp updateApp = UpdateApp.getInstance(app);
        updateApp.init("1", "key", "http://127.0.0.1:" + server.getAddress().getPort() + "/same");
        final int[] state = {0};
        updateApp.setUpdateListener((UpdateListener) (s, i) -> state[0] = s);

        updateApp.checkForDialog();
        waitFor(() -> state[0] != 0);

        assertEquals(2, state[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * An installed release that the app's backend has withdrawn: the check, sent to the backend's own address through
     * the host setting, forces the newest release.
     */
    @Test
    public void aWithdrawnReleaseIsForcedToTheNewest() throws Exception {
        // Sets the installed versionCode to 12600 in the shadow package manager's package info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 12600;
        LoopbackServer.start();
        try {
            UpdateApp updateApp = UpdateApp.getInstance(app);
            updateApp.init("1", "key", ServerUrls.H5Urls.getCheckLink("device"));
            final int[] state = {0};
            final UpdateInfo[] info = {null};
            updateApp.setUpdateListener((UpdateListener) (s, i) -> { state[0] = s; info[0] = i; });

            updateApp.checkForDialog();
            waitFor(() -> state[0] != 0);
            assertEquals(3, state[0]);
            assertEquals("1.2.7", info[0].versionName);
        } finally {
            // Stops the loopback server even when an assertion fails.
            LoopbackServer.stop();
        }
    }
}
