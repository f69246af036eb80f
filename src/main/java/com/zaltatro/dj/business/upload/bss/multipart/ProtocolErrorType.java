/*
 * Lists the categories an upload error can fall into, from protocol faults to file size.
 */
package com.zaltatro.dj.business.upload.bss.multipart;

public enum ProtocolErrorType {
	/**
	 * 协议错误
	 */
	protocol, server, client,
	/**
	 * Network
	 */
	offline, cache, network,

	fileSize
}
