package com.zaltatro.common.apm.auto.net;
public class ResponseHandlerForApm {}
