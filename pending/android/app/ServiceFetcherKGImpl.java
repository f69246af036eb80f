package android.app;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import runtime.CodeMarker;
import runtime.Toaster;

/**
 * Wraps the fetcher passed as origin and reuses its mContextCacheIndex so both read the same
 * per-context cache entry.
 */
@CodeMarker(code = 605)
public abstract class ServiceFetcherKGImpl extends ContextImpl.ServiceFetcher {
    public final Object origin;

    static {
        Toaster.init();
    }

    public ServiceFetcherKGImpl(Object origin) throws Throwable {
        super(0);
        this.origin = origin;
        // super(0) sets index 0, so origin's real index is copied in by reflection.
        Field mContextCacheIndex = ContextImpl.ServiceFetcher.class.getDeclaredField("mContextCacheIndex");
        mContextCacheIndex.setAccessible(true);
        int index = (Integer) mContextCacheIndex.get(origin);
        mContextCacheIndex.set(this, index);
        System.out.println("mContextCacheIndex = " + index);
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
            ret = ((ContextImpl.ServiceFetcher) origin).createService(ctx);
        }
        return ret;
    }


    public abstract Object createServiceImpl(Context context, Context outer) throws Throwable;
}
