/*
 * Checks HttpRetryManager.generateDynamicHostUrls against the ack config that setUp fetches from
 * the loopback server. A URL whose host is listed gains copies on the listed retry hosts, and any
 * other entry passes through in its place. After markRequest records a result for a host, that
 * host's URL moves behind its retry hosts.
 */
package com.zaltatro.common.network.retry;

import static org.junit.Assert.assertArrayEquals;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.network.elrezo.AckManager;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.loopback.LoopbackServer;

/**
 * The download URLs of a file job (RuntimeFile.updateAckConfigAndDownUrls): each URL on the hosts
 * the ack config lists for its host, reachable ones first.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicHostUrlsTest {

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        LoopbackServer.start();
        // Loads the ack config now, because the URL expansion depends on the hosts it lists.
        Assert.assertTrue(AckManager.getInstance().requestNow());
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void urlsGoOntoTheAckHostsReachableFirst() {
        // The inputs cover a listed host, an unlisted host and a string that is not a URL; the
        // last two come back unchanged.
        String[] urls = {"https://gateway.example/v1/file?hash=ab", "https://nohost-listed.example/a.mp3", "not a url"};

        assertArrayEquals(new String[]{"https://gateway.example/v1/file?hash=ab",
                "https://gatewayretry.example/v1/file?hash=ab", "https://gateway3.example/v1/file?hash=ab",
                "https://nohost-listed.example/a.mp3", "not a url"},
                HttpRetryManager.getInstance().generateDynamicHostUrls(urls));

        // After this record for gateway.example, the original URL sorts after the retry hosts.
        // Only the first URL is passed in the next call.
        HttpRetryManager.getInstance().markRequest("gateway.example", "https://gateway.example", -1, 0);
        assertArrayEquals(new String[]{"https://gatewayretry.example/v1/file?hash=ab",
                "https://gateway3.example/v1/file?hash=ab", "https://gateway.example/v1/file?hash=ab"},
                HttpRetryManager.getInstance().generateDynamicHostUrls(new String[]{urls[0]}));
    }
}
