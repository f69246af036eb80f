/*
 * Streams an HTTP resource for a player through the IDataSource contract, using one shared
 * OkHttpClient. open sends a blocking GET. If the reported content length is positive and below
 * 200 MiB, a background thread copies the whole body into an in-memory array. read then serves
 * from that array and seek can move within it; otherwise read pulls straight from the response
 * stream. Fields touched by both threads are guarded by mMemberLockObj, and its notifyAll wakes
 * readers waiting for more bytes. close cancels the call, drops the buffers and joins the filler
 * thread.
 */
package com.zaltatro.common.player.kugouplayer;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpDataSource implements IDataSource {
    public static final String TAG = "HttpDataSource";
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes. Bodies at or above this length are streamed instead
     * of buffered, and seek clamps offsets to this value.
     */
    public static final int MAX_SUPPORT_BUFFER_SIZE = 200 * 1024 * 1024;

    /**
     * Guards the call, response, stream, buffer and counters shared with the filler thread, and is
     * the monitor for wait and notifyAll.
     */
    public final Object mMemberLockObj = new Object();

    public String mUrl;
    public Map<String, String> mHeaders;

    /**
     * Created lazily by the synchronized okHttpClientInstance and shared by every instance.
     */
    public static OkHttpClient gClient;
    public Call mCall;

    public Response mResponse;
    public InputStream mInputStream;
    public volatile int mOffset;

    public Thread mThread;
    /**
     * Number of bytes the filler thread has copied into mData so far; read may serve only bytes
     * below this mark.
     */
    public volatile int mDataLen;
    public byte[] mData;
    /**
     * Taken from the first successful response's content length, which is -1 when the server sends
     * none, so streaming mode is chosen then.
     */
    public long mFileSize;

    public volatile boolean mIsErr, mIsEof;
    public volatile boolean mStopRequested;

    public HttpDataSource(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    @Override
    public int type() {
        return 2;
    }

    @Override
    public int open() {
        return openInternal(0);
    }

    @Override
    public int close() {
        // Set before taking the lock so a read loop or the filler thread exits at its next check
        // even while the lock is held.
        mStopRequested = true;

        synchronized (mMemberLockObj) {
            if (mCall != null) {
                // Cancelling makes a pending execute in openInternal fail, and clearing mCall lets
                // openInternal detect a close that lands during execute.
                mCall.cancel();
                mCall = null;
            }
            if (mResponse != null && mResponse.body() != null) {
                mResponse.body().close();
            }
            mResponse = null;
            mInputStream = null;
            mData = null;
            mMemberLockObj.notifyAll(); // wakeup thread if wait
        }

        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mThread = null;
        return 0;
    }

    @Override
    public int read(byte[] buffer, int length) {
        // A null or too-small buffer yields 0, the same value as end of data.
        if (buffer == null || buffer.length < length) {
            return 0;
        }

        if (mStopRequested) {
            return 0;
        }

        InputStream is;
        byte[] data;
        // The references are snapshotted under the lock, since close may null the fields while
        // this read is still using them.
        synchronized (mMemberLockObj) {
            is = mInputStream;
            data = mData;
        }

        // Buffered mode copies whatever has arrived, otherwise waits in one-second slices for the
        // filler's notifyAll. Example: mDataLen 10000, mOffset 6000 and length 8192 return 4000
        // and move mOffset to 10000.
        if (data != null) {
            while (!mStopRequested) {
                synchronized (mMemberLockObj) {
                    if (mDataLen > mOffset) {
                        int lenCanRead = (mDataLen - mOffset);
                        int lenWillRead = lenCanRead > length ? length : lenCanRead;
                        System.arraycopy(data, mOffset, buffer, 0, lenWillRead);
                        mOffset += lenWillRead;
                        return lenWillRead;
                    } else if (mIsErr || mIsEof) {
                        return 0;
                    }

                    // give up once the offset reaches the reported size plus 128 bytes
                    if (mOffset == (mFileSize + 128)) {
                        return 0;
                    }
                    if (!mStopRequested) {
                        try {
                            mMemberLockObj.wait(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return 0;
                    }
                }
            }
        } else if (is != null) {
            // Streaming mode loops until length bytes are gathered, because a single InputStream
            // read may return fewer bytes.
            int bytesRead = 0;
            int bytesLeft;
            int result;
            boolean shouldStop;

            if (mIsErr || mIsEof) {
                return 0;
            }

            while (bytesRead < length && !mStopRequested) {
                bytesLeft = length - bytesRead;
                shouldStop = false;
                try {
                    // An IOException marks the source failed and -1 marks the end; either way the
                    // bytes gathered so far are returned, and later calls return 0.
                    result = is.read(buffer, bytesRead, bytesLeft);
                } catch (IOException e) {
                    e.printStackTrace();
                    result = 0;
                    mIsErr = true;
                    shouldStop = true;
                }
                if (result < 0) {
                    mIsEof = true;
                    shouldStop = true;
                }
                if (shouldStop) {
                    return bytesRead;
                }
                bytesRead += result;

            }
            return bytesRead;
        }
        return 0;
    }

    @Override
    public void seek(long offset) {
        // Only buffered mode seeks. An offset past mDataLen makes read wait until the filler
        // reaches it or stops.
        if (supportSeek()) {
            if (offset > MAX_SUPPORT_BUFFER_SIZE) {
                offset = MAX_SUPPORT_BUFFER_SIZE;
            }
            mOffset = (int) offset;
        }
    }

    @Override
    public boolean supportSeek() {
        return mData != null;
    }

    @Override
    public long size() {
        return mFileSize;
    }

    @Override
    public byte[] urlBytes() {
        if(mUrl == null) {
            return null;
        }
        return mUrl.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * Synchronized on the class, so concurrent first calls build a single client.
     */
    public static synchronized OkHttpClient okHttpClientInstance() {
        if (gClient == null) {
            gClient = new OkHttpClient.Builder().build();
        }
        return gClient;
    }

    private int openInternal(long offset) {
        Call call;
        synchronized (mMemberLockObj) {
            // An existing call means open already ran, so 0 is returned without a second request.
            if (mCall != null) {
                return 0;
            }

            OkHttpClient client = okHttpClientInstance();

            Map<String, String> allHeaders = new HashMap<>();
            if (mHeaders != null) {
                allHeaders.putAll(mHeaders);
            }
            // open always passes 0, so no Range header is added on that path; offset 500 would
            // give "bytes=500-".
            if (offset != 0) {
                allHeaders.put("Range", "bytes=" + offset + "-");
            }

            Headers.Builder headers = new Headers.Builder();
            for (String key : allHeaders.keySet()) {
                String value = allHeaders.get(key);
                // Headers.Builder rejects null values, so a null value is sent as an empty string.
                if (value == null) {
                    value = "";
                }
                headers.add(key, value);
            }

            Request request;
            // Request.Builder.url throws IllegalArgumentException for a malformed URL and
            // NullPointerException for a null one; both give -1.
            try {
                request = new Request.Builder()
                        .url(mUrl).method("GET", null)
                        .headers(headers.build()).build();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return -1;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return -1;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return -1;
            }

            mCall = client.newCall(request);
            call = mCall;
        }

        // execute runs outside the lock so close can cancel it. A network failure gives -3, a
        // non-2xx status -4 and a missing body -5.
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response == null) {
            return -3;
        }

        if (!response.isSuccessful()) {
            if (response.body() != null) {
                response.body().close();
            }
            return -4;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return -5;
        }

        synchronized (mMemberLockObj) {
            // A null mCall here means close ran during execute, so the body is closed and -6
            // returned.
            if (mCall == null) {
                responseBody.close();
                return -6;
            }
            mResponse = response;
            if (mFileSize == 0) {
                mFileSize = responseBody.contentLength();
            }
            mInputStream = responseBody.byteStream();

            // Example: content length 5,000,000 allocates a 5,000,000-byte array and starts the
            // filler. A length of -1, 0 or at least 200 MiB leaves mData null, so read streams and
            // supportSeek is false.
            if (mFileSize > 0 && mFileSize < MAX_SUPPORT_BUFFER_SIZE) {
                mData = new byte[(int) mFileSize];
                mThread = new Thread(mReadDataRunnable);
                mThread.start();
            }
        }

        return 0;
    }

    public Runnable mReadDataRunnable = new Runnable() {
        @Override
        public void run() {
            // The fields are read without the lock; they were set before Thread.start, which makes
            // them visible to this thread.
            InputStream is = mInputStream;
            byte[] data = mData;

            if (is != null && data != null) {
                byte[] buffer = new byte[4 * 1024];
                int buffLen = data.length;
                int bytesRead;
                int copyLen;
                // Each chunk of up to 4 KiB is appended under the lock. The notifyAll wakes a
                // waiting read after data, an error or the end of the stream.
                while (!mStopRequested) {
                    if (mIsErr || mIsEof) break;

                    bytesRead = 0;
                    try {
                        bytesRead = is.read(buffer, 0, buffer.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mIsErr = true;
                    }

                    if (bytesRead < 0) {
                        mIsEof = true;
                    }

                    synchronized (mMemberLockObj) {
                        if (!mIsErr && !mIsEof) {
                            // The copy is capped by the space left in data. Example: buffLen
                            // 10000, mDataLen 9000 and bytesRead 4096 copy 1000 bytes.
                            copyLen = buffLen - mDataLen;
                            if (copyLen > bytesRead) {
                                copyLen = bytesRead;
                            }
                            if (copyLen > 0) {
                                System.arraycopy(buffer, 0, data, mDataLen, copyLen);
                                mDataLen += copyLen;
                            }
                        }
                        mMemberLockObj.notifyAll(); // wakeup thread if wait
                    }
                }
            }
            Log.d(TAG, "read end");
        }
    };
}
