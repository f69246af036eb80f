/*
 * Switches shadows on or off: a text shadow for TextViews, and a shadow view for two custom widget
 * types.
 */
package app.main.dj.player.helper;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.widget.KGSeekBar;
import com.zaltatro.common.widget.ScaleAnimatorImageView;

public class ShadowHelper {

    public static void setTextShadow(TextView view, boolean visible) {
        if (visible) {
            // A 2px blur radius and a 2px x and y offset, in translucent black.
            view.setShadowLayer(2, 2, 2, 0x32000000);
        } else {
            // A zero radius clears the shadow layer.
            view.setShadowLayer(0, 0, 0, 0);
        }
    }

    public static void setViewShadow(View view, boolean visible) {
        // Views of any other type are ignored.
        if (view instanceof ScaleAnimatorImageView) {
            ((ScaleAnimatorImageView)view).setShadowView(visible);
        } else if(view instanceof KGSeekBar){
            ((KGSeekBar)view).setShadowView(visible);
        }

    }

}
