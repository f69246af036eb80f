/*
 * Callback contract that delivers a single ResultType value through onResult.
 */
package app.media;

/**
 * 回调
 */
public interface ResultCallback<ResultType, ExceptionType> {
    void onResult(ResultType result);

}
