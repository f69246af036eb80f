/*
 * Runs ConfigUpdater against the loopback server and reads the stored values back through
 * MainConfigManager. setUp clears the three config singletons before starting the server, so a
 * fresh updater fetches from this server instead of reusing earlier state. The test fetches,
 * fetches again with nothing new, then fetches once more after a value changes on the server.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.loopback.LoopbackServer;
import de.greenrobot.event.EventBus;

/**
 * The remote config: ConfigUpdater fetches it from the config server (the loopback server), stores it, and the app
 * reads it back through MainConfigManager.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterLoopbackTest {
    private LoopbackServer server;

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        MainConfigManager.instance = null;
        MiniConfigManager.instance = null;
        ConfigUpdater.instance = null;
        // The started server is kept so the test can change its config and read its version.
        server = LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void fetchedConfigIsReadBackThroughMainConfigManager() {
        ConfigUpdater updater = ConfigUpdater.getInstance();
        MainConfigManager config = MainConfigManager.getInstance();
        server.data.putConfig(ListenConfigKeys.checkConfigSwitchKey.value, "1");

        // execute returns true when it fetched and stored a newer config.
        assertTrue(updater.execute());
        assertEquals(1, config.getInt(ListenConfigKeys.checkConfigSwitchKey));
        // The test never sets dj.home_tab_count, so its "4" comes from the server's own data.
        assertEquals("4", config.getString(new ConfigKey("dj.home_tab_count")));
        assertEquals(server.data.configVersion, updater.getVersion());
        assertNotNull(EventBus.getDefault().getStickyEvent(ConfigChangedEvent.class));

        assertFalse("nothing newer on the server", updater.execute());

        server.data.putConfig(ListenConfigKeys.checkConfigSwitchKey.value, "0");
        assertTrue(updater.execute());
        // Passing -1 as the default tells a stored 0 apart from a missing key.
        assertEquals(0, config.getInt(ListenConfigKeys.checkConfigSwitchKey, -1));
        assertEquals(server.data.configVersion, updater.getVersion());
    }
}
