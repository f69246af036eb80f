/*
 * Collects a title and optional cover for a finished mix, then uploads and registers it. The
 * segment list and local mix file path come from the arguments, and the page closes at once if
 * either is missing. A save click runs a chain in which each step starts the next when it
 * succeeds: cover upload, then mix file upload, then the add-mix-song request. coverFileName and
 * mixFileHash keep the results of finished steps, so a later click skips them. A successful
 * request posts two EventBus events and closes the page.
 */
package com.zaltatro.dj.business.mixing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.statistics.easytrace.task.ClickTask;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.dj.business.upload.bss.BSSConstants;
import com.zaltatro.dj.business.upload.bss.multipart.ProtocolErrorType;
import com.zaltatro.dj.main.DJBaseFragment;

import de.greenrobot.event.EventBus;

import app.common.AppConstants;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.MixSongApi;
import app.mix.cover.CoverImagePicker;
import app.mixing.cut.EmptyHolder;
import app.core.dj.business.mixing.request.AddMixSongBody;
import app.framework.api.PageScreen;
import app.net.sign.RetrofitHolder;
import app.playlist.model.PlaylistEnvelope;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.upload.UploadFile;
import app.upload.audio.AudioUploadDelegate;
import app.user.UserManager;
import app.util.AsyncRunner;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.rx.check.Preconditions;
import app.util.ToastUtils;
import app.util2.ListUtils;
import app.util3.KeyboardUtil;
import app.util3.SpecialCharFilter;
import app.util3.UserSession;

import java.util.List;

public class MixSongUploadFragment extends DJBaseFragment implements View.OnClickListener {

    @Override
    public int getLayerMode() {
        return 2;
    }
    public String mixFilePath;    //待上传本地文件路径
    public List<SongSegment> segments; //待上传的歌曲片段列表
    public ImageView coverView;
    public EditText titleInput;
    public CoverImagePicker coverPicker;
    /**
     * Server file name of the uploaded cover; stays null until uploadCover succeeds.
     */
    public String coverFileName;
    /**
     * MD5 of the uploaded mix file, set only on a successful upload; once set, a save click goes
     * straight to submitSong.
     */
    public String mixFileHash;
    /**
     * The running upload; callbacks clear it on finish, cancel and error, and onDestroyView
     * cancels through it.
     */
    public AudioUploadDelegate uploader;

    public MixSongUploadFragment() {
        String testPath = AppConstants.APP_DIR + "/test.mp3";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the picker receive the image chosen in the other activity and hand it to
        // its callback.
        coverPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cover_selector) {
            coverPicker.pickImage();
        } else if (v.getId() == R.id.upload_btn) {
            StatisticsReporter.reportClick(new ClickTask(PageEvent.MAKE_HOT_SONG_ACTIONS_CLICK).setFt("保存"));
            if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                ToastUtils.postShortText(getActivity(), "歌曲名不能为空");
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showShortRes(getActivity(), R.string.saas_update_state_no_network);
                return;
            }

