/*
 * Shows a full-width dialog with one centered placeholder image, and offers showOnce so the dialog
 * appears only while an AppPrefs flag is unset. Touching the dialog's content or the area outside
 * it closes it.
 */
package app.video.cache;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.zaltatro.dj.R;

import prefs.core.AppPrefs;
import app.dj.playlist.FullWidthDialog;
import app.util3.ScreenUtil;

public class ImageDialog extends FullWidthDialog {

    public ImageDialog (Context context) {
        super(context);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is the screen height less 10 pixels, so a 1920-pixel screen gives a
        // 1910-pixel window.
        attr.height = ScreenUtil.getScreenHeight(context) - 10;
        // The decor view's padding is cleared so the MATCH_PARENT width reaches the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);

        FrameLayout mainView = new FrameLayout(context);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        ImageView img = new ImageView(context);
        FrameLayout.LayoutParams imgLaytps = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        );
        imgLaytps.gravity = Gravity.CENTER;
        img.setLayoutParams(imgLaytps);
        img.setImageResource(R.drawable.image_dialog_placeholder);
        mainView.addView(img);
        // Any touch on the content dismisses the dialog. Returning false leaves the event
        // unconsumed.
        mainView.setOnTouchListener((v, e) -> {
            dismiss();
            return false;
        });
        setContentView(mainView);
        setCanceledOnTouchOutside(true);
    }

    public static void showOnce(Context context) {
        if (AppPrefs.isShowPlayVideoGuider()) {
            return;
        }
        new ImageDialog(context).show();
        // The flag is set after show(), so every later call returns at the early check.
        AppPrefs.setShowPlayVideoGuider(true);
    }
}
