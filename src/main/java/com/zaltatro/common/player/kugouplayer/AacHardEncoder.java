/*
 * Wraps the platform AAC-LC hardware encoder. initEncoder creates, configures and starts the
 * codec, and encode feeds it one PCM chunk and drains every output buffer that is ready, passing
 * each encoded chunk to the native sendPacket. releaseEncoder stops the codec and frees it. All
 * three do nothing on API levels below 16, where initEncoder returns false.
 */
package com.zaltatro.common.player.kugouplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AacHardEncoder {
    public MediaCodec mEncoder;
	public long mNativeContext; // accessed by native methods
	public int mSamplerate;
    public int mChannels;
    public int mBitrate;
    public byte[] mPacket;

    /**
     * This is the standard MIME type for the AAC encoder; KEY_AAC_PROFILE selects the Low
     * Complexity profile.
     */
    public String MIME_TYPE = "audio/mp4a-latm";
    public int KEY_AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    
    public MediaCodec.BufferInfo mBufferInfo;

    /**
     * Add ADTS header at the beginning of each and every AAC packet.
     * This is needed as MediaCodec encoder generates a packet of raw AAC data.
     *
     * Note the packetLen must count in the ADTS header itself.
     */
    private void addADTStoPacket(final byte[] packet, int packetLen) {
        int packet_samplerate = 4;
        if(mSamplerate == 48000)
            packet_samplerate = 3;
        if(mSamplerate == 22050)
            packet_samplerate = 7;

        int packetLen_channel = mChannels;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) << 6) + (packet_samplerate << 2) + (packetLen_channel >> 2));
        packet[3] = (byte) (((packetLen_channel & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
    
    public void encode(final byte[] pcm) {
    	if (Build.VERSION.SDK_INT >= 16) {
    		// A negative timeout makes dequeueInputBuffer wait until an input buffer is free, so
    		// this call blocks while the codec is busy.
    		final int TIMEOUT_US = -1;
	    	int index = mEncoder.dequeueInputBuffer(TIMEOUT_US);
	    	ByteBuffer[] inputBuffers = mEncoder.getInputBuffers();
	    	ByteBuffer[] outputBuffers = mEncoder.getOutputBuffers();
	    	if (index >= 0) {
	    		ByteBuffer buffer = inputBuffers[index];
	    		buffer.clear();
	    		// The pcm chunk must fit in the input buffer's capacity, or put throws
	    		// BufferOverflowException.
	    		buffer.put(pcm);
	    		buffer.limit(pcm.length);
	    		mEncoder.queueInputBuffer(index, 0, pcm.length, System.nanoTime(), 0);
	    	}
	    	
	    	// A zero timeout polls without waiting. The loop drains all output that is ready now,
	    	// and any negative status code ends it.
	    	index = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
	    	while (index >= 0) {
	    		ByteBuffer buffer = outputBuffers[index];
	    		int outBitsSize = mBufferInfo.size;
	    		// The array only grows and is reused across calls. After a 300-byte chunk, a later
	    		// 150-byte chunk reuses the 300-byte array, and sendPacket gets outBitsSize, so
	    		// the stale tail bytes are not read.
	    		if (mPacket == null || mPacket.length < outBitsSize) {
	    			mPacket = new byte[outBitsSize];
	    		}
	    		buffer.get(mPacket, 0, mBufferInfo.size);
	    		sendPacket(mPacket, outBitsSize);
	    		// The buffer goes back to the codec only after its bytes are copied out; false
	    		// means nothing is rendered.
	    		mEncoder.releaseOutputBuffer(index, false);
	    		index = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
	    	}
    	}
    }
    
    /**
     * The fields are set even when this returns false. An IOException from createEncoderByType is
     * caught and gives false, but exceptions from configure or start propagate.
     */
    public boolean initEncoder(int samplerate, int channelCount, int bitRates) {
    	mSamplerate = samplerate;
    	mChannels = channelCount;
    	mBitrate = bitRates;
    	if (Build.VERSION.SDK_INT >= 16) {
	    	mBufferInfo = new MediaCodec.BufferInfo();
	        try {
				mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
				final MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, mSamplerate, mChannels);
				format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
				format.setInteger(MediaFormat.KEY_AAC_PROFILE, KEY_AAC_PROFILE);
				mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				mEncoder.start();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	return false;
    }
    
    /**
     * mEncoder is stopped but not cleared, so encode must not be called after this.
     */
    public void releaseEncoder() {
    	if (Build.VERSION.SDK_INT >= 16) {
    		if (mEncoder != null) {
    			mEncoder.stop();
    			mEncoder.release();
    		}
    	}
    }
    
    private native void sendPacket(byte[] data, int size);
}
