/*
 * Checks what LogWriter writes to its log file in the cache dir for a caught exception, and what
 * ActivityCrashHandler does with an uncaught one. Each test starts a StubServer and passes its url
 * to Utils.setServerURL so crash uploads land there. CrashPageActivity at the end throws a
 * RuntimeException wrapping an IllegalStateException, giving a two-level stack whose frames lie in
 * this package.
 */
package com.dp.android.elong.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dp.android.elong.Utils;
import com.velralio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Utils.setServerURL(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the whole log as UTF-8, since its labels are Chinese text; the file name
     * LogWriter.LOG_FILE is resolved under the application cache dir.
     */
    private String log() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), LogWriter.LOG_FILE);
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void loggedExceptionGivesPageCauseLineAndStack() throws Exception {
        try {
            CrashPageActivity.fail();
        } catch (RuntimeException e) {
            // Called from the catch so the exception carries the real stack of fail and check.
            LogWriter.logException("test", 0, e);
        }
        String log = log();
        // No CrashPageActivity is started in this test, yet the page label names it.
        assertTrue(log, log.contains("#异常界面:com.dp.android.elong.crash.CrashPageActivity"));
        // the first line with the object hash masked
        assertTrue(log, log.contains("#异常描述:java.lang.RuntimeException: bad state of Page[???]"));
        // the own frame after "Caused by"
        assertTrue(log, log.contains("异常定位:com.dp.android.elong.crash.CrashPageActivity.check("));
        assertTrue(log, log.contains("Caused by: java.lang.IllegalStateException: empty"));
    }

    @Test
    public void uncaughtExceptionIsRecordedWithItsPageAndSent() throws Exception {
        // Clears any handler left by another test, so the assertSame below passes only if init
        // installed its own.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Activity activity = Robolectric.buildActivity(CrashPageActivity.class).setup().get();
        ActivityCrashHandler.getInstance().init(activity);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(ActivityCrashHandler.getInstance(), handler);

        handler.uncaughtException(Thread.currentThread(), new NullPointerException("boom"));

        // The page line and the description line must be adjacent, joined by a newline.
        assertTrue(log().contains("#异常界面:" + CrashPageActivity.class.getName() + "\n#异常描述:java.lang.NullPointerException: boom"));
        // The upload runs asynchronously; this polls up to 100 times at 50 ms, about five seconds,
        // before get(0) is tried.
        for (int i = 0; i < 100 && server.received("/app/crash").isEmpty(); i++) {
            Thread.sleep(50);
        }
        StubServer.Request sent = server.received("/app/crash").get(0);
        assertEquals(CrashPageActivity.class.getName(), com.alibaba.fastjson.JSON.parseObject(sent.body).getString("page"));
        // Removes the handler so it doesn't catch later uncaught exceptions in the same test JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}

/**
 * Serves two roles: a real Activity started by the second test, and a source of static stack
 * frames for the first.
 */
class CrashPageActivity extends Activity {
    static void fail() {
        try {
            check();
        } catch (IllegalStateException e) {
            // The message ends in an @-hash suffix, which the first test expects to see masked in
            // the log.
            throw new RuntimeException("bad state of Page@1a2b3c", e);
        }
    }

    static void check() {
        throw new IllegalStateException("empty");
    }
}
