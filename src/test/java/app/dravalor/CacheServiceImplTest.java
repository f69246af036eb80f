/*
 * Checks CacheServiceImpl as the binder behind GlobalVariate, with its static store and remote
 * cleared before each test. startIn sets the process name and attaches the application. bind then
 * wraps a new CacheServiceImpl as GlobalVariate and calls reset, as the settings code does. In the
 * background process, a value written through one binder is read through another, and a later
 * write replaces it. In the main process, reset leaves the service disabled and the store unset.
 */
package app.dravalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The shared settings that app/env reads (EnvStore and GlobalVariateUtil go through BinderPool code 1 to this
 * binder): a value set through one binder is read back through the next one that BinderPool hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceImplTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both fields are static and shared by every instance, so they are cleared to keep one
        // test's values out of the next.
        CacheServiceImpl.store = null;
        CacheServiceImpl.remote = null;
    }

    private void startIn(String processName) {
        // The process name is set before the application attaches, so isDjbgProcess and
        // isLocalProcess see it.
        ShadowApplication.setProcessName(processName);
        new KGCommonApplication(app, 0, false, 0L, 0L, null).onBaseContextAttached(app);
    }

    /** What GlobalVariateUtil.bindService does with the binder of code 1. */
    private static GlobalVariate bind() throws Exception {
        // asInterface on a binder in the same process returns a local object, so the calls run
        // directly on the new instance.
        GlobalVariate service = GlobalVariate.Stub.asInterface(new CacheServiceImpl());
        service.reset();
        return service;
    }

    @Test
    public void aValueSetThroughOneBinderIsReadThroughTheNext() throws Exception {
        startIn(app.getPackageName() + KGCommonApplication.DJBG_PROCESS_SUFFIX);
        assertTrue(KGCommonApplication.isDjbgProcess());

        GlobalVariate writer = bind();
        writer.setInt(true, 25, 3);
        writer.setString(true, 118, "wechat");
        writer.setBoolean(true, 7, true);

        // A separate instance reads the writer's values, which shows the values sit in the shared
        // static store.
        GlobalVariate reader = bind();
        assertTrue(reader.isEnabled());
        assertEquals(3, reader.getInt(25));
        assertEquals("wechat", reader.getString(118));
        assertTrue(reader.getBoolean(7));

        // The reader sees the new value at once, with no new bind.
        writer.setInt(true, 25, 4);
        assertEquals("the later write wins", 4, reader.getInt(25));
    }

    @Test
    public void outsideTheBackgroundProcessResetSetsNothingUp() throws Exception {
        startIn(app.getPackageName());
        assertTrue(KGCommonApplication.isLocalProcess());

        GlobalVariate service = bind();
        assertEquals(false, service.isEnabled());
        assertNull(CacheServiceImpl.store);
    }
}
