/*
 * Shows a title and a long message in a bottom dialog. The message scrolls inside a view whose
 * height is set to 40% of the screen. The constructor fills views that the two create methods
 * inflate: it takes the title TextView from the custom title and the message TextView from the
 * body area, so both must already exist when the base constructor returns. Every divider is
 * hidden, and the negative button is relabelled as the confirming button.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.studio.autoupdate.R;

import app.dialog2.BottomDialog2;
import app.util.SystemUtils;
import app.util3.SpanText;

public class MessageDialog extends BottomDialog2 {

    public TextView titleView, messageView;

    public MessageDialog(Context context, String title, String content) {
        super(context);
        View titleView = getCustomTitle();
        this.titleView = titleView.findViewById(R.id.title);
        this.titleView.setText(title);
        this.setTitleDividerVisible(false);
        this.hideBoldDivider();
        this.hideDivider();
        SpanText.SpanBuilder builder = SpanText.builder(content);
        builder.setLeadingMargin(SystemUtils.dpToPx(25.0F), 0);
        View body = getBodyArea();
        messageView = body.findViewById(R.id.message);
        // The scrolling movement method lets the TextView scroll its own text, which it needs
        // because its height is capped just below.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(builder.build());
        ViewGroup.LayoutParams messageParams = messageView.getLayoutParams();
        // Example: a screen 2000 px tall gives (int)(0.40 × 2000) = 800 px for the message view.
        int screenHeight = (int) (0.40 * SystemUtils.getScreenHeight(context));
        messageParams.height = screenHeight;
        getNegativeButton().setText("确定");
    }

    @Override
    public View createCustomTitle() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.dialog_update_title, getTitleArea(), false);
    }

    @Override
    public View[] createBodyViews() {
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_protocol, (ViewGroup) getBodyArea(), false);
        return new View[] { rootView };
    }
}
