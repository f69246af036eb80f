package app.framework.api;

import android.widget.ImageButton;

/**
 * titleBar组件API约束
 */
public interface TitleBar {
    /**
     * 设置title
     */
    void setTitle(String title);

    /**
     * 返回当前title
     */
    String getTitle();

    /**
     * 关闭按钮
     */
    ImageButton getCloseButton();

    /**
     * 设置Title icon，即左边的箭头图标
     * @param resId 图标资源
     */
    void setIconRes(int resId);

    /**
     * 设置可返回
     * @param backEnabled 可点击返回
     */
    void setBackEnabled(boolean backEnabled);

    /**
     * 设置Alpha
     */
    void setAlpha(float alpha);

    /**
     * 重置数据
     */
    void reset();

    /** Bold title text. */
    void bold();

    /** Title text for a dark (black) page or a light one. */
    void setBlackMode(boolean blackMode);

    /** Title text size, in dp. */
    void textSize(float size);

    /** Sets the title text. */
    void content(String title);

    /** The image button at the title's side (the close button). */
    ImageButton getRightImageView();
}
