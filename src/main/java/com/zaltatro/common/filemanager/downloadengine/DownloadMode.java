package com.zaltatro.common.filemanager.downloadengine;

//  下载模式定义
public enum DownloadMode {	

	// 未知下载模式
	DOWNLOAD_MODE_UNKNOWN, 
	
	// http下载
	DOWNLOAD_MODE_HTTP,
	
	// p2p下载
	DOWNLOAD_MODE_P2P,
	
	// 大文件下载
	DOWNLOAD_MODE_HUGE
}
