package com.zaltatro.common.utils;
public class SecretAccess {}
