package com.zaltatro.dj.business.uploadsong.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask
import com.zaltatro.common.useraccount.CheckBindPhoneHelper
import com.zaltatro.dj.R
import com.zaltatro.dj.business.upload.bss.BSSConstants
import com.zaltatro.dj.business.upload.bss.multipart.ProtocolErrorType
import com.zaltatro.dj.business.uploadsong.entity.LocalSong
import com.zaltatro.dj.flexowebview.CommonWebActivity
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView
import com.zaltatro.framework.rxlifecycle.android.FragmentEvent

import de.greenrobot.event.EventBus

import app.stat.event.PageEvent
import app.core.common.statistics.report.StatisticsReporter
import app.util.LogUtils
import app.util.ToastUtils
import app.util.AsyncRunner
import app.util.FileUtils
import app.util.NetworkUtil
import app.upload.UploadFile
import app.upload.audio.AudioUploadDelegate
import app.player.local.TagSelectAdapter
import app.player.local.TagNameFilter
import app.player.local.UploadPlaceholder
import app.player.local.UploadParam
import app.player.local.isValidUpload
import ugc.api.UgcApi
import app.view.util.dpToPx
import app.player.scan.LocalSongScanner
import app.player.scan.UgcSongManager
import app.mix.cover.CoverImagePicker
import app.playlist.model.PlaylistEnvelope
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.ApiFactory
import app.net.sign.RetrofitHolder
import app.ui.recycler.GridSpacingDecoration
import app.util3.SpecialCharFilter
import app.util3.KeyboardUtil
import app.util3.UserSession
import app.util3.ActivityNavigator
import app.util3.ImageLoadUtil
import app.callback.ResultCallback
import app.util3.composeNetWithLifecycle
import app.framework.api.PageScreen

import kotlin.collections.joinToString

class UploadSongInfoEditFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2
    private lateinit var song: LocalSong

    private lateinit var coverImage: ImageView

    private lateinit var coverDelegate: CoverImagePicker

    private lateinit var songNameEdit: EditText
    private lateinit var singerNameEdit: EditText
    private lateinit var classRecycler: RecyclerView
    private lateinit var classLoadingPager: CommonLoadPagerView
    private lateinit var sourceRadioGroup: RadioGroup
    private lateinit var agreeCheckBox: CheckBox
    private val classAdapter = TagSelectAdapter()

    private var songParams = UploadParam()
    private val bindPhoneHelper = CheckBindPhoneHelper(this)

    internal val playDelegate = UgcUploadPlayDelegate(this)

    private var uploader: AudioUploadDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_song_info_upload, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bindPhoneHelper.release()
        playDelegate.setPlaying(true)
        uploader?.setCancelled(true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val song = arguments?.getParcelable<LocalSong>("extra_song")

        if (null == song || !FileUtils.isFileExists(song.filePath)) {
            ToastUtils.postShortText(hostActivity, "歌曲信息为空或文件不存在")
            finishPage()
            return
        }
        this.song = song

        StatisticsReporter.report(PageEvent.UGC_COMPLETE_INFO_EXPOSE)
        bindPhoneHelper.onCreate()
        playDelegate.init(`$`(R.id.player_seeker_bg), song)

        coverImage = `$`(R.id.img_cover) as ImageView
        songNameEdit = `$`(R.id.edt_song_name) as EditText
        singerNameEdit = `$`(R.id.edt_singer_name) as EditText
        classRecycler = `$`(R.id.recycler_class) as RecyclerView
        classLoadingPager = `$`(R.id.class_loading_pager) as CommonLoadPagerView
        sourceRadioGroup = `$`(R.id.radio_group_source) as RadioGroup
        `$`<View>(R.id.iv_edit_cover).setOnClickListener(this)

        `$`<View>(R.id.upload_btn).setOnClickListener(this)

        coverDelegate = CoverImagePicker(this)

        coverDelegate.callback = ResultCallback<Bitmap> { t ->
            coverImage.setImageBitmap(t)
        }

        // 设置最大字符限制
        songNameEdit.filters = arrayOf(InputFilter.LengthFilter(34), SpecialCharFilter(), TagNameFilter())
        singerNameEdit.filters = arrayOf(InputFilter.LengthFilter(50), SpecialCharFilter(), TagNameFilter())

        // 初始化tag列表
        classRecycler.setAdapter(classAdapter)
        classRecycler.addItemDecoration(GridSpacingDecoration(1, 0, 25.dpToPx(), false, false))
        (classRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        agreeCheckBox = `$`(R.id.cb_agree) as CheckBox
        val protocolTv = `$`(R.id.txt_agree) as TextView
        protocolTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        protocolTv.setOnClickListener(this)
        bindSongInfo(this.song)

        classLoadingPager.setOnErrorPagerClickListener {
            loadSongTags()
        }
        loadSongTags()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        //页面退出隐藏键盘
        KeyboardUtil.hideKeyboardForActivity(activity)
    }

    override fun initTitleBar(titleBar: PageScreen?) {
        super.initTitleBar(titleBar)
        val titleAttr = titleBar?.getTitle()
        titleAttr?.setTitle("完善歌曲信息")
    }


    private fun bindSongInfo(song: LocalSong?) {
        if (song == null) {
            return
        }
        val songName = song.songName?.trim()
        val singerName = song.singerName?.trim()

        if (!LocalSongScanner.isInvalidName(songName)) {
            songNameEdit.setText(songName)
        }

        singerNameEdit.setText(if (LocalSongScanner.isUnknownArtist(singerName)) "网络歌手" else singerName)

        song.coverPath?.let { ImageLoadUtil.loadImageDefault(coverImage, it) }
    }


    private fun loadSongTags() {
        classLoadingPager.showLoading()
        ApiFactory.getPubSongsApi()
                .allTags
                .composeNetWithLifecycle(this, FragmentEvent.DESTROY_VIEW)
                .subscribe({
                    releaseHelper()
                    if (it.isStatusSuccess) {
                        classLoadingPager.close()
                        classAdapter.setData(it.data.filter { t ->
                            return@filter t.son?.isNotEmpty() ?: false
                        })
                        classAdapter.notifyDataSetChanged()
                    } else {
                        classLoadingPager.showError()
                        ToastUtils.showShortRes(activity, R.string.upload_error)
                    }
                }, {
                    classLoadingPager.showError()
                    it.printStackTrace()
                })
    }


    /**
     *这里有点复杂： 1是验证各个表单信息是否正确，通过了再去判断是否绑定粗手机，绑定了之后再去上传。
     */
    private fun validateAndSubmit() {
        playDelegate.pausePlayback()
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(activity!!)
            return
        }

        val songName = songNameEdit.text.toString()
        val singerName = singerNameEdit.text.toString()
        if (android.text.TextUtils.isEmpty(songName.trim())) {
            ToastUtils.postShortText(activity, "歌名不能为空")
            return
        }

        if (android.text.TextUtils.isEmpty(singerName.trim())) {
            ToastUtils.postShortText(activity, "歌手不能为空")
            return
        }

        if (!coverDelegate.hasCover()) {
            ToastUtils.postShortText(activity, "上传封面更有机会被推荐哦")
        }


        if (classAdapter.selectedTagList().isEmpty()) {
            ToastUtils.postShortText(activity, "请选择分类")
            return
        }


        if (!agreeCheckBox.isChecked) {
            ToastUtils.postShortText(activity, "请勾选页面下方的歌曲上传协议")
            return
        }

        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShortRes(activity, R.string.upload_error)
            return
        }

        bindPhoneHelper.checkBindPhoneThen {
            songParams.songName = songName
            songParams.singerName = singerName

            songParams.tagIds = classAdapter.selectedTagList().joinToString(",") { it.toString() }

            val checkedId = sourceRadioGroup.checkedRadioButtonId
            songParams.source = if (checkedId == R.id.cover_original) 2 else 1
            if (!coverDelegate.hasCover()) {
                songParams.bssCoverFile = ""
            }

            if (song.duration == 0) {
                songParams.duration = LocalSongScanner.getDurationMs(song.getFile())
            } else {
                songParams.duration = song.duration
            }

            if (coverDelegate.hasCover() && songParams.bssCoverFile.isNullOrEmpty()) {
                uploadCover()
            } else if (songParams.bssSongFile == null) {
                uploadSongFile()
            } else {
                submitSongInfo()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        coverDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_edit_cover) {
            coverDelegate.pickImage()
        } else if (v.id == R.id.txt_agree) {
            CommonWebActivity.openUrl(context, "https://activity.musicapp.example/privacy/v-784265bd/index.html", getString(R.string.upload_protocol_title))
        } else if (v.id == R.id.upload_btn) {
            validateAndSubmit()
        }
    }


    /**
     * 上传封面
     */
    private fun uploadCover() {
        showLoading()
        coverDelegate.buildUploadTask()
                .compose(ThreadSchedulerTransformer())
                .subscribe({
                    if (!isFragmentAlive()) {
                        return@subscribe
                    }

                    releaseHelper()

                    val info = it?.info

                    if (info != null && !android.text.TextUtils.isEmpty(info.fileName)) {
                        songParams.bssCoverFile = info.fileName
                        LogUtils.info("uploadImage", "封面上传hash=" + info.getHash()
                                + "; 封面fileName=" + songParams.bssCoverFile)
                        uploadSongFile()
                    } else {
                        ToastUtils.postShortText(activity, "封面上传失败")
                        LogUtils.info("uploadImage", "上传失败")
                    }
                }, {
                    ToastUtils.showShortRes(KGCommonApplication.getContext(), R.string.upload_error)
                    releaseHelper()
                    it.printStackTrace()
                })
    }

    private fun uploadSongFile() {
        val filePath = song.filePath

        if (!FileUtils.isFileExists(filePath)) {
            ToastUtils.postShortText(KGCommonApplication.getContext(), "歌曲文件不存在")

            return
        }
        showLoading()

        val uploader = AudioUploadDelegate(KGCommonApplication.getContext())

        uploader.reset()

        uploader.setListener(object : AudioUploadDelegate.UploadListener {
            override fun onFinished(uploadFile: UploadFile, isSuccess: Boolean, step: Int, errorCode: Int, exceptionMsg: String?) {
                Log.d("UploadSongInfoEditF", "uploadFinish: isSuccess=$isSuccess,step=$step,errorCode$errorCode,exceptionMsg$exceptionMsg")
                Log.d("UploadSongInfoEditF", "uploadFinish: uploadFile.hash=${uploadFile.getMd5()}")
                if (!isFragmentAlive()) {
                    return
                }
                releaseHelper()
                if (isSuccess) {
                    songParams.bssSongFile = uploadFile.getMd5()
                    submitSongInfo()
                } else {
                    ToastUtils.postShortText(activity, "上传失败，请重试")
                }

                this@UploadSongInfoEditFragment.uploader = null

            }


            override fun onProgress(position: Long, blockUploadSize: Long) {
                Log.d("UploadSongInfoEditF", "uploadFileChangeProgress: position=$position,blockUploadSize$blockUploadSize")
            }

            override fun onBlockSaved(uploadFile: UploadFile, position: Long) {
                Log.d("UploadSongInfoEditF", "readyUploadFileBlock: ")
            }

            override fun onCancelled() {
                Log.d("UploadSongInfoEditF", "uploadCancel: ")
                this@UploadSongInfoEditFragment.uploader = null
                releaseHelper()
            }


            override fun onStep(step: Int) {
                Log.d("UploadSongInfoEditF", "uploadStep: $step")
            }

            override fun onError(msg: String, type: ProtocolErrorType, errorCode: Int, retryable: Boolean, exceptionMsg: String?) {
                if (!isFragmentAlive()) {
                    return
                }
                Log.d("UploadSongInfoEditF", "uploadNotifyFail: msg=$msg,exceptionMsg=$exceptionMsg")
                releaseHelper()
                this@UploadSongInfoEditFragment.uploader = null
            }
        });

        this.uploader = uploader

        val uploadFile = UploadFile(filePath, BSSConstants.audioBucket, true)


        AsyncRunner.getInstance().executeTask(Runnable {
            this@UploadSongInfoEditFragment.uploader?.startUpload(uploadFile)
        });
    }

    private fun submitSongInfo() {
        val params = songParams

        val hasCover = coverDelegate.hasCover()

        if (!params.isValidUpload(hasCover)) {
            ToastUtils.postShortText(context, "上传失败, 请检查参数")
            return
        }

        showLoading()


        val map = mapOf("userid" to UserSession.getUserId(),
                "token" to UserSession.getToken(),
                "songname" to params.songName,
                "singername" to params.singerName,
                "tag_id" to params.tagIds,
                "source" to params.source,
                "cover" to params.bssCoverFile,
                "filename" to params.bssSongFile,
                "timelength" to params.duration)

        RetrofitHolder.getTertiary()
                .createService(UgcApi::class.java)
                .uploadSong(map)
                .composeNetWithLifecycle(this, FragmentEvent.DESTROY_VIEW)
                .subscribe({
                    releaseHelper()

                    if (it.isStatusSuccess) {

                        EventBus.getDefault().post(PlaylistEnvelope.ofChecked(UgcSongManager.getFavoritePlaylist()))
                        EventBus.getDefault().post(UploadPlaceholder())


                        ToastUtils.showStyledToast(KGCommonApplication.getContext(), R.drawable.ic_upload_success, "上传成功", Toast.LENGTH_LONG)

                        StatisticsReporter.reportTask(AbsFunctionTask(PageEvent.UGC_UPLOAD_CLICK).setFt("成功上传"))
                        finishPage()
                    } else {
                        ToastUtils.postShortText(activity, if (it.getError().isNullOrEmpty()) "上传失败，请重试" else it.getError().toString())
                    }

                }, {
                    it.printStackTrace()
                    releaseHelper()
                    ToastUtils.showShortRes(activity, R.string.upload_error)
                })


    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    companion object {

    }
}
