/*
 * Pairs a song hash with an array of times; the array reference is stored and returned as is.
 */
package com.zaltatro.common.additionalui.menupanel;

public class AudioClimaxEvent {

	public String hash;
	public long[] times;

	public AudioClimaxEvent(String hash,long[] times){
		this.hash = hash;
		this.times = times;
	}
	
	public String getHash() {
		return hash;
	}
	
	public long[] getTimes() {
		return times;
	}
	
}
