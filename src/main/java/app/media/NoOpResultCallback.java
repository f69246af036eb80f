/*
 * Callback whose onResult discards the result, for callers needing none.
 */
package app.media;

/**
 * 为空回调
 */
public class NoOpResultCallback<ResultType, ExceptionType> implements ResultCallback<ResultType, ExceptionType> {
    @Override
    public void onResult(ResultType result) {
    }

}
