package com.zaltatro.common.filemanager.protocol;
public class UrlRequestor {}
