package module.settings.feedback.adapter;

import com.zaltatro.dj.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.LogUtils;
import app.util.TimeUtils;
import app.util.ViewFinder;
import module.settings.feedback.entity.IndexedOption;
import module.settings.feedback.reddot.RedDotManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 反馈会话列表Adapter
 */

public class FeedbackSessionAdapter extends BaseAdapter {

    public long dayStartMillis;
    /**
     * Read only at construction, so "now" in formatTime is the adapter's creation time.
     */
    public Calendar calendar = Calendar.getInstance();
    public List<IndexedOption> conversations = null;
    /**
     * The code of each IndexedOption must match this pattern. SimpleDateFormat is not thread-safe,
     * so parse on one thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FeedbackSessionAdapter(List<IndexedOption> conversations) {
        // Milliseconds since midnight when the adapter is built. For example, 14:30:05 gives
        // (14*3600 + 30*60 + 5) * 1000 = 52,205,000.
        this.dayStartMillis = (calendar.get(Calendar.HOUR_OF_DAY) * 3600 +
                calendar.get(Calendar.MINUTE) * 60 +
                calendar.get(Calendar.SECOND)) * 1000;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public IndexedOption getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_session_item, parent, false);
        }

        TextView tvTitle = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_title);
        TextView tvUpdateTime = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_update_time);
        TextView tvCount = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_count);
        IndexedOption conversation = getItem(position);

        tvTitle.setText(conversation.name);
        String timeString = formatTime(conversation.code);
        tvUpdateTime.setText(timeString);

        // Red dots are keyed by the option's index as a string.
        int redDot = RedDotManager.getInstance(parent.getContext()).getCount("" + conversation.getIndex());
        if (redDot > 0) {
            tvCount.setVisibility(View.VISIBLE);
            // Counts above 99 show as "...".
            tvCount.setText(redDot > 99 ? "..." : String.valueOf(redDot));
        } else {
            tvCount.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A delta below dayStartMillis is today, and one below that plus 24h is yesterday. Built at
     * 10:00, an item from 23:00 the day before has a delta of 39,600,000, which falls between
     * 36,000,000 and 122,400,000, so it shows yesterday. A future time gives a negative delta and
     * shows as today. An unparsable input is returned unchanged.
     */
    public final String formatTime(String time) {
        try {
            long timeMillis = dateFormat.parse(time).getTime();
            long delta = calendar.getTimeInMillis() - timeMillis;
            if (delta < dayStartMillis) {
                return "今天" + TimeUtils.formatMillisOrEmpty(" HH:mm", timeMillis);
            } else if (delta < dayStartMillis + 24 * 3600 * 1000L) {
                return "昨天" + TimeUtils.formatMillisOrEmpty(" HH:mm", timeMillis);
            }
            return TimeUtils.formatMillisOrEmpty("yyyy-MM-dd HH:mm", timeMillis);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return time;
    }

}
