/*
 * Pairs a result with the exception decode caught, if any; the result is present either way, with
 * empty amplitudes on failure.
 */
package com.zaltatro.dj.amplituda;

import com.zaltatro.dj.amplituda.callback.AmplitudaErrorListener;

/**
 * processAudio 的结果：成功时为振幅，出错时为出错的原因与已知的时长（振幅为空）。
 */
public class AmplitudaProcessingOutput<T> {

    private final AmplitudaResult<T> result;
    private final Exception error;

    /**
     * Only this package creates it.
     */
    AmplitudaProcessingOutput(AmplitudaResult<T> result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /**
     * 结果；出错时先把原因交给 errorListener。
     */
    public AmplitudaResult<T> get(AmplitudaErrorListener errorListener) {
        if (error != null && errorListener != null) {
            errorListener.onError(error);
        }
        return result;
    }

    /**
     * The error is not reported here; a failure shows only as empty amplitudes.
     */
    public AmplitudaResult<T> get() {
        return result;
    }
}
