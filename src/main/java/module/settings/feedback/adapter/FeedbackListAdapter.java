package module.settings.feedback.adapter;

import com.zaltatro.dj.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.util.TimeUtils;
import app.util.ViewFinder;
import module.settings.feedback.entity.FeedbackItem;

import java.util.Calendar;
import java.util.List;

/**
 * 详情页列表Adapter.
 */

public class FeedbackListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so later changes to the caller's list appear after notifyDataSetChanged.
     */
    public List<FeedbackItem> items;

    public FeedbackListAdapter(List<FeedbackItem> items) {
        Preconditions.checkNotNull(items);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FeedbackItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids are not stable.
        return 0;
    }

    /**
     * 判断此数据项的日期是否发生变化
     */
    public final boolean isNewDay(int position) {
        // A negative position fails this check. The first row always opens a new day.
        Preconditions.checkArgument(position >= 0);
        if (position > 0) {
            // Compares only with the row above, so date headers are right only if items are in
            // time order.
            return !isSameDay(getItem(position).getTimeMillis(), getItem(position - 1).getTimeMillis());
        }
        return true;
    }

    /**
     * 判断两个时间是否为同一天
     */
    public final boolean isSameDay(long timeMillis1, long timeMillis2) {
        // Both times must be above zero. Days are taken in the default time zone.
        Preconditions.checkArgument(timeMillis1 > 0 && timeMillis2 > 0);
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        int y1, M1, d1, y2, M2, d2;
        y1 = c1.get(Calendar.YEAR);
        // The +1 affects only the log text, not the comparison.
        M1 = c1.get(Calendar.MONTH) + 1;
        d1 = c1.get(Calendar.DAY_OF_MONTH);
        if (LogUtils.toastEnabled){
            LogUtils.debug("dev_fb","----------------------");
            LogUtils.debug("dev_fb","time1: " + y1 + "/" + M1 + "/" + d1);
        }
        
        // One Calendar is reused for the second time, cleared first.
        c1.clear();
        c1.setTimeInMillis(timeMillis2);
        y2 = c1.get(Calendar.YEAR);
        M2 = c1.get(Calendar.MONTH) + 1;
        d2 = c1.get(Calendar.DAY_OF_MONTH);
        if (LogUtils.toastEnabled) LogUtils.debug("dev_fb","time2: " + y2 + "/" + M2 + "/" + d2);

        return d1 == d2 && M1 == M2 && y1 == y2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Not attached to parent, because the ListView adds the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.feedback_item, parent, false);
        }

        FeedbackItem item = getItem(position);
        Preconditions.checkNotNull(item);

        View leftLayout = ViewFinder.findCachedView(convertView, R.id.feedback_item_left);
        View rightLayout = ViewFinder.findCachedView(convertView, R.id.feedback_item_right);
        TextView newDayLabel = (TextView) ViewFinder.findCachedView(convertView, R.id.feedback_item_new_day_tips);
        TextView tvContent;
        TextView tvTime;
        // Resolved items use the left layout and the rest use the right. The other side is hidden
        // because recycled views may still show it.
        if (item.isResolved()) {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            tvContent = (TextView) ViewFinder.findCachedView(convertView, R.id.feedback_item_left_content);
            tvTime = (TextView) ViewFinder.findCachedView(convertView, R.id.feedback_item_left_time);
        } else {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            tvContent = (TextView) ViewFinder.findCachedView(convertView, R.id.feedback_item_right_content);
            tvTime = (TextView) ViewFinder.findCachedView(convertView, R.id.feedback_item_right_time);
        }
        Preconditions.checkNotNull(tvContent);
        Preconditions.checkNotNull(tvTime);

        tvContent.setText(item.getContent());
        tvTime.setText(TimeUtils.formatMillisOrEmpty("HH:mm", item.getTimeMillis()));

        // Both branches set the label, since a recycled view may carry a label from an earlier
        // row.
        if (isNewDay(position)) {
            newDayLabel.setVisibility(View.VISIBLE);
            newDayLabel.setText(TimeUtils.formatMillisOrEmpty("yyyy-MM-dd", item.getTimeMillis()));
        }else{
            newDayLabel.setVisibility(View.GONE);
        }
        return convertView;
    }
}
