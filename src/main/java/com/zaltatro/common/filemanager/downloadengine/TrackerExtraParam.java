package com.zaltatro.common.filemanager.downloadengine;
public class TrackerExtraParam {}
