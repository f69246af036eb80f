/*
 * Decodes H.264 video in hardware with MediaCodec, rendering frames straight to a Surface.
 * createVideoDecoder must succeed first: it builds an AVC format from two codec-specific data
 * blocks and starts the codec. decode rewrites each sample's length-prefixed NAL units into
 * start-code form with disposeData, queues the sample, then drains output buffers. While it does
 * so, mTimeQueue and mInputCout track inputs not yet matched by output. enableVideo chooses
 * whether drained frames are drawn, and release stops and frees the codec.
 */
package com.zaltatro.common.player.kugouplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 视频硬解码
 */
public class VideoDecoder {
    public final String TAG = " VideoHW/VideoDecoder";
    public MediaFormat mFormat;
    // 解码器
    public MediaCodec mCodec;
    public MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    /**
     * One timestamp is added per queued input and one removed per released output, so its size
     * follows the number of frames still inside the codec.
     */
    public volatile Queue<Long> mTimeQueue = new LinkedBlockingQueue<Long>();

    public long mNativeContext;
    /**
     * Counts inputs not yet output, but only after the first output-format change; before that it
     * stays 0.
     */
    public int mInputCout = 0;

    public boolean mVideoAnalysised = false;
    /**
     * Volatile because enableVideo may run on a different thread from decode; read each time an
     * output buffer is released.
     */
    public volatile boolean mEnable = true;

    @SuppressLint("NewApi")
    public boolean createVideoDecoder(Object surface, int width, int height, byte[] csd0, byte[] csd1) {

        Log.i(TAG, "createVideoDecoder");

        // Each csd block gets the 4-byte start code 00 00 00 01 in front, and the buffers are
        // flipped so the codec reads from position 0.
        byte startbuf[] = {0, 0, 0, 1};

        ByteBuffer csd_0 = ByteBuffer.allocate(csd0.length + 4);
        ByteBuffer csd_1 = ByteBuffer.allocate(csd1.length + 4);
        csd_0.put(startbuf); // add start code
        csd_0.put(csd0); // csd-0 数据
        csd_0.flip();
        csd_1.put(startbuf);
        csd_1.put(csd1); // csd-1 数据
        csd_1.flip();

        //mime - 媒体格式和MIME类型，例如:“video / 3gpp”，“video / avc”，“audio / 3gpp”，“audio / amr-wb”
        mFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        mFormat.setByteBuffer("csd-0", csd_0);
        mFormat.setByteBuffer("csd-1", csd_1);

        //指定颜色格式为Surface
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        try {
            mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            // A surface of the wrong type or any codec failure lands in the catch, which releases
            // a partly created codec and returns false.
            mCodec.configure(mFormat, (Surface) surface, null, 0);
            mCodec.start();
            return true;
        } catch (Exception e) {
            Log.i(TAG, "createVideoDecoder error:" + e.getMessage());
            if (mCodec != null) {
                mCodec.release();
                mCodec = null;
            }
            return false;
        }
    }

    /**
     * Returns -2 without a codec, -3 when the NAL rewrite throws, -4 when no input buffer frees up
     * within 500000 us, -5 on an input error and -6 on an output error; otherwise the presentation
     * time of the last released frame, or -1 when none came out.
     */
    public long decode(byte[] sampleData, int dataSize, long timeUs) {

        if (mCodec == null) {
            Log.e(TAG, "decode error: mCodec is null!");
            return -2;
        }
        try {
            // Rewrites sampleData in place, so the caller's array is changed.
            disposeData(sampleData);
        } catch (Exception e) {
            Log.e(TAG, "disposeData error:" + e.getMessage());
            return -3;
        }

        long retTime = -1;

        // 输入数据
        try {
            ByteBuffer[] inputBuffers = mCodec.getInputBuffers();

            int inputBufferIndex = mCodec.dequeueInputBuffer(500000);
            if (inputBufferIndex >= 0) {

                ByteBuffer inputBuf = inputBuffers[inputBufferIndex];
                inputBuf.clear();

                // The whole array is copied but only dataSize bytes are queued, so sampleData must
                // fit in the input buffer.
                inputBuf.put(sampleData);
                inputBuf.flip();
                mCodec.queueInputBuffer(inputBufferIndex, 0, dataSize, timeUs, 0);

                mTimeQueue.offer(timeUs);   // 压入队列

                if (mVideoAnalysised) {
                    mInputCout++;
                }

            } else {
                Log.w(TAG,"[VideoDecoder] dequeueInputBuffer returned " + inputBufferIndex);
                return -4;
            }

        }  catch (Exception e) {
            Log.e(TAG, "dequeueInputBuffer exception: " + e.getMessage());
            return -5;
        }

        // 提取输出
        do {
            // Each try waits up to 30000 us; the loop repeats while mInputCout is positive and
            // stops on any other negative status such as a timeout, so before the first format
            // change it runs once.
            int outputIndex = -1;
            try {
                outputIndex = mCodec.dequeueOutputBuffer(info, 30000);
            } catch (Exception e) {
                Log.e(TAG, "decode error:" + e.getMessage());
                return -6;
            }

            // 正常输出
            if (outputIndex >= 0) {
                // 显示
                mCodec.releaseOutputBuffer(outputIndex, mEnable);
                mTimeQueue.poll();// 弹出队列
                // Holds the last frame drained in this call; mEnable decided whether that frame
                // was drawn or dropped.
                retTime = info.presentationTimeUs;

                if (mVideoAnalysised) {
                    mInputCout--;
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                Log.w(TAG, "[VideoDecoder]output buffers have changed.");
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = mCodec.getOutputFormat();
                // From here on mInputCout counts pending inputs, which makes the loop drain until
                // every queued input has come out.
                mVideoAnalysised = true;
                Log.w(TAG, "[VideoDecoder]output format has changed to " + format);
            } else {
                Log.w(TAG, "[VideoDecoder] dequeueOutputBuffer returned " + outputIndex);
                break;
            }
        } while (mInputCout > 0);

        return retTime;
    }


    //Nal头：把4字节长度前缀替换为起始码
    public void disposeData(byte[] data) {
        // For example 00 00 00 03 AA BB CC 00 00 00 02 DD EE: the big-endian length 3 is read and
        // replaced by 00 00 00 01, i moves to 3 and then 7, and the second header is rewritten the
        // same way. A header cut short at the end throws ArrayIndexOutOfBoundsException, which
        // decode reports as -3.
        int count = 0;
        for (int i = 0; i < data.length; i+=4) {
            count = 0;
            for (int j = 0; j <= 3; j++) {
                count += (data[i + j] & 0xff) << (3 - j) * 8;

                if (j == 3) {
                    data[i + j] = 1;
                } else {
                    data[i + j] = 0;
                }

            }
            i += count;
        }
    }

    public void enableVideo(boolean enable) {
        // Takes effect from the next released output buffer.
        mEnable = enable;
    }

    public void release() {
        // Flush and stop come before release; if either throws, release is still attempted and
        // mCodec is cleared so that a later decode returns -2.
        try {
            if (mCodec != null) {
                mCodec.flush();
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }
            Log.i(TAG, "close media codec decoder!");
        } catch (Exception e) {
            Log.e(TAG, "stop codec error:" + e.getMessage());
            try {
                if (mCodec != null) {
                    mCodec.release();
                }
            } catch (Exception ignored) {
            }
            mCodec  = null;
        }
    }
}
