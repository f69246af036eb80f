package com.zaltatro.common.player.climax.selectsong.entity;
public class AudioClimaxExtraInfo {}
