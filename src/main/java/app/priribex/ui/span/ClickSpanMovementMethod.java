/*
 * Tells a tap on a TouchableClickSpan apart from a press held for 500 ms, and sends other touches
 * to the standard link handling. On ACTION_DOWN it records the span and a timestamp in the shared
 * pendingClick, then starts a 500 ms Rx timer whose result is delivered on the main thread. On
 * ACTION_UP it clears that timestamp and calls onClick only if the press was shorter than 500 ms.
 * When the timer fires, onClick2 runs only if the timestamp it captured still matches, so a
 * release or a newer press in between cancels the long-press.
 */
package app.priribex.ui.span;

import rx.Observable;
import rx.Subscriber;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;


import rx.android.schedulers.AndroidSchedulers;

/**
 * 区分TouchableClickSpan的点击与长按
 */
public class ClickSpanMovementMethod extends LinkMovementMethod {

    /**
     * Lazily created by getInstance and then shared, so every TextView using it shares
     * lastTouchTime and pendingClick.
     */
    public static ClickSpanMovementMethod instance;

    /**
     * Wall-clock time of the last ACTION_DOWN that landed on a span; ACTION_UP measures the press
     * length from it.
     */
    public long lastTouchTime;

    /**
     * One shared, mutable record of the press in progress; its time doubles as a token, where 0
     * means cancelled.
     */
    public PendingClick pendingClick = new PendingClick();

    public class PendingClick {
        public TouchableClickSpan span;

        public long time;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only down and up are resolved to a span here; move, cancel and other actions fall
        // through to LinkMovementMethod.
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates to layout coordinates by removing padding and adding scroll;
            // e.g. a touch at x=120 with 20 px left padding and scrollX 0 maps to layout x=100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Spans covering that character offset; when several overlap, only the first returned
            // is used.
            TouchableClickSpan[] link = buffer.getSpans(off, off, TouchableClickSpan.class);

            if (link.length != 0) {
                // An up after 500 ms is dropped as a click, because by then onClick2 has already
                // had its chance to fire.
                if (action == MotionEvent.ACTION_UP) {
                    //点击事件，取消延时发送消息
                    pendingClick.time = 0;
                    //action up事件如果距离点击时间太远（500ms以上），不认为是一次完整点击事件，把事件忽略
                    if (System.currentTimeMillis() - lastTouchTime < 500)
                        link[0].onClick(widget);
                } else {
                    // The same value goes into lastTouchTime and into the pending record, so the
                    // timer can later check that this press is still the current one.
                    long downTime = lastTouchTime = System.currentTimeMillis();
                    // action down时记录span，500ms后若仍未抬起则触发onClick2
                    PendingClick current = this.pendingClick;
                    current.span = link[0];
                    current.time = downTime;
                    // The OnSubscribe body runs at subscribe time, before the delay, so it copies
                    // the span and time as they are now; later changes to the shared record do not
                    // alter this copy.
                    Observable.create(new Observable.OnSubscribe<PendingClick>() {

                        @Override
                        public void call(Subscriber<? super PendingClick> subscriber) {
                            PendingClick pendingClick = new PendingClick();
                            pendingClick.span = ClickSpanMovementMethod.this.pendingClick.span;
                            pendingClick.time = ClickSpanMovementMethod.this.pendingClick.time;
                            subscriber.onNext(pendingClick);
                        }
                    }).delay(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<PendingClick>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(PendingClick pc) {
                                    // Compares the copy taken at press time with the live record:
                                    // ACTION_UP set the live time to 0 and a newer press set a new
                                    // time, and either makes them differ, so onClick2 is skipped.
                                    // onClick2 receives null, not the widget.
                                    if (pc != null && ClickSpanMovementMethod.this.pendingClick != null
                                            && pc.span != null) {
                                        //只有两个时间相等，才会触发onClick2，防止在观察期间，点击事件发生的变化
                                        if (pc.time == ClickSpanMovementMethod.this.pendingClick.time)
                                            pc.span.onClick2(null);
                                    }
                                }
                            });
                }
                // Consuming the event keeps LinkMovementMethod from also acting on a
                // TouchableClickSpan.
                return true;
            } else {
                // Touching outside any TouchableClickSpan clears the text selection before the
                // default handling runs.
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Double-checked lazy creation under the class lock; every caller gets the same instance.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            synchronized (ClickSpanMovementMethod.class) {
                if (instance == null) {
                    instance = new ClickSpanMovementMethod();
                }
            }
        }
        return instance;
    }
}
