package app.priribex.ui.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 需要配合ClickSpanMovementMethod才有效果
 * @see ClickSpanMovementMethod
 */
public abstract class TouchableClickSpan extends ClickableSpan {

    /**
     * 按下500ms后仍未抬起时的回调
     */
    public abstract void onClick2(View view);

}
