package com.zaltatro.common.skinpro.entity;

/**
 * 皮肤背景的种类：SkinManager 按种类取当前皮肤的背景。
 */
public enum SkinBgType {
    /** 弹窗、浮层的背景 */
    DIALOG
}
