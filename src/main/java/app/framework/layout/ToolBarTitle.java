/*
 * Controls the tool bar's title text and back button, both found in the given root. Each method
 * does nothing when its view is missing. So with a null root, or a layout without those ids, the
 * setters are ignored and getTitle returns an empty string. Several methods forward to others:
 * textSize calls setAlpha, content calls setTitle, and getRightImageView returns the back button.
 */
package app.framework.layout;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltatro.page.R;

import app.framework.api.TitleBar;

/**
 *描述:标题管理
 *
 */

public class ToolBarTitle implements TitleBar {
    public  TextView titleView;
    public  ImageButton backButton;

    public ToolBarTitle(ViewGroup root) {
        if (root!=null){
            titleView = root.findViewById(R.id.tool_bar_title);
            backButton=root.findViewById(R.id.common_tool_bar_btn_back);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public String getTitle() {
        return titleView == null ? "" : titleView.getText().toString();
    }

    @Override
    public void reset() {
        if (titleView!=null){
            // The cast assumes the title's parent is a ConstraintLayout; with any other parent it
            // throws ClassCastException.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            // Pinning both the left and the right edge to the parent centres the title
            // horizontally between them.
            params.leftToLeft=ConstraintSet.PARENT_ID;
            params.rightToRight=ConstraintSet.PARENT_ID;
        }
    }

    @Override
    public void setIconRes(int color) {
        if (titleView!=null){
            // The int argument is applied directly as the title's text color.
            titleView.setTextColor(color);
        }
    }

    @Override
    public void setBackEnabled(boolean show) {
        if (backButton!=null){
            // GONE rather than INVISIBLE, so the hidden button takes up no space.
            backButton.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public ImageButton getCloseButton() {
        return backButton;
    }

    @Override
    public void setAlpha(float size) {
        if (titleView!=null){
            // The value is used as a text size in dp, so 18 gives 18dp title text.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    @Override
    public void bold() {
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void setBlackMode(boolean blackMode) {
        if (titleView != null) {
            // Black mode gives white text; otherwise the text is black.
            titleView.setTextColor(blackMode ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void textSize(float size) {
        setAlpha(size);
    }

    @Override
    public void content(String title) {
        setTitle(title);
    }

    @Override
    public ImageButton getRightImageView() {
        return getCloseButton();
    }
}
