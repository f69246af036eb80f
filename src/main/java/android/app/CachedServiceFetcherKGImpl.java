package android.app;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import runtime.CodeMarker;
import runtime.Toaster;

/**
 * Wraps the fetcher passed as origin. Copying its cache index makes this fetcher share origin's
 * per-context cache slot instead of taking a new one.
 */
@CodeMarker(code = 605)
public abstract class CachedServiceFetcherKGImpl extends SystemServiceRegistry.CachedServiceFetcher {
    public final Object origin;

    static {
        Toaster.init();
    }

    public CachedServiceFetcherKGImpl(Object origin) throws Throwable {
        super(0);
        this.origin = origin;
        // super(0) leaves the index at 0, so origin's real index is copied in by reflection.
        // Without it this fetcher would cache under the wrong slot.
        Field mContextCacheIndex = SystemServiceRegistry.CachedServiceFetcher.class.getDeclaredField("mCacheIndex");
        mContextCacheIndex.setAccessible(true);
        int index = (Integer) mContextCacheIndex.get(origin);
        mContextCacheIndex.set(this, index);
        System.out.println("mCacheIndex = " + index);
    }

    @Override
    public Object createService(ContextImpl ctx) {
        Object ret;
        try {
            Method getOuterContext = ctx.getClass().getDeclaredMethod("getOuterContext");
            getOuterContext.setAccessible(true);
            Context outer = (Context) getOuterContext.invoke(ctx);
            System.out.println("invoke createServiceImpl(), ctx = " + ctx + ", outer = " + outer);
            ret = createServiceImpl(ctx, outer);
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.println("invoke origin.createService()");
            ret = ((SystemServiceRegistry.CachedServiceFetcher) origin).createService(ctx);
        }
        return ret;
    }


    public abstract Object createServiceImpl(Context context, Context outer) throws Throwable;
}
