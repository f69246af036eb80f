package sdkload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Detection of third-party SDKs being loaded, for the invoke tracer. In this build the SDKs are
 * plain classes on the class path, not separately loaded modules: no class belongs to a loaded
 * SDK (findSdkId answers -1) and no load is ever reported to the registered callbacks.
 */
public class SdkLoadRegistry {

    public static class Detector {

        /** Id of "no SDK". */
        public static final int NO_SDK = -1;

        public interface LoadCallback {
            void onLoaded(int sdkId, long costTime);
        }

        public static final List<LoadCallback> callbacks = new CopyOnWriteArrayList<>();

        public static void register(LoadCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        /** The id of the loaded SDK that className belongs to, NO_SDK when none. */
        public static int findSdkId(String className) {
            return NO_SDK;
        }
    }
}