            // No cover picked, or a cover already uploaded, moves on to the mix step. Example: on
            // a first click with a picked cover, coverFileName is null, so uploadCover runs and
            // calls uploadMixFile itself on success. A second click after a failed mix upload
            // skips the cover and retries only the mix.
            if (!coverPicker.hasCover() || coverFileName != null) {
                if (mixFileHash == null) {
                    uploadMixFile();
                } else {
                    this.submitSong(coverFileName, mixFileHash, computeTotalDuration());
                }
            } else {
                // 上传歌曲封面
                uploadCover();
            }
        }
    }

    @Override
    public boolean isPlayBarEnabled() {
        return false;
    }

    @Override
    public void initTitleBar(PageScreen screen) {
        super.initTitleBar(screen);
        screen.getTitle().setTitle("完善歌曲信息");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        segments = getArguments().getParcelableArrayList("EXTRA_KEY_SEGMENTS");
        mixFilePath = getArguments().getString("EXTRA_KEY_MIX_FILE");
        // finish() does not stop the rest of onCreate; this method just returns afterwards.
        if (segments == null || segments.isEmpty() || !FileUtils.isFileExists(mixFilePath)) {
            ToastUtils.postShortText(getActivity(), "歌曲片段为空或合成文件不存在");
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mix_song_upload, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (uploader != null) {
            uploader.setCancelled(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        coverView = (ImageView) getViewById(R.id.cover_image);
        titleInput = (EditText) getViewById(R.id.title_edit_text);
        // Caps the title at 34 characters and applies SpecialCharFilter to every edit, including
        // the preset text below.
        InputFilter[] fliters = new InputFilter[]{
                new InputFilter.LengthFilter(34),
                new SpecialCharFilter()
        };
        titleInput.setFilters(fliters);
        String nickname = UserManager.getInstance().getNickname();
        titleInput.setText(nickname + "的串烧歌曲");
        // Puts the cursor after the preset nickname-based title so the user can edit from the end.
        titleInput.setSelection(titleInput.getText().length());

        getViewById(R.id.cover_selector).setOnClickListener(this);
        getViewById(R.id.upload_btn).setOnClickListener(this);
        coverPicker = new CoverImagePicker(this);
        // The picker reports the chosen bitmap here only for the preview; the upload itself is
        // built later by buildUploadTask.
        coverPicker.callback = (bitmap) -> coverView.setImageBitmap(bitmap);
        StatisticsReporter.reportExpose(PageEvent.COMPLETE_SONG_INFO_EXPOSE);
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        KeyboardUtil.INSTANCE.hideKeyboardForActivity(getActivity());
    }

    public void hideLoadingOnMainThread() {
        // Upload callbacks are not assumed to arrive on the main thread, so hiding the loading
        // view is posted there when needed.
        if(Looper.myLooper() == Looper.getMainLooper()){
            super.hideLoading();
        }else{
            AsyncRunner.postToMainThread(() -> super.hideLoading());
        }
    }

    /**
     * Adds each segment's getDuration. Example: segments of 30000 and 45000 give 75000. An empty
     * list would give 0, but onCreate already rejects empty lists.
     */
    public final long computeTotalDuration() {
        long sum = 0L;
        for (SongSegment sof : segments) {
            sum += sof.getDuration();
        }
        return sum;
    }

    public final void uploadCover() {
        showLoading();
        coverPicker.buildUploadTask()
                .compose(new ThreadSchedulerTransformer<>())
                .subscribe(uploadResult -> {
                    // Results that arrive after the page is gone are dropped before touching
                    // views.
                    if (!isAlive()) {
                        return;
                    }
                    hideLoading();
                    // A missing result, info or file name counts as failure, and coverFileName
                    // stays null so the next click tries the cover again.
                    if (uploadResult == null || uploadResult.getInfo() == null ||
                            TextUtils.isEmpty(uploadResult.getInfo().getFileName())) {
                        ToastUtils.postShortText(getActivity(), "封面上传失败");
                        LogUtils.info("uploadImage", "上传失败");
                    } else {
                        coverFileName = uploadResult.getInfo().getFileName();
                        LogUtils.info("uploadImage", "封面上传hash="+uploadResult.getInfo().getHash() + "; 封面fileName="+coverFileName);
                        uploadMixFile();
                    }
                }, e -> {
                    ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.saas_update_state_no_network);
                    hideLoading();
                    e.printStackTrace();
                });
    }

    public final void uploadMixFile() {
        // The upload runs on an AsyncRunner task, so uploader must be set and its listener
        // attached before that task starts.
        final UploadFile uploadFile = new UploadFile(mixFilePath, BSSConstants.audioBucket, true);
        showLoading();
        uploader = new AudioUploadDelegate(getActivity());
        uploader.reset();
        uploader.setListener(new AudioUploadDelegate.UploadListener() {
            @Override
            public void onProgress(long position, long blockUploadSize) {
                Log.d("multiUpload", "uploadFileChangeProgress: position=" + position + ",blockUploadSize" + blockUploadSize);
            }

            @Override
            public void onCancelled() {
                Log.d("multiUpload", "uploadCancel: ");
                uploader = null;
                hideLoadingOnMainThread();
            }

            @Override
            public void onFinished(UploadFile uploadFile, boolean isSuccess, int type, int errorCode, String exception) {
                Log.d("multiUpload", "uploadFinish: isSuccess=" + isSuccess + ",step=" + type + ",errorCode" + errorCode + ",exceptionMsg" + exception);
                Log.d("multiUpload", "uploadFinish: uploadFile.hash=" + uploadFile.getMd5());
                if (!isAlive()) {
                    return;
                }
                hideLoadingOnMainThread();
                if (isSuccess) {
                    // The MD5 is stored before submitting, so if the request below fails, a retry
                    // skips the file upload.
                    mixFileHash = uploadFile.getMd5();
                    // submitSong reads views and shows loading, so it is posted to the main
                    // thread.
                    AsyncRunner.postToMainThread(() -> submitSong(coverFileName, mixFileHash, computeTotalDuration()));
                } else {
                    ToastUtils.postShortText(getActivity(), "上传失败，请重试");
                }
                uploader = null;
            }

            @Override
            public void onStep(int step) {
                Log.d("multiUpload", "uploadStep: " + step);
            }

            @Override
            public void onError(String notifyJson, ProtocolErrorType protocolErrorType, int errorCode, boolean isUploadError, String exceptionMsg) {
                if (!isAlive()) {
                    return;
                }
                Log.d("multiUpload", "uploadNotifyFail: msg=" + notifyJson + ",exceptionMsg=" + exceptionMsg);
                // Loading is hidden but mixFileHash stays unset, so the next save click uploads
                // the file again.
                hideLoadingOnMainThread();
                uploader = null;
            }

            @Override
            public void onBlockSaved(UploadFile uploadFile, long blockId) {
                Log.d("multiUpload", "readyUploadFileBlock: ");
            }
        });
        AsyncRunner.getInstance().executeTask(() -> uploader.startUpload(uploadFile));
    }

    /**
     * Checks the title again because it is read here, possibly after the async uploads.
     */
    public void submitSong(String coverFileName, String mixedFilehash, long totalDuration) {
        showLoading();

        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.postShortText(getActivity(), "歌曲名不能为空");
            hideLoading();
            return;
        }

        // Turns each local segment into a request item with its times, the song's mix id and the
        // source file hash.
        List<AddMixSongBody.SegmentItem> songSegmentList = ListUtils.mapList(segments, t -> {
            AddMixSongBody.SegmentItem kt = new AddMixSongBody.SegmentItem();
            kt.endTime = t.endMs;
            kt.startTime = t.startMs;
            kt.mixId = t.song.getMixId();
            // 文件hash需回传服务器，不能为空
            Preconditions.checkNotNull(t.file.getFilehash());
            kt.fileHash = t.file.getFilehash();
            return kt;
        });

        AddMixSongBody body = new AddMixSongBody();
        body.name = title.trim();
        body.cover = coverFileName;
        body.mixHash = mixedFilehash;
        body.duration = totalDuration;
        body.token = UserSession.INSTANCE.getToken();
        body.userId = "" + UserSession.INSTANCE.getUserId();
        body.segments = songSegmentList;
        RetrofitHolder.getTertiary()
                .createService(MixSongApi.class)
                .addMixSong(body)
                .compose(new ThreadSchedulerTransformer<>())
                .subscribe(res -> {
                    if (!isAlive()) {
                        return;
                    }
                    hideLoading();
                    if (res.isStatusSuccess()) {
                        // Posts both events before finish() so other pages can react to the new
                        // mix.
                        EventBus.getDefault().post(new EmptyHolder());
                        EventBus.getDefault().post(PlaylistEnvelope.ofDefault());
                        finish();
                    } else {
                        // Shows the server's error text when there is one, otherwise a generic
                        // failure message.
                        if (!TextUtils.isEmpty(res.getError())) {
                            ToastUtils.postShortText(getActivity(), res.getError());
                        } else {
                            ToastUtils.postShortText(getActivity(), "上传失败");
                        }
                    }
                }, e -> {
                    ToastUtils.showShortRes(getActivity(), R.string.saas_update_state_no_network);
                    hideLoading();
                    e.printStackTrace();
                });
    }
}
