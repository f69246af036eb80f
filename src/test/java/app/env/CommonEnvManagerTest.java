/*
 * Checks that the values set through CommonEnvManager and CommonEnvHelper are read back through
 * the same getters and through EnvStore. Each test runs as the background process with every
 * static singleton on that path cleared: BinderPool's instance, GlobalVariateUtil's service and
 * bound flag, and CacheServiceImpl's store and remote. The test also shows the default loop mode
 * and that a negative loop mode is stored as 0.
 */
package app.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.dravalor.BinderPool;
import app.dravalor.CacheServiceImpl;

/**
 * The shared settings: a value set through CommonEnvManager / EnvStore goes through GlobalVariateUtil to the binder
 * that BinderPool hands out for code 1, and is read back where the code reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonEnvManagerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The background process name is set before the application attaches; CacheServiceImplTest
        // shows that outside this process reset leaves the store unset.
        ShadowApplication.setProcessName(app.getPackageName() + KGCommonApplication.DJBG_PROCESS_SUFFIX);
        new KGCommonApplication(app, 0, false, 0L, 0L, null).onBaseContextAttached(app);
        // Cleared so this test binds and fills a new store instead of finding an earlier test's
        // binder or values.
        BinderPool.instance = null;
        GlobalVariateUtil.remoteService = null;
        GlobalVariateUtil.serviceBound = false;
        CacheServiceImpl.store = null;
        CacheServiceImpl.remote = null;
    }

    @Test
    public void aValueSetIsReadBackWhereTheCodeReadsIt() {
        // With nothing set, the loop mode reads 0 and the playback flag reads false.
        assertEquals("nothing set yet: the default", 0, CommonEnvManager.getLoopMode());
        assertFalse(CommonEnvManager.isPlaybackFlagSet());

        CommonEnvManager.setLoopMode(2);
        CommonEnvManager.setSessionKey("s-123");
        CommonEnvManager.setLastLoadTime(1234567890123L);
        CommonEnvManager.setPlaybackFlag(true);
        // Two increments from an empty store: 0 to 1 to 2.
        CommonEnvHelper.incrementLaunchCount();
        CommonEnvHelper.incrementLaunchCount();

        assertEquals(2, CommonEnvManager.getLoopMode());
        assertEquals("s-123", CommonEnvManager.getSessionKey());
        assertEquals(1234567890123L, CommonEnvManager.getLastLoadTime());
        assertTrue(CommonEnvManager.isPlaybackFlagSet());
        // The launch count is read straight from EnvStore under key 10028 with a default of 0, and
        // the two increments give 2.
        assertEquals(2, EnvStore.getInstance().getIntValue(10028, 0));

        // Set to -1, the loop mode then reads 0.
        CommonEnvManager.setLoopMode(-1);
        assertEquals("a negative mode is stored as 0", 0, CommonEnvManager.getLoopMode());
    }
}
