package com.zaltatro.dj.business.mixing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;

import app.dj.download.DownloadingTask;

/**
 * The download state of one mix segment's song, as text: waiting, the percentage while it
 * downloads, a retry prompt when it failed (a click then runs the retry listener); hidden when
 * there is no download or it is done.
 */
public class MixItemDownloadStateView extends TextView {

    public View.OnClickListener retryOnClick;

    public MixItemDownloadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setRetryOnClick(View.OnClickListener listener) {
        this.retryOnClick = listener;
    }

    public void updateState(DownloadingTask handle, int segmentState) {
        KGDownloadingInfo info = handle == null ? null : handle.getDownloadingInfo();
        FileDownloadState state = info == null ? null : info.getStateNow();
        setOnClickListener(null);
        setClickable(false);
        if (handle == null || state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED || state == FileDownloadState.FILE_DOWNLOAD_STATE_STOP) {
            setText("下载失败，点击重试");
            setOnClickListener(v -> {
                if (retryOnClick != null) {
                    retryOnClick.onClick(v);
                }
            });
        } else if (state == FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING) {
            long size = handle.getMFileSize();
            int percent = size > 0 ? (int) (handle.getDownloadSize() * 100 / size) : 0;
            setText("下载中 " + percent + "%");
        } else {
            setText("等待下载");
        }
    }
}
