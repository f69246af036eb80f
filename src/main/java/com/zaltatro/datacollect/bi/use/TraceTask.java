package com.zaltatro.datacollect.bi.use;
public class TraceTask {}
