/*
 * Loads the device's feedback tickets page by page and shows them newest first in a list, opening
 * a ticket's detail screen on tap. onCreate binds the adapter to feedbackItems, wires the click
 * and load-more listeners, then calls reloadData. Each request runs a blocking HTTP call inside an
 * RxJava Observable, and on success merges the tickets into feedbackItems. lastRefId carries the
 * paging state from one request to the next. updateLoadState picks the loading pager's empty,
 * error or closed state and ends the refresh layout's load-more.
 */
package com.zaltatro.dj.business.settings.feedback.history;

import rx.Observable;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import app.env.CommonEnvManager;
import network.client.HttpClient;
import network.client.RequestParams;
import network.client.request.ResponseHandler;
import app.account.CommonSettingPrefs;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.rx.check.Preconditions;
import app.util.SystemUtils;
import app.util.ToastUtils;
import module.settings.feedback.adapter.FeedbackSessionAdapter;
import module.settings.feedback.entity.FeedbackTicket;
import module.settings.feedback.entity.IndexedOption;
import module.settings.feedback.protocol.FeedbackListRequest;
import module.settings.feedback.protocol.FeedbackListResponse;
import module.settings.feedback.reddot.RedDotManager;
import app.dj.network.ThreadSchedulerTransformer;
import app.framework.api.PageScreen;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.studio.autoupdate.R;
import com.zaltatro.dj.main.swip.DJBasePageActivity;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class FeedbackListFragment extends DJBasePageActivity {
    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public FeedbackSessionAdapter adapter;
    /**
     * Sent as the refid parameter. -1 means no page has loaded yet; after each non-empty page it
     * holds that page's first ticket id.
     */
    public int lastRefId = -1;


    /**
     * The list handed to the adapter in initAdapter; changes to it reach the screen through
     * refreshAdapter.
     */
    public final List<IndexedOption> feedbackItems = new ArrayList<>();
    public CommonLoadPagerView loadPagerView;


    @Override//要么loading.要么报错数据， 要么正常列表数据
    public void onCreate(Bundle savedInstanceState) {
        // The adapter and listeners use the views that onViewCreated looks up, and they must be in
        // place before reloadData starts, so the first response has an adapter to notify.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feedback_history);
        initAdapter();
        initListeners();
        reloadData();
    }

    public final void reloadData() {
        // Unlike requestFeedbackList, this shows the loading pager even when items are already
        // listed.
        loadPagerView.showLoading();
        requestFeedbackList();
    }

    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public final void requestFeedbackList() {
        if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", "requestData...");
        // The loading pager is shown only for an empty list, so a load-more request keeps the
        // current rows visible.
        if (feedbackItems.isEmpty()) {
            loadPagerView.showLoading();
        }
        // When offline the request fails at once, so the error page shows if the list is empty, or
        // a toast if it is not.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            updateLoadState(false, false);
            return;
        }
        // The callable does blocking network I/O and date parsing; ThreadSchedulerTransformer
        // decides which threads run it and the subscriber.
        Observable.fromCallable(() -> {
            if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", "fb list handleMessage");

            RequestParams params = RequestParams.create();
            params.put("deviceid", CommonSettingPrefs.getInstance().getAndroidIdValue());
            // The page size of 10 is matched by the size >= 10 and size < 10 checks in the
            // subscriber, so change them together.
            params.put("pagesize", 10);
            params.put("plat", SystemUtils.getDeviceName(getActivity()));
            params.put("refid", lastRefId);
            params.put("user_id", String.valueOf(CommonEnvManager.getUserId()));
            params.put("vector", 2);
            params.put("version", String.valueOf(SystemUtils.getAppVersionCode(getActivity())));
            params.sign("");
            Hashtable table = new Hashtable(params.getParams());
            FeedbackListRequest request = new FeedbackListRequest(table);
            ResponseHandler<List<FeedbackTicket>> res = new FeedbackListResponse();

            List<FeedbackTicket> ticketList = new ArrayList<>();

            HttpClient.createLegacy().execute(request, res);

            // Copies the parsed tickets from the handler into ticketList after execute returns.
            res.getResponseData(ticketList);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            // Turns each addTime into epoch millis for the newest-first sort. A ParseException
            // thrown here leaves the callable and reaches the error handler below as a failed
            // load.
            for (FeedbackTicket ticket : ticketList) {
                ticket.setTimestamp(format.parse(ticket.getAddTime()).getTime());
            }
            return ticketList;
        })
                .compose(new ThreadSchedulerTransformer<List<FeedbackTicket>>())
                .subscribe(response -> {

                    // Drops the result if the activity is closing, so no views are touched after
                    // teardown.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // Read before lastRefId is overwritten below; otherwise the first page would
                    // not clear the old items.
                    final boolean isInitReq = (lastRefId == -1);
                    int size = response.size();
                    if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", "size: " + size);
                    // Load-more stays on only after a full page. For example, 7 tickets turn it
                    // off and pass end = true.
                    refreshLayout.setEnableLoadMore(size >= 10);
                    if (size > 0) {
                        // Taken from the first ticket in the server's order, before
                        // addFeedbackItems sorts the same list in place.
                        lastRefId = response.get(0).getTicketId();

                        // the first page replaces the items shown so far
                        if (isInitReq) {
                            feedbackItems.clear();
                        }
                        addFeedbackItems(response);
                    }
                    updateLoadState(true, size < 10);

                }, e -> {
                    // Any failure, network or parsing, is reported as a failed load with more data
                    // still possible.
                    e.printStackTrace();
                    updateLoadState(false, false);
                });
    }

    /**
     * Sorts data in place newest first and turns each ticket into an IndexedOption. The content is
     * cut at the marker string: with one marker the text before it is kept; with several,
     * everything before the last marker is kept. For example, "a M b M c" splits into three parts
     * and yields "a M b ". With no marker the whole content is kept. Because split drops trailing
     * empty parts, "x M" gives one part, so the whole content, marker included, is kept.
     */
    public final void addFeedbackItems(List<FeedbackTicket> data) {
        Collections.sort(data, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
        IndexedOption item;
        for (FeedbackTicket ticket : data) {
            String[] recordIdf = ticket.getContent().split("未识别录音fpid");
            StringBuilder sb = new StringBuilder();
            item = null;
            int length = recordIdf.length;
            if (length == 2) {
                item = new IndexedOption(recordIdf[0], ticket.getAddTime());
            } else if (recordIdf.length > 2) {
                for (int i = 0; i < recordIdf.length - 1; i++) {
                    if (i > 0) {
                        sb.append("未识别录音fpid");
                    }
                    sb.append(recordIdf[i]);
                }
                item = new IndexedOption(sb.toString(), ticket.getAddTime());
            } else {
                item = new IndexedOption(ticket.getContent(), ticket.getAddTime());
            }
            // The ticket id becomes the index, which the click handler sends as EXTRA_FID and uses
            // as the red-dot key.
            item.setIndex(ticket.getTicketId());
            // Duplicates are skipped by IndexedOption.equals, so a repeated page does not add a
            // second row.
            if (!feedbackItems.contains(item)) {
                feedbackItems.add(item);
            }
        }
        refreshAdapter();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adds the translucent navigation flag only when the shared compat check reports a
        // translucent navigation bar.
        if (NavigationBarCompat.isTranslucentNavigationBar()) {
            Window window = getWindow();
            if (window != null) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on resume.
        refreshAdapter();
    }

    public final void initAdapter() {
        adapter = new FeedbackSessionAdapter(feedbackItems);
        listView.setAdapter(adapter);
        loadPagerView.setEmptyTipText("还没有任何反馈");
    }

    public final void initListeners() {
        listView.setOnItemClickListener(itemClickListener);

        // Each pull-up fetches the next page, using whatever lastRefId the previous response left.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refresh -> {
            if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", "onPullUpToRefresh");
            requestFeedbackList();
        });
        ViewCompat.setOverScrollMode(listView, View.OVER_SCROLL_NEVER);
    }

    /**
     * okay with an empty list shows the empty page; okay with items closes the pager; a failure
     * with an empty list shows the error page; a failure with items closes the pager and shows a
     * toast. The refresh layout then ends load-more with no delay, with okay as the success flag
     * and end as "no more data".
     */
    public final void updateLoadState(boolean okay, boolean end) {
        if (okay) {
            if (feedbackItems.isEmpty()) {
                loadPagerView.showEmpty();
            } else {
                loadPagerView.close();
            }
        } else {
            if (feedbackItems.isEmpty()) {
                loadPagerView.showError();
            } else {
                loadPagerView.close();
                ToastUtils.showShortRes(getActivity(), R.string.pull_to_refresh_failed_label);
            }
        }
        refreshLayout.finishLoadMore(0, okay, end);
    }

    @Override
    public void onToolBarHelperAttached(PageScreen screen) {
        super.onToolBarHelperAttached(screen);
        screen.getTitle().setTitle("反馈历史");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        listView = findViewById(android.R.id.list);
        loadPagerView = findViewById(R.id.load_pager_view);
        // Tapping the error or empty page retries the same request, which shows loading again
        // because the list is empty.
        loadPagerView.setOnErrorPagerClickListener(this::requestFeedbackList);
        loadPagerView.setOnEmptyPagerClickListener(this::requestFeedbackList);
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    /**
     * Opens FeedbackDetailFragment with the tapped item's index, name and code, then clears the
     * red dot keyed by that index. Taps are refused with a toast when offline. The position
     * indexes feedbackItems directly, because the adapter is built on that list.
     */
    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        if (LogUtils.toastEnabled) LogUtils.debug("dev_fb", "click pos: " + position);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showShortRes(getActivity(), R.string.toast_connect_net_fail);
            return;
        }
        IndexedOption item = feedbackItems.get(position);
        Preconditions.checkNotNull(item);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_FID", String.valueOf(item.getIndex()));
        intent.putExtra("EXTRA_INIT_CONTENT", item.name);
        intent.putExtra("EXTRA_INIT_TIME", item.code);
        intent.setClass(parent.getContext(), FeedbackDetailFragment.class);
        parent.getContext().startActivity(intent);
        RedDotManager.getInstance(getActivity()).clearRedDot(String.valueOf(item.getIndex()));
    };

    /**
     * Returns this activity, so calls written for a fragment-style getActivity work here.
     */
    public final Activity getActivity() {
        return this;
    }
}
