package com.zaltatro.common.apm.auto.net;
public class NetApmData {}
