/*
 * Checks host failover in ElrezoServiceImpl once AckManager's request has filled the host lists
 * from the loopback server. For gateway.example there are three hosts. A network failure reported
 * for the first moves it to the end, marked unavailable, and puts gatewayretry.example first, in
 * the host list and in the retry config alike. After gatewayretry.example is cleared,
 * gateway3.example becomes the ack address, and a reported success brings gateway.example back. A
 * domain without hosts gives an empty list, and setHostOnline returns false for it.
 */
package app.elrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.elrezo.ElrezoEntity;
import com.zaltatro.common.network.retry.RetryConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.net.loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class ElrezoFailoverTest {

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void aFailedHostGoesBehindTheNextOne() throws Exception {
        // The request has to succeed before the lookups below find any hosts.
        assertTrue(AckManager.getInstance().requestNow());
        ElrezoServiceImpl service = ElrezoServiceImpl.getInstance();

        List<ElrezoEntity> hosts = service.getElrezoEntities("gateway.example");
        assertEquals(3, hosts.size());
        assertEquals("gateway.example", hosts.get(0).host);
        assertEquals("gateway.example", service.getAckAddress("gateway.example"));

        // a request to the first host fails at the network level
        service.reportResult("gateway.example", "https://gateway.example", -1, 0);

        // After the failure the order is gatewayretry.example, then the remaining hosts, with
        // gateway.example last.
        hosts = service.getElrezoEntities("gateway.example");
        assertEquals("gatewayretry.example", hosts.get(0).host);
        assertEquals("gateway.example", hosts.get(2).host);
        assertFalse(hosts.get(2).available);
        RetryConfigInfo retry = service.getRetryConfig("gateway.example");
        assertEquals("gatewayretry.example", retry.hosts.get(0));

        // the second one fails too: the third comes first; a success brings the first back
        service.clearHost("gatewayretry.example");
        assertEquals("gateway3.example", service.getAckAddress("gateway.example"));
        // A result of 0 with status 200 counts as a success for the first host.
        service.reportResult("gateway.example", "https://gateway.example", 0, 200);
        assertEquals("gateway.example", service.getAckAddress("gateway.example"));
    }

    @Test
    public void anUnknownDomainHasNoHost() {
        assertTrue(AckManager.getInstance().requestNow());
        assertTrue(ElrezoServiceImpl.getInstance().getElrezoEntities("nowhere.example").isEmpty());
        // Returns false when the domain has no host to set.
        assertFalse(ElrezoServiceImpl.getInstance().setHostOnline("nowhere.example", false));
    }
}
