package com.zaltatro.common.userinfo.entity;
public class FriendEntity {}
