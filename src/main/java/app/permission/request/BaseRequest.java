package app.permission.request;

import android.app.Activity;

import java.util.List;

import permission.RequestHandler;

/**
 * A request step shown in an activity (e.g. a rationale before asking for permissions).
 *
 * @param <T> what is requested
 */
public abstract class BaseRequest<T> implements RequestHandler<T> {

    public Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /**
     * @return the key under which the permissions of this request are recorded; by default the
     * class and the permissions
     */
    public String getCacheKey(List<String> permissions) {
        return getClass().getName() + ":" + permissions;
    }

    /** Withdraws what the request shows; subclasses dismiss their UI after calling this. */
    @Override
    public void cancel() {
    }
}
