package com.zaltatro.common.filemanager.downloadengine.entity;
public class DownloadStatistics {}
