/*
 * An Activity that shows one feedback conversation, chosen by the EXTRA_FID intent extra, and lets
 * the user reply. Network calls run on FeedbackRequestHandler, which is bound to the looper from
 * getWorkLooper. The outer handler applies results on the thread that created the activity, and
 * the two sides talk only through Message codes. A page load runs requestData, fetchDetailList,
 * MSG_TYPE_REFRESH_VIEW, appendServerMessages and refreshList, with each page of older replies put
 * in front of messages. A reply runs submitFeedback and sendFeedback, then MSG_TYPE_APPEND_MESSAGE
 * and MSG_TYPE_CLEAR_INPUT_EDIT once the server accepts it. messages, refId, hasMore and the
 * scroll fields are written only by code the outer handler runs.
 */
package com.zaltatro.dj.business.settings.feedback.history;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.swip.DJBasePageActivity;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import module.settings.feedback.ListViewUtils;
import module.settings.feedback.adapter.FeedbackListAdapter;
import module.settings.feedback.entity.FeedbackItem;
import module.settings.feedback.entity.FeedbackReply;
import module.settings.feedback.entity.FeedbackResult;
import module.settings.feedback.protocol.FeedbackConversationRequest;
import module.settings.feedback.protocol.FeedbackConversationResponse;
import module.settings.feedback.protocol.FeedbackReplyRequest;
import module.settings.feedback.protocol.FeedbackReplyResponse;
import network.client.HttpClient;
import network.client.StringArrayConfig;
import network.client.request.ResponseHandler;
import shared.core.base.util.KeyboardHelper;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.rx.check.Preconditions;
import app.util.SystemUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.framework.api.PageScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class FeedbackDetailFragment extends DJBasePageActivity {

    private static final String LOG_TAG = "fb_log";

    private static final int MSG_TYPE_REFRESH_VIEW = 101;
    private static final int MSG_TYPE_APPEND_MESSAGE = 102;
    private static final int MSG_TYPE_CLEAR_INPUT_EDIT = 105;
    private static final int MSG_TYPE_SHOW_PROGRESS = 104;
    private static final int MSG_TYPE_DISMISS_PROGRESS = 106;

    // for REQUEST_WHAT
    private static final int REQ_TYPE_PULL_DETAILS = 0;
    private static final int REQ_TYPE_SEND_MSG = 1;
    /**
     * These two sit with the request codes but are sent to the outer handler, not to the worker.
     */
    private static final int MSG_TYPE_SEND_FAIL = 103;
    private static final int MSG_TYPE_NETWORK_ERROR = 107;

    public SmartRefreshLayout refreshLayout;
    public ListView listView;
    public EditText inputEditText;
    public CommonLoadPagerView loadPager;
    public KeyboardHelper keyboardHelper;
    public View inputArea;

    public FeedbackRequestHandler requestHandler;
    public FeedbackListAdapter adapter;

    public String fid;
    public int pageVector = 2;
    /**
     * Sent as refid on each page request together with pageVector as vector; it starts at -1 and
     * each non-empty page sets it to the rid of the first reply in that page's server order.
     */
    public int refId = -1;
    public boolean firstLoad = true;
    /**
     * Cleared once a page returns fewer than 10 replies; after that, pull-to-refresh is disabled.
     */
    public boolean hasMore = true;
    /**
     * Set by appendServerMessages and read by refreshList to keep the same rows in view after
     * older rows are added above them.
     */
    public boolean restoreScroll = false;
    public int restorePosition = 0;
    /**
     * Set in onDestroy so that results the worker posts after the queues were cleared are dropped
     * by the outer handler.
     */
    private boolean destroyed = false;

    public List<FeedbackItem> messages = new ArrayList<FeedbackItem>();
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what) {
                case MSG_TYPE_REFRESH_VIEW:
                    // The worker always sends a List of FeedbackReply with this code, possibly
                    // empty.
                    List<FeedbackReply> messageList = (List<FeedbackReply>) msg.obj;
                    if (LogUtils.DEBUG) {
                        LogUtils.debug(LOG_TAG, "add data to list, size: " + messageList.size());
                    }
                    appendServerMessages(messageList);
                    refreshList();
                    break;
                case MSG_TYPE_APPEND_MESSAGE:
                    addMessage((String) msg.obj);
                    refreshList();
                    // After the user's own reply is added, the list scrolls so the new row is in
                    // view.
                    getListView(FeedbackDetailFragment.this)
                            .setSelection(getRefreshLayout(FeedbackDetailFragment.this).getBottom());
                    break;
                case MSG_TYPE_SEND_FAIL:
                    hideLoading(FeedbackDetailFragment.this);
                    break;
                case MSG_TYPE_CLEAR_INPUT_EDIT:
                    hideLoading(FeedbackDetailFragment.this);
                    getInputEditText(FeedbackDetailFragment.this).setText("");
                    break;
                case MSG_TYPE_SHOW_PROGRESS:
                    showProgress("发送中...");
                    break;
                case MSG_TYPE_DISMISS_PROGRESS:
                    hideLoading(FeedbackDetailFragment.this);
                    // Sent from the finally block of fetchDetailList on every path, so the loading
                    // state and the refresh animation always end.
                    getRefreshLayout(FeedbackDetailFragment.this).finishRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_feedback_history_detail);

        // Order matters: initData uses the views found here, and initListeners creates
        // requestHandler, which requestData needs.
        bindViews();
        initData();
        initListeners();

        // With no fid the activity closes before any request is scheduled.
        if (fid == null) {
            finish();
            return;
        }

        // The first page is requested 200 ms later on this thread; requestData then hands the
        // network call to the worker.
        new Handler().postDelayed(() -> requestData(), 200);
    }

    /**
     * The trimmed text goes to the worker only when both connectivity checks pass and it is not
     * empty. The input field is cleared later, and only after the server accepts the reply.
     */
    public final void submitFeedback() {
        if (!NetworkUtils.isNetworkConnected(getActivity()) || !NetworkUtils.isNetworkReachable(getActivity())) {
            ToastUtils.showLongText(getActivity(), "请检查网络连接...");
            return;
        }

        String input = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showLongText(getActivity(), "不能发送空的消息");
            return;
        }

        Message msg = requestHandler.obtainMessage();
        msg.obj = input;
        msg.what = REQ_TYPE_SEND_MSG;
        requestHandler.sendMessage(msg);
    }

    public final void initData() {
        loadPager.setEmptyTipText("还没有任何反馈...");
        adapter = new FeedbackListAdapter(messages);
        listView.setAdapter(adapter);
        // Read after the adapter is attached; the adapter shares the messages list, so later
        // changes only need notifyDataSetChanged.
        fid = getIntent().getStringExtra("EXTRA_FID");
        Preconditions.check(TextUtils.isEmpty(fid));
    }

    public final void initListeners() {
        requestHandler = new FeedbackRequestHandler(getWorkLooper());
        // Each pull asks for the next page of older replies, using the refId left by the previous
        // page.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            if (hasMore) {
                requestData();
            } else {
                refreshLayout.finishLoadMore();
                ToastUtils.postShortText(getActivity(), "没有更多数据...");
            }
        });

        SystemUtils.hideKeyboard(this);
        ListViewUtils.retainScrollPosition(listView);
        ViewCompat.setOverScrollMode(listView, ViewCompat.OVER_SCROLL_NEVER);
        // Touching anywhere in the input area except an EditText or the send button hides the
        // keyboard.
        registeHideImm(inputArea);
    }

    /**
     * Walks the view tree depth-first, giving each view except EditTexts and the send button a
     * touch listener.
     */
    public void registeHideImm(View view) {
        // 如果点击非编辑框部分，关闭键盘
        if (!(view instanceof EditText) && view.getId() != R.id.button_send) {
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    // Returning false leaves the touch to the view's normal handling; the listener
                    // only hides the keyboard as a side effect.
                    SystemUtils.hideKeyboard(getActivityOf(FeedbackDetailFragment.this));
                    return false;
                }
            });
        }

        // 如果是布局文件，递归对每个子控件调用函数
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                registeHideImm(innerView);
            }
        }
    }

    /**
     * Puts the conversation's opening feedback, from the EXTRA_INIT_CONTENT and EXTRA_INIT_TIME
     * extras, at the top of the list. It is called once no older replies remain. Any exception,
     * such as a time that fails to parse, skips the item and is reported. It refreshes the list
     * itself, so the refresh-view path refreshes twice.
     */
    public final void addInitialMessage() {
        try {
            FeedbackItem firstItem = new FeedbackItem();
            firstItem.setContent(getIntent().getStringExtra("EXTRA_INIT_CONTENT"));
            firstItem.setTimeMillis(TimeUtils.parseDateTime(getIntent().getStringExtra("EXTRA_INIT_TIME")));
            messages.add(0, firstItem);
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                LogUtils.error(LOG_TAG, "parseDateTime fail");
            }
            Preconditions.reportFailure();
        }
        refreshList();
    }

    public final void bindViews() {
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.swip_refresh_layout);
        listView = (ListView)findViewById(android.R.id.list);
        inputEditText = (EditText)findViewById(R.id.edit_text);
        loadPager = (CommonLoadPagerView)findViewById(R.id.pager_view);
        findViewById(R.id.send_layout);
        inputArea = findViewById(R.id.input_area);
        keyboardHelper = new KeyboardHelper(getActivity());
        // When the keyboard opens, the last row is selected so the newest message stays visible
        // above it.
        keyboardHelper.setOnKeyboardListener(new KeyboardHelper.OnKeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                getListView(FeedbackDetailFragment.this)
                        .setSelection(getAdapter(FeedbackDetailFragment.this).getCount() - 1);
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
    }

    /**
     * Runs after every data change on the handler thread. It ends the refresh animation, switches
     * between the empty view and the list, and redraws the rows. It then fixes the scroll
     * position.
     */
    public final void refreshList() {
        refreshLayout.finishRefresh();
        updateLoadState();
        adapter.notifyDataSetChanged();
        // Only the first load jumps to the end of the list; firstLoad is cleared so later pages
        // keep their position.
        if (firstLoad) {
            firstLoad = false;
            listView.setSelection(refreshLayout.getBottom());
        }
        if (restoreScroll) {
            // Older rows were prepended, so selecting the number of prepended rows keeps the
            // previous top row in view.
            // For example, after 10 older replies row 0 becomes row 10, and 10 is selected.
            listView.setSelection(restorePosition);
        }
        if (!hasMore) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Uses the local clock as the time and marks the item as not resolved. An item equal by
     * FeedbackItem.equals to one already in the list is not added.
     */
    public final void addMessage(String msgContent) {
        if (LogUtils.DEBUG) {
            LogUtils.debug(LOG_TAG, "add msg to list: " + msgContent);
        }
        FeedbackItem newItem = new FeedbackItem();
        newItem.setContent(msgContent);
        newItem.setTimeMillis(System.currentTimeMillis());
        newItem.setResolved(false);
        if (!messages.contains(newItem)) {
            messages.add(newItem);
        }
    }

    /**
     * Merges one page of server replies, which the server returns in the order the code reverses
     * here. The page is converted to list items and put in front of the current rows. The method
     * also sets refId, hasMore and the scroll-restore fields for the next request and for
     * refreshList.
     */
    public final void appendServerMessages(List<FeedbackReply> messageList) {
        int addCount = messageList.size();
        int originCount = messages.size();
        // last page no more
        if (addCount < 10) {
            hasMore = false;
        }
        // An empty page only adds the opening message; refId and the scroll fields keep their
        // earlier values.
        if (addCount == 0) {
            addInitialMessage();
            return;
        }
        // Reversing and then inserting each item at index 0 leaves formattedData in the server's
        // order. For example, the server sends A,B,C, the list becomes C,B,A and refId becomes A's
        // rid, and the inserts build C, then B,C, then A,B,C.
        Collections.reverse(messageList);
        // calculate current ref id
        refId = messageList.get(messageList.size() - 1).getRid();
        // convert replies to list items
        List<FeedbackItem> formattedData = new ArrayList<FeedbackItem>(messageList.size());
        for (FeedbackReply serverData : messageList) {
            FeedbackItem item = new FeedbackItem();
            item.setContent(serverData.getContent());
            item.setTimeMillis(TimeUtils.parseDateTime(serverData.getAddTime()));
            item.setResolved(serverData.getFrom() == 2);
            // An item equal to one already collected from this page is skipped; rows from earlier
            // pages are not compared.
            if (!formattedData.contains(item)) {
                formattedData.add(0, item);
            }
        }
        this.messages.addAll(0, formattedData);
        if (!hasMore) {
            addInitialMessage();
        }

        // adapte refresh position
        if (originCount == 0) {
            restoreScroll = false;
        } else {
            restoreScroll = true;
            // The count includes the opening message when this was the last page; for example, 5
            // rows before and 7 replies plus the opening message after gives 13 minus 5, which is
            // 8.
            restorePosition = messages.size() - originCount;
        }
    }

    public final void updateLoadState() {
        if (messages.size() == 0) {
            loadPager.showEmpty();
        } else {
            loadPager.close();
        }
    }

    /**
     * Checks only that a network is connected, unlike submitFeedback, which also checks that it is
     * reachable. The loading view is shown only while the list is empty, so later pages do not
     * cover the rows already shown.
     */
    public final void requestData() {
        loadPager.close();
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showLongText(getActivity(), "请检查网络连接...");
            loadPager.showEmpty();
            return;
        }
        if (LogUtils.DEBUG) {
            LogUtils.debug(LOG_TAG, "requestData...");
        }
        if (messages.size() == 0) {
            showProgress("正在拉取数据...");
        }
        requestHandler.sendEmptyMessage(REQ_TYPE_PULL_DETAILS);
    }

    /**
     * The activity is its own Activity; the helpers below use this name.
     */
    public final Activity getActivity() {
        return this;
    }

    public final void dismissProgress() {
        if (LogUtils.DEBUG) {
            LogUtils.debug(LOG_TAG, "--------------->dismissProgress");
        }
        loadPager.close();
    }

    /**
     * Shows the load pager's loading state; the text argument is not shown.
     */
    public final void showProgress(String msg) {
        if (LogUtils.DEBUG) {
            LogUtils.debug(LOG_TAG, "--------------->showProgress");
        }
        loadPager.showLoading();
    }

    /**
     * Sends only when the clicked view carries the send button's id.
     */
    public void sendMsg(View view) {
        if (view.getId() == R.id.button_send) {
            submitFeedback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set after super, and both queues are then cleared; the flag still drops
        // anything the worker posts later.
        destroyed = true;
        requestHandler.removeCallbacksAndMessages(null);
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onToolBarHelperAttached(PageScreen screen) {
        super.onToolBarHelperAttached(screen);
        screen.getTitle().setTitle("反馈回复");
    }

    /**
     * Safe to call from the worker thread, because the toast is posted to the UI thread.
     */
    public void showToast(String msg) {
        runOnUiThread(() -> ToastUtils.postShortText(getActivity(), msg));
    }

    /**
     * These static helpers let the handlers and listeners reach the activity's fields and methods.
     */
    public static int getRefId(FeedbackDetailFragment fragment) {
        return fragment.refId;
    }

    public static int getPageVector(FeedbackDetailFragment fragment) {
        return fragment.pageVector;
    }

    public static String getFid(FeedbackDetailFragment fragment) {
        return fragment.fid;
    }

    public static Activity getActivityOf(FeedbackDetailFragment fragment) {
        return fragment.getActivity();
    }

    public static SmartRefreshLayout getRefreshLayout(FeedbackDetailFragment fragment) {
        return fragment.refreshLayout;
    }

    public static ListView getListView(FeedbackDetailFragment fragment) {
        return fragment.listView;
    }

    public static EditText getInputEditText(FeedbackDetailFragment fragment) {
        return fragment.inputEditText;
    }

    public static FeedbackListAdapter getAdapter(FeedbackDetailFragment fragment) {
        return fragment.adapter;
    }

    public static Handler getHandler(FeedbackDetailFragment fragment) {
        return fragment.handler;
    }

    public static void appendMessages(FeedbackDetailFragment fragment, List messageList) {
        fragment.appendServerMessages(messageList);
    }

    public static void appendMessage(FeedbackDetailFragment fragment, String msg) {
        fragment.addMessage(msg);
    }

    public static void refreshView(FeedbackDetailFragment fragment) {
        fragment.refreshList();
    }

    public static void hideLoading(FeedbackDetailFragment fragment) {
        fragment.dismissProgress();
    }

    public static void showProgressFrom(FeedbackDetailFragment fragment, String msg) {
        fragment.showProgress(msg);
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    /**
     * Runs the blocking HTTP calls on the looper passed in and reports results to the outer
     * handler. No UI state is touched here except through messages and showToast.
     */
    public class FeedbackRequestHandler extends Handler {

        public FeedbackRequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQ_TYPE_PULL_DETAILS:
                    fetchDetailList();
                    break;
                case REQ_TYPE_SEND_MSG:
                    String content = (String) msg.obj;
                    Preconditions.checkNotNull(content);
                    // The loading view is requested before the blocking send, so it shows while
                    // the call runs.
                    handler.sendEmptyMessage(MSG_TYPE_SHOW_PROGRESS);
                    sendFeedback(content);
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds the signed page request from fid, pageVector, refId and a page size of 10, then
         * runs it. On success it posts the parsed replies to the outer handler.
         */
        public final void fetchDetailList() {
            if (LogUtils.DEBUG) {
                LogUtils.debug(LOG_TAG, "fb detail requestFbDetailList");
            }
            Hashtable<String, Object> params = new Hashtable<String, Object>();
            params.put("fid", getFid(FeedbackDetailFragment.this));
            params.put("vector", getPageVector(FeedbackDetailFragment.this));
            params.put("refid", getRefId(FeedbackDetailFragment.this));
            params.put("pagesize", 10);
            // The sign is computed over the four entries already in the table, then added as a
            // fifth; Hashtable.put throws on null, but onCreate finishes before any request when
            // fid is null.
            params.put("sign", StringArrayConfig.sign(params, "YOUR_FEEDBACK_SIGN_KEY"));

            if (LogUtils.DEBUG) {
                LogUtils.debug(LOG_TAG, "fb detail params: " + params.toString());
            }

            FeedbackConversationRequest request = new FeedbackConversationRequest(params);
            ResponseHandler handler = new FeedbackConversationResponse();

            // An IOException also posts MSG_TYPE_NETWORK_ERROR and shows a toast; any other
            // exception is only logged. In both cases no page reaches the list and refId stays the
            // same.
            try {
                HttpClient.createLegacy().execute(request, handler);
            } catch (IOException e) {
                getHandler(FeedbackDetailFragment.this).sendEmptyMessage(MSG_TYPE_NETWORK_ERROR);
                showToast("未找到可用网络..");
                return;
            } catch (Exception e) {
                if (LogUtils.DEBUG) {
                    LogUtils.error(LOG_TAG, "fb detail list request failed: " + e.getMessage());
                }
                return;
            } finally {
                // Runs before the refresh message below is sent, so the dismiss is handled first
                // on the outer handler.
                getHandler(FeedbackDetailFragment.this).sendEmptyMessage(MSG_TYPE_DISMISS_PROGRESS);
            }

            List<FeedbackReply> fbReplys = new ArrayList<FeedbackReply>();
            // The response handler fills the list passed in; an empty result still goes to the
            // outer handler and is handled as the last page.
            handler.getResponseData(fbReplys);
            Message msg = getHandler(FeedbackDetailFragment.this).obtainMessage();
            msg.obj = fbReplys;
            msg.what = MSG_TYPE_REFRESH_VIEW;
            getHandler(FeedbackDetailFragment.this).sendMessage(msg);
        }

        /**
         * Posts the user's reply with from set to 1. Replies whose from is 2 are shown as
         * resolved, and the user's own rows as not resolved. On success the text is appended
         * locally rather than reloaded from the server.
         */
        public final void sendFeedback(String content) {
            if (LogUtils.DEBUG) {
                LogUtils.debug(LOG_TAG, "fb detail requestSendMsg");
            }
            // 提交到服务器
            Hashtable<String, Object> params = new Hashtable<String, Object>();
            params.put("fid", getFid(FeedbackDetailFragment.this));
            params.put("content", content);
            params.put("from", 1);
            params.put("sign", StringArrayConfig.sign(params, "YOUR_FEEDBACK_SIGN_KEY"));
            if (LogUtils.DEBUG) {
                LogUtils.debug(LOG_TAG, "fb detail send msg params: " + params.toString());
            }
            FeedbackReplyRequest request = new FeedbackReplyRequest(params);
            ResponseHandler handler = new FeedbackReplyResponse();
            try {
                HttpClient.createLegacy().execute(request, handler);
            } catch (IOException e) {
                showToast("未找到可用网络..");
            } catch (Exception e) {
                if (LogUtils.DEBUG) {
                    LogUtils.error(LOG_TAG, "fb detail list request failed: " + e.getMessage());
                }
                getHandler(FeedbackDetailFragment.this).sendEmptyMessage(MSG_TYPE_SEND_FAIL);
                return;
            }
            FeedbackResult managerResult = new FeedbackResult();
            handler.getResponseData(managerResult);
            if (LogUtils.DEBUG) {
                LogUtils.debug(LOG_TAG, "status: " + managerResult.getStatus());
            }
            // A status of 0 is a failure and leaves the input text in place; any other status
            // appends the reply and then clears the input field.
            if (managerResult.getStatus() == 0) {
                getHandler(FeedbackDetailFragment.this).sendEmptyMessage(MSG_TYPE_SEND_FAIL);
            } else {
                Message msg = getHandler(FeedbackDetailFragment.this).obtainMessage();
                msg.what = MSG_TYPE_APPEND_MESSAGE;
                msg.obj = content;
                getHandler(FeedbackDetailFragment.this).sendMessage(msg);
                getHandler(FeedbackDetailFragment.this).sendEmptyMessage(MSG_TYPE_CLEAR_INPUT_EDIT);
            }
        }
    }
}
