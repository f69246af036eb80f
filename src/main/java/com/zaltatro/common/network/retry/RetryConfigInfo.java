package com.zaltatro.common.network.retry;
public class RetryConfigInfo {}
