/*
 * Shows a bundled policy text chosen by the "url" extra. applyPolicyByUrl maps the URL to a raw
 * resource and sets the title and date views; loadRawText reads that resource as UTF-8; and
 * Html.fromHtml renders it. Each URLSpan in the rendered text is then replaced with a UrlSpan, so
 * a tapped link opens its page through PrivacyManager. The views must be found before
 * applyPolicyByUrl runs, because it writes titleView and dateView.
 */
package com.zaltatro.dj.business.settings.privacy;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.util.LogUtils;
import app.privacy.PrivacyManager;

import com.zaltatro.common.base.graymode.AbsGrayModeActivity;
import com.studio.autoupdate.R;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class PrivacyDetailTextActivity extends AbsGrayModeActivity implements View.OnClickListener {
    public TextView contentView = null;
    public TextView titleView;
    public TextView dateView;
    public String url = "";

    /**
     * Copies the whole raw resource through a 4096-byte buffer until read returns -1. The stream
     * is closed in finally, even when a read throws.
     */
    public byte[] readRawResource(int res, Context context) throws IOException {
        InputStream is = context.getResources().openRawResource(res);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int byteCount;
            while ((byteCount = is.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, byteCount);
            }
            return bos.toByteArray();
        } finally {
            is.close();
        }
    }

    public String loadRawText(int resId) throws IOException {
        return new String(readRawResource(resId, this), Charset.forName("UTF-8"));
    }

    @Override
    public void onClick(View v) {
        // The back button closes the activity.
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_detail_link);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        contentView = (TextView) findViewById(R.id.desc);
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.date);
        findViewById(R.id.back_btn).setOnClickListener(this);

        // If reading fails, the stack trace is printed and the view keeps its layout text.
        try {
            int res = applyPolicyByUrl(url);
            String text = loadRawText(res);
            contentView.setText(Html.fromHtml(text));
        } catch (IOException e) {
            e.printStackTrace();
        }
        CharSequence text = contentView.getText();
        // Links are rewritten only when the TextView holds a SpannedString; any other text type is
        // left as set.
        if (text instanceof SpannedString) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            URLSpan[] urlSpans = spannable.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                // The replacement span reuses the old span's start, end and flags, so the linked
                // range and its span behaviour stay the same.
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                int flag = spannable.getSpanFlags(urlSpan);
                if (LogUtils.toastEnabled) LogUtils.info("PrivacyUtil", "start: " + start + ", end: " + end + ", flags: " + flag);
                spannable.removeSpan(urlSpan);
                String url = urlSpan.getURL();
                spannable.subSequence(start, end).toString().replace("《", "").replace("》", "");
                spannable.setSpan(new UrlSpan(url, PrivacyDetailTextActivity.this), start, end, flag);
            }
            // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(spannable);
        }

    }

    /**
     * A null URL returns the default resource without setting the title or date. Otherwise the
     * whole string, fragment included, must match a case exactly, so a "#2" URL reaches only its
     * own case. Any unmatched URL falls through to the same title, date and resource as the first
     * case.
     */
    public final int applyPolicyByUrl(String u) {
        if(u == null) {
            return R.raw.privacy_8_13;
        }
        switch (u) {
            case "https://activity.musicapp.example/privacy/v-77a78b00/index.html":
                titleView.setText("乐音DJ用户服务协议");
                dateView.setText("更新日期：2021年6月7日");
                return R.raw.privacy_8_13;
            case "https://activity.musicapp.example/privacy/v-77a78b00/index.html#3":
                titleView.setText("乐音DJ儿童隐私政策");
                dateView.setText("更新日期：2021年8月13日");
                return R.raw.chidren_privacy;
            case "https://activity.musicapp.example/privacy/v-77a78b00/index.html#2":
                titleView.setText("乐音DJ隐私政策");
                dateView.setText("更新日期：2021年8月12日");
                return R.raw.privacy_policy;
            case "https://activity.musicapp.example/privacy/v-7e511da0/index.html":
                titleView.setText("乐音DJ投诉指引");
                dateView.setText("更新日期：2021年8月12日");
                return R.raw.user_complaint;
            case "https://m3ws.musicapp.example/html/cancellation.html":  //用户账号注销协议
                titleView.setText("乐音用户帐号注销协议");
                dateView.setText("更新日期：2021年9月24日");
                return R.raw.cancellation;
            case "https://www.musicapp.example/about/userpwdrule.html":
                titleView.setText("乐音用户帐号规则");
                dateView.setText("更新日期：2021年9月24日");
                return R.raw.user_rule;
            case "https://activity.musicapp.example/privacy/v-49d708f0/index.html":
                //第三方SDK明细
                titleView.setText("第三方SDK明细");
                dateView.setText("更新日期：2021年9月24日");
                return R.raw.privacy_3_sdk;
         }

        titleView.setText("乐音DJ用户服务协议");
        dateView.setText("更新日期：2021年6月7日");
        return R.raw.privacy_8_13;
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    /**
     * Replaces a rendered HTML link with a tap that opens a fixed title and address through
     * PrivacyManager.
     */
    public static class UrlSpan extends ClickableSpan {
        public Context context;
        public String url;

        public UrlSpan(String url, Context context) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // The checks are substring tests and the first match wins. The "#2" and "#3" checks
            // must come before the plain document path, because those URLs contain that path too.
            // A URL that matches none does nothing.
            if(url.contains("index.html#2")) {  //隐私政策
                PrivacyManager.openUri(context, "乐音隐私政策", "https://activity.musicapp.example/privacy/v-77a78b00/index.html#2");
            } else if(url.contains("index.html#3")) { //儿童隐私政策
                PrivacyManager.openUri(context, "乐音儿童隐私政策", "https://activity.musicapp.example/privacy/v-77a78b00/index.html#3");
            } else if(url.contains("userpwdrule.html")) { //用户账号规则
                PrivacyManager.openUri(context, "乐音用户账号规则", "https://www.musicapp.example/about/userpwdrule.html");
            } else if(url.contains("cancellation.html")) {  //用户账号注销协议
                PrivacyManager.openUri(context, "乐音用户账号注销协议", "https://m3ws.musicapp.example/html/cancellation.html");
            } else if(url.contains("privacy/v-7e511da0/index.htm")) {
                PrivacyManager.openUri(context, "投诉指引", "https://activity.musicapp.example/privacy/v-7e511da0/index.html");
            } else if(url.contains("privacy/v-77a78b00/index.html")) { //协议链接
                PrivacyManager.openUri(context, "用户协议", "https://activity.musicapp.example/privacy/v-77a78b00/index.html");
            } else if(url.contains("privacy/v-49d708f0/index.html")) {
                PrivacyManager.openUri(context, "第三方SDK服务明细", "https://activity.musicapp.example/privacy/v-49d708f0/index.html");
             }

        }


    }
}
