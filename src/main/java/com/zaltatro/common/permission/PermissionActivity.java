package com.zaltatro.common.permission;
public class PermissionActivity {}
