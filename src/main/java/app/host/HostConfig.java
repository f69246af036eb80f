/*
 * Holds one shared configuration object where other code installs a FragmentRouter and a
 * HostCallbacks implementation and reads them back through INSTANCE or getInstance(). Both slots
 * start as the EMPTY no-op implementations defined in the nested interfaces, so callers can invoke
 * them before any setter runs without checking for null. setRouter and setCallbacks replace the
 * current object, and the next getter call returns the replacement.
 */
package app.host;

import android.content.Context;
import android.os.Bundle;

import app.priribex.player.PriribexPlayerManager;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;

public class HostConfig {
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    public static final HostConfig INSTANCE = new HostConfig();
    
    /**
     * Holds EMPTY until replaced. Both direct assignment and setRouter accept null, and after that
     * getRouter returns null instead of the no-op router.
     */
    public FragmentRouter router = FragmentRouter.EMPTY;
    
    /**
     * Starts as HostCallbacks.EMPTY. Like router, it can be overwritten with any value, including
     * null.
     */
    public HostCallbacks callbacks = HostCallbacks.EMPTY;
    
    public static HostConfig getInstance() {
        return INSTANCE;
    }
    
    public FragmentRouter getRouter() {
        return router;
    }
    
    public HostCallbacks getCallbacks() {
        return callbacks;
    }
    
    public void setCallbacks(HostCallbacks hostCallbacks) {
        callbacks = hostCallbacks;
    }
    
    public void setRouter(FragmentRouter hostRouter) {
        router = hostRouter;
    }
    
    public interface FragmentRouter {
        
        /**
         * No-op router whose methods do nothing or return null, false or 0. A host that never
         * installs a router therefore reports no fragment class, no presenter and no supported
         * activity.
         */
        FragmentRouter EMPTY = new FragmentRouter() {
            @Override
            public Class<? extends AbsFrameworkFragment> getFragmentClass() {
                return null;
            }
            
            @Override
            public void launch(AbsBaseActivity activityAsContext, int viewId, int viewIdDoPress, String staticsKey, boolean backTo) {
                
            }
            
            @Override
            public boolean isSupported(AbsFrameworkActivity absFrameworkActivity) {
                return false;
            }
            
            @Override
            public int getMode(AbsFrameworkActivity absFrameworkActivity) {
                return 0;
            }
            
            @Override
            public PriribexPlayerManager getPresenter() {
                return null;
            }
        };
        
        Class<? extends AbsFrameworkFragment> getFragmentClass();
        
        void launch(AbsBaseActivity activityAsContext, int viewId, int viewIdDoPress, String staticsKey, boolean backTo);
        
        boolean isSupported(AbsFrameworkActivity activity);
        
        int getMode(AbsFrameworkActivity activity);
        
        PriribexPlayerManager getPresenter();
    }
    
    public interface HostCallbacks {
        
        /**
         * No-op callbacks: the hooks do nothing, getCount reports 0 and getTitle returns a blank
         * title. This keeps calls harmless until a real implementation is set.
         */
        HostCallbacks EMPTY = new HostCallbacks() {
            @Override
            public int getCount(Context context) {
                return 0;
            }
            
            @Override
            public void onLaunch(Context context, Bundle bundle) {
                
            }
            
            @Override
            public void onNavigate(Context context, String s) {
            
            }
            
            @Override
            public void onAttach(AbsBaseActivity activity) {
            
            
            }
            
            @Override
            public void onFragment(AbsFrameworkFragment fragment) {
            
            }
            
            @Override
            public String getTitle(Context context) {
                return "";
            }
        };
        
        int getCount(Context context);
        
        String getTitle(Context context);
        
        void onLaunch(Context context, Bundle bundle);
        
        void onNavigate(Context context, String page);
        
        void onAttach(AbsBaseActivity activity);
        
        void onFragment(AbsFrameworkFragment fragment);
    }
}
