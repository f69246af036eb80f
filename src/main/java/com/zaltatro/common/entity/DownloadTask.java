package com.zaltatro.common.entity;
public class DownloadTask {}
