package permission;

import java.io.File;
import java.util.List;

import app.permission.file.FileRequest;
import app.permission.runtime.PermissionRequest;

/**
 * Thin wrappers that forward every call to a delegate.
 */
public class RequestWrappers {

    public static FileRequestWrapper wrap(FileRequest delegate) {
        return new FileRequestWrapper(delegate);
    }

    public static StringRequestWrapper wrap(PermissionRequest delegate) {
        return new StringRequestWrapper(delegate);
    }

    /**
     * Each setter returns whatever the delegate returns, not the wrapper, so further chained calls
     * go straight to the delegate.
     */
    public static final class StringRequestWrapper implements PermissionRequest {
        public PermissionRequest delegate;

        public StringRequestWrapper(PermissionRequest delegate) {
            this.delegate = delegate;
        }

        @Deprecated
        @Override
        public PermissionRequest setPermissions(String... permissions) {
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
    }

    /**
     * Same forwarding rule as StringRequestWrapper; PermissionManager.file hands these out.
     */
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
