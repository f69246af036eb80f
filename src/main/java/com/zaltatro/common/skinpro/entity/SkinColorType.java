package com.zaltatro.common.skinpro.entity;

/**
 * 皮肤颜色的种类：SkinManager.getColor 按种类取当前皮肤的颜色。
 */
public enum SkinColorType {
    /** 主题色控件 */
    COMMON_WIDGET,
    /** 基础控件 */
    BASIC_WIDGET,
    /** 主要文字 */
    PRIMARY_TEXT,
    /** 次要文字 */
    SECONDARY_TEXT,
    /** 标题文字 */
    HEADLINE_TEXT,
    /** 渐变色 */
    GRADIENT_COLOR,
    /** 分割线 */
    LINE,
    /** 消息框、描边 */
    MSG_BOX,
    /** 标题栏文字 */
    TITLE_PRIMARY_COLOR,
    /** 标签栏 */
    TAB,
    /** 播放条文字 */
    PLAYINGBAR_PRIMARY_TEXT,
    /** 播放条进度 */
    PLAYINGBAR_PROGRESS
}
