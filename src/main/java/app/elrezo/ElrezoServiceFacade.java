/*
 * Gives app code one static entry point for host, DNS, protocol and retry lookups, answered by a
 * remote AckService that is reached through BinderPool. Most methods first call the remote service
 * through getService(), which binds it on first use. If that call throws for any reason, the stack
 * trace is printed only while LogUtils.toastEnabled is set. The same query then goes to the
 * matching local manager singleton. The only shared state is the static service reference.
 */
package app.elrezo;

import android.os.IBinder;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.network.elrezo.AckDnsManager;
import com.zaltatro.common.network.elrezo.AckHostManager;
import com.zaltatro.common.network.elrezo.AckProtocolManager;
import com.zaltatro.common.network.elrezo.HostKeyProtocolEntity;
import com.zaltatro.common.network.elrezo.ElrezoEntity;
import com.zaltatro.common.network.elrezo.ElrezoManager;
import com.zaltatro.common.network.retry.HttpRetryManager;
import com.zaltatro.common.network.retry.RetryConfigInfo;
import com.zaltatro.fanxing.entity.AckHostListWrapper;

import app.dravalor.BinderPool;
import app.util.LogUtils;

import java.util.List;

/**
 * Calls the remote ack service and falls back to the local managers when the call fails.
 */
public class ElrezoServiceFacade {
    /**
     * Cached proxy shared by every static method. It is null until initService runs and stays null
     * if asInterface returns null, so getService tries the bind again on the next call.
     */
    public static AckService service;

    /**
     * Asks the BinderPool for binder code 7 and wraps it as an AckService proxy, replacing any
     * earlier reference.
     */
    public static void initService() {
        IBinder queryBinder = BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(7);
        service = AckService.AckServiceStub.asInterface(queryBinder);
    }

    public static AckService getService() {
        // Binds lazily: only the first call, or a call made while the reference is still null,
        // goes to initService.
        if (service == null) {
            initService();
        }
        return service;
    }

    public static List<ElrezoEntity> getElrezoList(String service){
        try {
            // If getService() returns null, this call throws NullPointerException, which lands in
            // the same catch and so also ends in the local lookup.
            return getService().getElrezoEntities(service);
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }
        }
        // Reached only after the remote call failed; the local ElrezoManager answers for the same
        // service key.
        return ElrezoManager.getInstance().getElrezo(service);
    }


    public static HostKeyProtocolEntity getProtocolEntity2(String service) {
        try {
            return getService().getHostKey(service);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        // Local fallback keyed by the same service string as the remote call.
        return AckProtocolManager.getInstance().getProtocolEntity(service);
    }


    public static RetryConfigInfo getRetryConfigInfo2(String service) {
        try {
            return getService().getRetryConfig(service);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }
        return HttpRetryManager.getInstance().getRetryConfigInfo(service);
    }

    public static  boolean setElrezoAvailable2(String domain, boolean value){

        try {
            return getService().setHostOnline(domain,value);
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }
        }

        // Local fallback, so the availability flag is set in this process when the remote side
        // cannot take it.
        return   ElrezoManager.getInstance().setElrezoAvailable(domain,value);
    }

    public static AckHostListWrapper getHostList3(String service) {
        try {
            return getService().getHostList2(service);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        }

        // Empty or null service skips AckHostManager and wraps null, matching the remote side. For
        // example, getHostList3("") yields new AckHostListWrapper(null).
        return new AckHostListWrapper(TextUtils.isEmpty(service) ? null : AckHostManager.getInstance().getHostList(service));
    }

    public static boolean isRemoteReady(){
        try {
            // Has no local fallback: any failure, including an unbound service, reports false.
            return getService().isEnabled();
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }
        }

        return false;
    }

    public static void setLastActiveMillis(long time){
        try {


            // A failed remote call is only logged, so the timestamp is dropped rather than stored
            // locally.
            ElrezoServiceFacade.getService().setLastUpdateTime(time);
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }
        }
    }

    public static List<String> getDnsAddress(String protocol) {
        try {
            return getService().getAddresses(protocol);
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }
        }
        return AckDnsManager.getInstance().getAddress(protocol);
    }

    public static boolean setDnsAddressAvailable(String protocol, String address, boolean value) {
        try {
            return getService().setAckDnsAddressAvailable(protocol, address, value);
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }
        }
        return AckDnsManager.getInstance().setAddressAvailable(protocol, address, value);
    }

    public static void markRequest2(String domain, String service, int method, int error) {

        try {
            // Arguments pass through in the same order the remote method declares them.
            getService().reportResult(domain,service,method,error);
        }catch (Exception e){
            if (LogUtils.toastEnabled){
                e.printStackTrace();
            }
            // The local fallback sits inside the catch here, unlike the other methods. Because the
            // method returns nothing, the effect is the same: local marking happens only when the
            // remote report throws.
            HttpRetryManager.getInstance().markRequest(domain, service, method, error);
        }
    }



}
