/*
 * Provides an ErrorHandler in which every method ignores its arguments. Installing it with
 * Framework.setErrorHandler therefore discards all reported errors and warnings.
 */
package app.framework.defaults;

import app.framework.Framework;

public class NoOpErrorHandler implements Framework.ErrorHandler {
    public NoOpErrorHandler() {
    }

    @Override
    public void logError(Throwable throwable) {
    }

    @Override
    public void logWarning(Throwable throwable) {
    }

    @Override
    public void logErrorWithTag(Throwable throwable, String tag) {
    }

    @Override
    public void logErrorWithTagAndFlag(Throwable throwable, String tag, boolean flag) {
    }
}
