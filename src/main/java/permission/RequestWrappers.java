/*
 * Adapters that forward each interface call to the request they wrap. StringRequestWrapper adds
 * chainable forms that call the matching delegate setter, ignore its return value and return the
 * wrapper itself. Its interface methods instead return whatever the delegate returns, which moves
 * the chain off the wrapper. FileRequestWrapper only forwards.
 */
package permission;

import java.io.File;
import java.util.List;

import app.permission.file.FileRequest;
import app.permission.runtime.PermissionRequest;

public class RequestWrappers {

    public static FileRequestWrapper wrap(FileRequest delegate) {
        return new FileRequestWrapper(delegate);
    }

    public static StringRequestWrapper wrap(PermissionRequest delegate) {
        return new StringRequestWrapper(delegate);
    }

    public static final class StringRequestWrapper implements PermissionRequest {
        /**
         * This field is public and mutable, so reassigning it redirects every later call.
         */
        public PermissionRequest delegate;

        public StringRequestWrapper(PermissionRequest delegate) {
            this.delegate = delegate;
        }

        @Deprecated
        @Override
        public PermissionRequest setPermissions(String... permissions) {
            // Returns the delegate's result rather than this wrapper, so any further chaining
            // continues on the delegate.
            return delegate.setPermissions(permissions);
        }

        @Override
        public PermissionRequest setHandler(RequestHandler<List<String>> handler) {
            return delegate.setHandler(handler);
        }

        @Deprecated
        @Override
        public PermissionRequest setPairCallback(PairCallback<List<String>> callback) {
            return delegate.setPairCallback(callback);
        }

        @Deprecated
        @Override
        public PermissionRequest setCallback(ValueCallback2<List<String>> callback) {
            return delegate.setCallback(callback);
        }

        @Deprecated
        @Override
        public void start() {
            delegate.start();
        }

        // The forms the screens chain a request in; each sets the delegate and returns this wrapper.
        public StringRequestWrapper permission(String... permissions) {
            // The setter's return value is ignored so the chain stays on this wrapper.
            delegate.setPermissions(permissions);
            return this;
        }

        /**
         * request and withDialog both end in setPermissions, the same as permission.
         */
        public StringRequestWrapper request(String... permissions) {
            return permission(permissions);
        }

        /**
         * rationale, withRationale and withRequest all install the handler through setHandler.
         */
        public StringRequestWrapper rationale(RequestHandler<List<String>> rationale) {
            delegate.setHandler(rationale);
            return this;
        }

        public StringRequestWrapper withRationale(RequestHandler<List<String>> rationale) {
            return rationale(rationale);
        }

        /**
         * onGranted, onSuccess and onResult all pass the callback to setPairCallback.
         */
        public StringRequestWrapper onGranted(PairCallback<List<String>> callback) {
            delegate.setPairCallback(callback);
            return this;
        }

        public StringRequestWrapper onSuccess(PairCallback<List<String>> callback) {
            return onGranted(callback);
        }

        public StringRequestWrapper onResult(PairCallback<List<String>> callback) {
            return onGranted(callback);
        }

        public StringRequestWrapper withDialog(String... permissions) {
            return permission(permissions);
        }

        public StringRequestWrapper withRequest(RequestHandler<List<String>> rationale) {
            return rationale(rationale);
        }

        /**
         * Despite its name, this only registers a ValueCallback2 through setCallback; the delegate
         * decides when it fires.
         */
        public StringRequestWrapper onDenied(ValueCallback2<List<String>> callback) {
            delegate.setCallback(callback);
            return this;
        }
    }

    public static final class FileRequestWrapper implements FileRequest {
        public FileRequest delegate;

        public FileRequestWrapper(FileRequest delegate) {
            this.delegate = delegate;
        }

        @Deprecated
        @Override
        public FileRequest setFile(File file) {
            return delegate.setFile(file);
        }

        @Deprecated
        @Override
        public FileRequest setCallback(ValueCallback2<File> callback) {
            return delegate.setCallback(callback);
        }

        @Deprecated
        @Override
        public void start() {
            delegate.start();
        }
    }
}
