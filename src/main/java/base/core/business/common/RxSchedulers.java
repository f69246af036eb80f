package base.core.business.common;

import com.zaltatro.dj.business.settings.youngmode.NetworkErrorAction;

import rx.functions.Action1;

/**
 * Shared pieces of the pages' Rx calls. ERROR_HANDLER is the onError of requests whose failure
 * only needs the network toast.
 */
public class RxSchedulers {

    public static final Action1<Throwable> ERROR_HANDLER = new NetworkErrorAction();
}
