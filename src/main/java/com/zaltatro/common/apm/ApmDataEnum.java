package com.zaltatro.common.apm;
public class ApmDataEnum {}
