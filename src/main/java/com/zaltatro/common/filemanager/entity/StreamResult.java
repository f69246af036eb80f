/*
 * Carries either a stream pointer with a local flag or a file path, plus an optional statistics
 * path used when no path is set. A result counts as valid when the pointer is nonzero or the path
 * is non-empty.
 */
package com.zaltatro.common.filemanager.entity;

import android.text.TextUtils;

public class StreamResult {
    public long streamPtr = 0;
    public String path = null;
    public boolean localStream = false;
    public String pathForStatics;

    public StreamResult() {
    }

    public StreamResult(long ptr, boolean isLocalStream) {
        this.streamPtr = ptr;
        this.localStream = isLocalStream;
    }

    public StreamResult(String path) {
        this.path = path;
    }

    public StreamResult(long streamPrt, boolean isLocalStream, String pathForStatics) {
        this.streamPtr = streamPrt;
        this.localStream = isLocalStream;
        this.pathForStatics = pathForStatics;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Returns path whenever it is non-null, even if it is empty, and falls back to pathForStatics
     * only when path is null.
     */
    public String getPathForStatics(){
        if(this.path != null){
            return path;
        }else{
            return pathForStatics;
        }
    }

    public long getStreamPtr() {
        return this.streamPtr;
    }

    public boolean isLocalStream() {
        return this.localStream;
    }

    /**
     * TextUtils.isEmpty treats both null and a zero-length string as missing.
     */
    public boolean isPathValid() {
        return !TextUtils.isEmpty(path);
    }

    public boolean isStreamValid() {
        return (streamPtr != 0);
    }

    /**
     * For example, a result built with pointer 0 and no path fails both checks and is invalid.
     */
    public boolean isValid() {
        return isStreamValid() || isPathValid();
    }

}
