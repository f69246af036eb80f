package app.permission.runtime;

import java.util.List;

import permission.PairCallback;
import permission.RequestHandler;
import permission.ValueCallback2;

/**
 * Request for run-time permissions: set the permissions, optionally a handler that runs before
 * asking (e.g. a rationale), the callbacks, then start.
 */
public interface PermissionRequest {

    PermissionRequest setPermissions(String... permissions);

    PermissionRequest setHandler(RequestHandler<List<String>> handler);

    /** Called with the request's key and the granted permissions. */
    PermissionRequest setPairCallback(PairCallback<List<String>> callback);

    /** Called with the denied permissions. */
    PermissionRequest setCallback(ValueCallback2<List<String>> callback);

    void start();
}
