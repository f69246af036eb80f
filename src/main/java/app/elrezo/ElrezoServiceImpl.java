/*
 * Serves the AckService binder interface by answering each call through a local manager singleton.
 * DNS addresses go to AckDnsManager, host lists to AckHostManager, AckWSManager and AckLCManager,
 * and host availability to ElrezoManager. Retry config and result marking go to HttpRetryManager,
 * and proxy domains to KingCardProxyRetryManager. One shared instance is created lazily by
 * getInstance(). init() starts AckManager's request and creates AckProbeManager, but nothing in
 * this class calls it, so the hosting code decides when.
 */
package app.elrezo;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.network.elrezo.AckDnsManager;
import com.zaltatro.common.network.elrezo.AckHostManager;
import com.zaltatro.common.network.elrezo.AckLCManager;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.elrezo.AckProbeManager;
import com.zaltatro.common.network.elrezo.AckProtocolManager;
import com.zaltatro.common.network.elrezo.AckUpdateStatEntity;
import com.zaltatro.common.network.elrezo.AckWSManager;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.elrezo.ElrezoEntity;
import com.zaltatro.common.network.elrezo.ElrezoManager;
import com.zaltatro.common.network.retry.HttpRetryManager;
import com.zaltatro.common.network.retry.KingCardProxyRetryManager;
import com.zaltatro.common.network.retry.RetryConfigInfo;
import com.zaltatro.common.network.retrystatics.RetryStaticsEntity;
import com.zaltatro.fanxing.entity.AckHostListWrapper;

import java.util.List;

public class ElrezoServiceImpl extends AckService.AckServiceStub {
    /**
     * volatile, so the double-checked lock below publishes a fully constructed instance to other
     * threads.
     */
    public static volatile ElrezoServiceImpl instance;

    public static ElrezoServiceImpl getInstance() {
        // The unlocked first check keeps the common path free of locking. The second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ElrezoServiceImpl.class) {
                if (instance == null) {
                    instance = new ElrezoServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        // Reports false unconditionally, whatever state the managers are in.
        return false;
    }

    public void init() {
        // Starts AckManager's request first. AckProbeManager.getInstance() is called only to
        // create or fetch the probe manager, and its result is discarded.
        AckManager.getInstance().startRequest();
        AckProbeManager.getInstance();
    }

    @Override
    public List<String> getAddresses(String host) {
        return AckDnsManager.getInstance().getAddress(host);
    }

    @Override
    public boolean setAckDnsAddressAvailable(String protocol, String address, boolean value) {
        return AckDnsManager.getInstance().setAddressAvailable(protocol, address, value);
    }

    @Override
    public List<String> getHostNames() {
        return AckWSManager.getInstance().getAddress();
    }

    @Override
    public boolean setHostEnabled(String host, boolean enabled) {
        return AckWSManager.getInstance().setAddressAvailable(host, enabled);
    }

    @Override
    public int[] getPorts(String host) {
        // Port query answered with whatever array AckManager.getIspArea gives for the host.
        return AckManager.getInstance().getIspArea(host);
    }

    @Override
    public void reportRetryStatics(RetryStaticsEntity entity) {
    }

    @Override
    public RetryConfigInfo getRetryConfig(String host) {
        return HttpRetryManager.getInstance().getRetryConfigInfo(host);
    }

    @Override
    public void reportResult(String domain, String schemeHostPort, int error, int httpCode) {
        // Parameters are forwarded in order to HttpRetryManager.markRequest, the same method the
        // facade calls locally.
        HttpRetryManager.getInstance().markRequest(domain, schemeHostPort, error, httpCode);
    }

    @Override
    public AckHostListWrapper getHostList2(String domain) {
        // Empty or null domain skips AckHostManager and wraps null, the same as the facade's
        // fallback.
        return new AckHostListWrapper(TextUtils.isEmpty(domain) ? null : AckHostManager.getInstance().getHostList(domain));
    }

    @Override
    public boolean setHostOnline(String domain, boolean available) {
        return ElrezoManager.getInstance().setElrezoAvailable(domain, available);
    }

    @Override
    public List<ElrezoEntity> getElrezoEntities(String domain) {
        return ElrezoManager.getInstance().getElrezo(domain);
    }

    @Override
    public HostKeyProtocolEntity getHostKey(String domain) {
        return AckProtocolManager.getInstance().getProtocolEntity(domain);
    }

    @Override
    public boolean setHostUsable(String domain, boolean online) {
        return AckLCManager.getInstance().setAddressAvailable(domain, online);
    }

    @Override
    public List<String> getDefaultHosts() {
        return AckLCManager.getInstance().getAddress();
    }

    @Override
    public AckUpdateStatEntity getUpdateStat() {
        return AckManager.getInstance().getAckStatEntity();
    }

    @Override
    public void clearHost(String domain) {
        // Clearing a host here means asking KingCardProxyRetryManager to reorder its proxy domains
        // after an error for this domain.
        KingCardProxyRetryManager.getInstance().updateProxyDomainOrderWhenError(domain);
    }

    @Override
    public String getAckAddress(String service) {
        return KingCardProxyRetryManager.getInstance().getBestDomain(service);
    }

    @Override
    public void setLastUpdateTime(long currentTimeMillis) {
        // Forwards the caller's timestamp to AckManager without checking it.
        AckManager.getInstance().setLastNetworkdActiveMillies(currentTimeMillis);
    }
}
