/*
 * Drives a resumable multipart upload of one audio file as numbered steps: authorization,
 * multipart initiation, a part-status query, a block upload loop and a merge call. Each step
 * writes its outcome into a shared UploadStepEntity, and its nextStep field picks what runs next,
 * all synchronously on the thread that calls startUpload. Resume data (host, upload id, file hash,
 * last part number, uploaded length) is persisted per file path in BssUploadInfoCache and removed
 * when the file finishes. Block size adapts to the time the last full block took, and cancellation
 * is a flag polled between steps and before each part.
 */
package app.upload.audio;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.dj.business.upload.bss.multipart.BssUploadInfo;
import com.zaltatro.dj.business.upload.bss.multipart.ProtocolErrorType;
import com.zaltatro.dj.util.GsonUtil;

import app.upload.UploadAuthFetcher;
import app.upload.UploadFile;
import app.util.ConfigManager;
import app.util.LogUtils;
import app.util.Md5Util;
import f.j.b.v.log.StringUtils2;
import app.util2.ValueUtils;
import app.common.AppConstants;

import java.io.File;

public class AudioUploadDelegate {
    private final static String TAG = "AudioUploadDelegate";
    /**
     * Counts failed block-upload passes, not parts: the first two failures re-run steps 2 and 3,
     * and the third one ends the upload.
     */
    private final static int FAIL_UPLOAD_MAX_COUNT = 3;// 失败最大自动重试次数为3

    // * * * * * * * * * * * * * * * * * * * * * * *
    // 常量
    // * * * * * * * * * * * * * * * * * * * * * * *
    private static final int BLOCK_SIZE_M1 = 1 * 1024 * 1024;

    /**
     * 上传步骤
     */
    public static class UploadStepEntity {
        /**
         * Step to run next: 1 initiate, 2 query uploaded parts, 3 upload blocks, 4 merge, 5
         * finished without parts, 6 merged; multiUpload sets -2 when the merge fails. It starts at
         * 0, so a failed authorization leaves no step to run.
         */
        public int nextStep;
        /**
         * -2 marks a failed step, and 1 is set only after all blocks upload; dispatchNextStep
         * reads it right after step 3 to decide on a retry.
         */
        public int status;
        public AudioUploadTask uploadTask;
        /**
         * Filled by requestAuthorization; its authorization string is passed to initiation and
         * stored as the task's bucket when resuming.
         */
        public UploadAuthFetcher.AuthResult authResult;
        public int errorCode;
        public String errorMessage;
    }

    /**
     * 上传文件信息缓存
     */
    public static class BssUploadInfoCache {
        /**
         * Opened once when the class initializes; entries are keyed by the MD5 of the file path
         * and hold the BssUploadInfo as JSON, so the same path always maps to the same entry.
         */
        public static ConfigManager sUploadCache;

        static {// * * * * * * * * * *  * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
            // 静态初始化
            sUploadCache = ConfigManager.open(new File(AppConstants.UPLOAD_INFO_CACHE_PATH));
        }

        public static void save(String filePath, BssUploadInfo bssUploadInfo) {
            String cacheId = Md5Util.getMd5(filePath);
            sUploadCache.put(cacheId, GsonUtil.toJson(bssUploadInfo));
        }

        public static void remove(String filePath) {
            String cacheId = Md5Util.getMd5(filePath);
            sUploadCache.remove(cacheId);
        }

        /**
         * Returns null when no entry exists for the path; otherwise it returns a new object parsed
         * from the stored JSON, so edits to it are not stored until save is called.
         */
        public static BssUploadInfo load(String filePath) {
            BssUploadInfo bssUploadInfo = null;
            String cacheId = Md5Util.getMd5(filePath);
            String content = sUploadCache.get(cacheId);
            if (null != content) {
                bssUploadInfo = GsonUtil.gson.fromJson(content, BssUploadInfo.class);
            }
            return bssUploadInfo;
        }

        /**
         * Guarantees an entry exists, which the save and clear state methods below need: they read
         * the entry back and do nothing when it is missing.
         */
        public static BssUploadInfo loadOrCreate(String filePath) {
            BssUploadInfo bssUploadInfo = load(filePath);
            if (null == bssUploadInfo) {
                bssUploadInfo = new BssUploadInfo();
                bssUploadInfo.setFilePath(filePath);
                save(filePath, bssUploadInfo);
            }
            return bssUploadInfo;
        }

        /**
         * Read-modify-write of the stored entry: only host, id and hash change, and the part
         * fields keep their stored values.
         */
        public static void saveUploadState(String filePath, String uploadHost, String uploadId, String fileHash) {
            BssUploadInfo bssUploadInfo = load(filePath);
            if (null != bssUploadInfo) {
                bssUploadInfo.setUploadHost(uploadHost);
                bssUploadInfo.setUploadId(uploadId);
                bssUploadInfo.setFileHash(fileHash);
                save(filePath, bssUploadInfo);
            }
        }

        /**
         * Only part number and length change; the resume identifiers already stored are kept.
         */
        public static void savePartState(String filePath, int partNumber, long totalLength) {
            BssUploadInfo bssUploadInfo = load(filePath);
            if (null != bssUploadInfo) {
                bssUploadInfo.setPartNumber(partNumber);
                bssUploadInfo.setTotalLength(totalLength);
                save(filePath, bssUploadInfo);
            }
        }

        /**
         * Empties the resume identifiers and part progress but keeps the entry and its file path,
         * so the next initUpload finds nothing to resume and initiates a new multipart upload.
         */
        public static void clearUploadState(String filePath) {
            BssUploadInfo bssUploadInfo = load(filePath);
            if (null != bssUploadInfo) {
                bssUploadInfo.setUploadHost("");
                bssUploadInfo.setUploadId("");
                bssUploadInfo.setFileHash("");
                bssUploadInfo.setPartNumber(0);
                bssUploadInfo.setTotalLength(0);
                save(filePath, bssUploadInfo);
            }
        }
    }

    // * * * * * * * * * * * * * * * * * * * * * * *
    // 字段
    // * * * * * * * * * * * * * * * * * * * * * * *
    public BssUploadInfo bssUploadInfo;
    /**
     * Set from outside through setCancelled; checkCancelled consumes it, and uploadBlocks checks
     * it before sending each part.
     */
    public boolean cancelled = false;// 取消音频文件上传

    public UploadFile task;
    public UploadListener listener;
    /**
     * Compared against uploadExpendTime in milliseconds after multiplying by 1000, so with the
     * default 1000 a full block must take over 1,000,000 ms before blockSize shrinks.
     */
    public int slowThresholdSeconds = 1000;// 慢网络上传阈值
    /**
     * With the default 0, the grow branch in computeBlockSize needs uploadExpendTime below 0 ms,
     * so blocks do not grow unless this is raised.
     */
    public int fastThresholdSeconds = 0;// 快网络上传阈值
    /**
     * Starts at 512 KiB, and computeBlockSize keeps it between 256 KiB and 4 MiB unless
     * configBlockSize supplies another value.
     */
    public int blockSize = 512 * 1024;// 动态调整后的分片大小
    /**
     * Milliseconds taken by the most recent part whose size equalled blockSize; shorter tail parts
     * leave it unchanged.
     */
    public int uploadExpendTime = 0;// 上个分片上传耗时
    /**
     * Bytes per millisecond for that part, using integer division: 524,288 bytes in 2,000 ms gives
     * 262.
     */
    public int blockUploadSpeed = 0;// 分片平均上传速度
    /**
     * Created lazily on the first block pass and reused by later retries.
     */
    public AudioUploadProtocol blockSession;
    /**
     * Set in startUpload from the file length; uploadBlocks subtracts the already uploaded length
     * from it to find what is left.
     */
    public long fileSize;
    /**
     * A one-shot override: the next uploadBlocks or computeBlockSize copies it into blockSize and
     * resets it to 0.
     */
    public int configBlockSize = 0;// 重新配置后的分片大小值
    public int uploadFailCount = 0;// 记录上传失败的次数，用以上传重试
    /**
     * Set by setErrorMessage. When true, dispatchNextStep stops retrying and reports through
     * onError instead of onFinished, then clears it.
     */
    public boolean hasError;
    public String errorMessage;
    public String fileHash;// 文件MD5唯一字符串

    public AudioUploadDelegate(Context context) {
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Clears only the cancel flag and the speed; blockSize and the retry count keep their values.
     */
    public void reset() {
        blockUploadSpeed = 0;
        cancelled = false;
    }

    // 上传初始化
    public final void initUpload(UploadStepEntity uploadStepEntity) {
        String filePath = (task != null) ? task.getPath() : "";
        // Every "_done" is removed, so a path with and without that marker maps to the same cache
        // entry; an empty path skips the cache lookup below.
        filePath = filePath.replace("_done","");
        UploadAuthFetcher.AuthResult authResult = uploadStepEntity.authResult;
        // 读取上传过程中的持久化信息
        boolean hasFilePathChanged = false;
        // A cached record for another file is dropped so its upload id is not reused for this one.
        if (null != bssUploadInfo && null != bssUploadInfo.getFilePath() && !bssUploadInfo.getFilePath().equals(filePath)) {// 上传文件变更
            bssUploadInfo = null;
            hasFilePathChanged = true;
        }
        // An empty path leaves bssUploadInfo null, which forces a fresh initiation below.
        if (!StringUtils2.isEmpty(filePath)) {
            if (null == bssUploadInfo || hasFilePathChanged) {
                bssUploadInfo = BssUploadInfoCache.loadOrCreate(filePath);
            }
        }
        AudioUploadTask uploadTask = null;
        // 从缓存里取出来备用
        String uploadHost = null, uploadId = null, uploadFileHash = null;
        if (null != bssUploadInfo) {
            uploadId = bssUploadInfo.getUploadId();
            uploadHost = bssUploadInfo.getUploadHost();
            uploadFileHash = bssUploadInfo.getFileHash();
        }
        // 构造分片开始前的步骤相关信息
        if (!StringUtils2.isEmpty(uploadHost) && !StringUtils2.isEmpty(uploadId)
            && !StringUtils2.isEmpty(uploadFileHash) && uploadFileHash.equals(fileHash) && null != bssUploadInfo) {
            // Resume path: the cached host, id and hash are all non-empty and the hash equals the
            // current file's MD5, so a changed file under the same path is initiated again instead
            // of resumed.
            LogUtils.debug(TAG, "之前已经调用过上传初始化接口 uploadFileHash:" + uploadFileHash);
            // 不为0则有上传ID，说明已调用过初始化接口
            uploadTask = new AudioUploadTask();
            uploadTask.setStatus(1);
            // The id is cached as a string and parsed back with 0 as the fallback; the restored
            // part number and length tell step 3 where to continue.
            uploadTask.setUploadId(ValueUtils.parseLongOr(uploadId, 0));
            uploadTask.setHost(uploadHost);
            uploadTask.setKey(uploadHost);
            uploadTask.setBucket(authResult.authorization);
            uploadTask.setFileName(fileHash);
            uploadTask.setUnusedString(task.getSha1());
            uploadTask.setPartNumber(bssUploadInfo.getPartNumber());
            uploadTask.setTotalLength(bssUploadInfo.getTotalLength());
        } else {
            // 调用初始化上传接口
            InitUploadTask initUploadTask = new InitUploadTask();
            // The SHA-1 goes in as the extension name and the MD5 as the file name of the
            // initiation request.
            uploadTask = initUploadTask.initiate(
                authResult.authorization, task.getBucketName(), task.getSha1(), fileHash
            );
            LogUtils.debug(TAG, "上传初始化接口 fileHash:" + fileHash);
            // 保存上传ID, Host等信息
            if (null != bssUploadInfo && null != uploadTask
                && uploadTask.getStatus() == 1) {
                // Persisted only on success; the key returned by initiation is what the resume
                // path later reads back as both host and key.
                bssUploadInfo.setUploadHost(uploadTask.getKey());
                bssUploadInfo.setUploadId(String.valueOf(uploadTask.getUploadId()));
                bssUploadInfo.setFileHash(fileHash);// 保存md5，与上传接口对应
                // 保存上传状态，直到上传完成，才移除上传信息
                BssUploadInfoCache.saveUploadState(
                    bssUploadInfo.getFilePath(),
                    bssUploadInfo.getUploadHost(),
                    bssUploadInfo.getUploadId(),
                    bssUploadInfo.getFileHash()
                );
            }
        }
        if (null != uploadTask && uploadTask.getStatus() == 1) {
            String fileName = uploadTask.getHost();
            // Upload id 0 with a file name skips the parts and the merge, and step 5 reports
            // success directly. The resume path sets the MD5 as the file name, so a resumed task
            // whose id is 0 also lands here.
            if(uploadTask.getUploadId() == 0 && !TextUtils.isEmpty(uploadTask.getFileName())){
                uploadStepEntity.uploadTask = uploadTask;
                uploadStepEntity.nextStep = 5;// 无需分片上传，直接结束
            }else{
                uploadStepEntity.nextStep = 2;// 获取上传状态
                uploadStepEntity.uploadTask = uploadTask;
            }
        } else {
            // Failure leaves nextStep at 1, so dispatchNextStep runs no step and goes straight to
            // the final report; 4310 is used when initiation returned no task.
            uploadStepEntity.status = -2;
            if (null != uploadTask) {
                uploadStepEntity.errorCode = uploadTask.getErrorCode();
            } else {
                uploadStepEntity.errorCode = 4310;
            }
        }
    }

    // 步骤1: 上传初始化
    public final void initUploadStep(UploadStepEntity uploadStepEntity) {
        // Runs only after a successful authorization, because only that sets nextStep to 1.
        if (uploadStepEntity.nextStep == 1) {
            notifyStep(1);
            initUpload(uploadStepEntity);
        }
    }

    public final boolean checkCancelled(UploadStepEntity uploadStepEntity) {
        if (cancelled) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug(TAG, "getAuthorization status:" + uploadStepEntity.status);
            }
            // The flag is reset before onCancelled, so one cancel request is reported once and a
            // later upload starts uncancelled.
            cancelled = false;
            if (null != listener) {
                listener.onCancelled();
            }
            if (LogUtils.isReportEnabled() && null != bssUploadInfo) {
                LogUtils.debug(TAG, "isCancelUpload bssUploadInfo info:" + bssUploadInfo.getFileHash() + "---" + bssUploadInfo.getFilePath());
            }
            return true;
        }
        return false;
    }

    // 步骤4:POST合并阶段
    public final void multiUpload(UploadStepEntity uploadStepEntity) {
        UploadCompleter uploadCompleter = new UploadCompleter();
        // result, status： 1成功, 非1失败
        AudioUploadTask uploadTask = uploadStepEntity.uploadTask;
        UploadCompleter.CompleteResult result = uploadCompleter.completeUpload(
            uploadTask, task.getBucketName(), task.isResumable()
        );
        // Status 1 moves to step 6, which dispatchNextStep treats as success. A null result
        // changes nothing, so nextStep stays 4 and the upload ends in an unsuccessful onFinished.
        if (null != result && result.status == 1) {
            uploadStepEntity.uploadTask = uploadTask;
            uploadStepEntity.nextStep = 6;// 合并完成
            LogUtils.debug("multiUpload", result.bssFilename+"---"+result.fileKey);
        } else if (null != result){
            // -2 matches neither 5 nor 6, so the final report goes to onError if an error message
            // was set, and to onFinished with failure otherwise.
            uploadStepEntity.nextStep = -2;
            uploadStepEntity.errorCode = result.errorCode;
            uploadStepEntity.status = result.status;
            uploadStepEntity.errorMessage = result.stackTrace;
            // Stored on the task because dispatchNextStep reads it back to decide forceStop.
            uploadTask.setResultCode(result.mappedErrorCode);
            if (result.mappedErrorCode == 81010) {
                // 81010 only sets the error message; other codes go through handleErrorCode, where
                // 10000 also wipes the resume data.
                setErrorMessage(81010);
            } else {
                handleErrorCode(result.mappedErrorCode);
            }
        }
    }

    // 根据上传结果派发下一步
    public final void dispatchNextStep(UploadStepEntity uploadStepEntity) {
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug(TAG, "uploadStepEntity.nextStep and :" + uploadStepEntity.nextStep);
        }
        // 先分片再合并模式
        if (uploadStepEntity.nextStep == 2) {
            // 获取上传状态
            if (checkCancelled(uploadStepEntity)) return;
            // Each block below re-reads nextStep after the block before it has updated it, so one
            // call can fall through steps 2, 3 and 4. A step that fails leaves nextStep unchanged,
            // and the later blocks are skipped.
            notifyStep(2);
            checkUploadStatus(uploadStepEntity);
        }

        if (uploadStepEntity.nextStep == 3) {
            // 上传文件块
            if (checkCancelled(uploadStepEntity)) return;
            notifyStep(3);
            uploadFileBlocks(uploadStepEntity);
            // A failed pass goes back to step 2, so the status query can run before blocks are
            // sent again. The recursive call handles the rest of the chain and this call returns;
            // failures one and two recurse, and the third reaches the final report.
            if (uploadStepEntity.status != 1) {
                uploadFailCount++;// 记录失败的次数，用以上传重试
                AudioUploadTask uploadTask = uploadStepEntity.uploadTask;
                uploadStepEntity.errorMessage = uploadTask.getExtraInfo();
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug(TAG, "uploadFailCount = " + uploadFailCount + " exception=" + uploadTask.getExtraInfo());
                }
                // An error that set hasError, such as result code 10000, is not retried.
                if (!hasError && uploadFailCount < FAIL_UPLOAD_MAX_COUNT) {
                    uploadStepEntity.nextStep = 2;
                    dispatchNextStep(uploadStepEntity);
                    return;
                }
            }
        }
        // Reached by every path that does not recurse, so the count restarts for the next upload.
        uploadFailCount = 0;// 重置失败次数

        if (uploadStepEntity.nextStep == 4) {
            // 先分片后合并的POST合并
            if (checkCancelled(uploadStepEntity)) return;
            notifyStep(4);
            multiUpload(uploadStepEntity);
        }
        // 错误 & 成功 最终通知
        if((uploadStepEntity.nextStep == 6
            || uploadStepEntity.nextStep == 5) && null != listener){
            // Success removes the persisted resume record, so uploading the same path again starts
            // a new multipart upload.
            if (null != bssUploadInfo) {
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug(TAG, "上传成功，更新上传成功状态 fileHash:" + fileHash);
                }
                // 上传完成，移除上传信息
                BssUploadInfoCache.remove(bssUploadInfo.getFilePath());
                bssUploadInfo = null;
            }
            // The uploadStatus argument is the final step, 5 or 6.
            listener.onFinished(task, true, uploadStepEntity.nextStep, 0, uploadStepEntity.errorMessage);
        } else {
            // The cancel check comes first, so a cancelled upload reports onCancelled rather than
            // a failure.
            if (checkCancelled(uploadStepEntity)) {
                LogUtils.debug(TAG, "uploadFileHandle uploadStepEntity isCancelUpload");
            } else {
                if (null != listener) {
                    if (hasError) {
                        AudioUploadTask uploadTask = uploadStepEntity.uploadTask;
                        // forceStop is true only for result codes 10000 and 81010, the two codes
                        // that set an error message.
                        boolean forceStop = uploadTask !=null && (uploadTask.getResultCode() == 10000 || uploadTask.getResultCode() == 81010);
                        ProtocolErrorType errorType = ProtocolErrorType.protocol;
                        listener.onError(errorMessage, errorType, uploadStepEntity.errorCode, forceStop, uploadStepEntity.errorMessage);
                        hasError = false;
                    } else {
                        listener.onFinished(task, false, uploadStepEntity.nextStep, uploadStepEntity.errorCode, uploadStepEntity.errorMessage);
                    }
                }
            }
        }
    }

    // 步骤3：音频文件分片上传到bss云平台
    public final void uploadFileBlocks(UploadStepEntity uploadStepEntity) {
        if (null == blockSession) {
            blockSession = new AudioUploadProtocol();
        }
        AudioUploadTask uploadTask = uploadStepEntity.uploadTask;
        uploadTask = uploadBlocks(blockSession, uploadTask);
        if (null != uploadTask) {
            if (uploadTask.getStatus() == 1) {
                // Passing zeros makes recordPartInfo take the part number and length from the task
                // itself.
                recordPartInfo(uploadTask, 0, 0);
                uploadStepEntity.uploadTask = uploadTask;
                uploadStepEntity.nextStep = 4;// POST合并
                uploadStepEntity.status = uploadTask.getStatus();
            } else {
                uploadStepEntity.errorCode = uploadTask.getErrorCode();
                uploadStepEntity.status = -2;
                // Only result code 10000 changes anything here: it sets hasError, which blocks the
                // retry in dispatchNextStep, and clears the resume record.
                handleErrorCode(uploadTask.getResultCode());
            }
        } else {
            // A null task counts as a failed pass and can be retried.
            uploadStepEntity.status = -2;
        }
    }

    // 请求上传接口权限
    public final void requestAuthorization(UploadStepEntity uploadStepEntity) {
        UploadAuthFetcher uploadAuthFetcher = new UploadAuthFetcher();
        UploadAuthFetcher.AuthResult authResult = uploadAuthFetcher.requestUploadAuth(
            2,
            task.getBucket(),
            fileHash
        );
        // On success nextStep becomes 1. On failure it stays 0, so no step runs and
        // dispatchNextStep reports onFinished with failure and the error code, which is 4210 when
        // no result came back.
        if (null != authResult && authResult.status == 1) {
            uploadStepEntity.authResult = authResult;
            uploadStepEntity.nextStep = 1;// 上传初始化
        } else {
            uploadStepEntity.status = -2;
            if (null != authResult) {
                uploadStepEntity.errorCode = authResult.errorCode;
                uploadStepEntity.errorMessage = authResult.errorMessage;
            } else {
                uploadStepEntity.errorCode = 4210;
                uploadStepEntity.errorMessage = "authorization error";
            }
        }
    }

    // 错误处理
    public final void handleErrorCode(int errorCode) {
        // Only 10000 is acted on; every other code is ignored here.
        switch (errorCode) {
            case 10000: {
                // 设置错误提示并清除断点续传信息
                setErrorMessage(errorCode);
                clearUploadInfo();
                break;
            }
            default:
                break;
        }
    }

    public final void clearUploadInfo() {
        // 清理上传信息
        if (null != bssUploadInfo) {
            // Both the stored entry and the in-memory copy are emptied, because initUpload reads
            // the in-memory copy and would otherwise resume with the old upload id.
            BssUploadInfoCache.clearUploadState(bssUploadInfo.getFilePath());
            if (null != bssUploadInfo) {
                bssUploadInfo.setUploadHost("");
                bssUploadInfo.setUploadId("");
                bssUploadInfo.setFileHash("");
                bssUploadInfo.setPartNumber(0);
                bssUploadInfo.setTotalLength(0);
            }
        }
    }

    public final void setBlockPart(AudioUploadTask uploadTask, int partNumber, long offset,
             long curUploadSize) {
        // Loads the part that the next uploadPart call sends: its number, its byte length and its
        // starting offset in the file.
        uploadTask.setPartNumber(partNumber);
        uploadTask.setPartSize((int) curUploadSize);
        uploadTask.setOffset((int) offset);
    }

    // 分块上传，从已上传的字节数处继续
    public final AudioUploadTask uploadBlocks(AudioUploadProtocol uploadProtocol,
                                         AudioUploadTask uploadTask) {
        uploadTask.setFile(task.getFile());
        uploadTask.setFileName(fileHash);
        // A pending override applies before the loop, so even the first part uses it.
        if (configBlockSize > 0) {
            LogUtils.debug(TAG, "合成阶段网络发生了变化 重置初始分片大小值mCurConfigBlockSize:" + configBlockSize);
            blockSize = configBlockSize;
            configBlockSize = 0;
        }
        int partNumber = uploadTask.getPartNumber();// 先获取上一个分片序号, 再加一计算下一个需要的分片号
        // Resume point: with fileSize 1,300,000 and 524,288 bytes already recorded, 775,712 bytes
        // remain, starting at offset 524,288.
        long remainUpload = fileSize - uploadTask.getTotalLength();
        long offset = uploadTask.getTotalLength();// 偏移位置为已上传数据总大小
        partNumber += 1;// 逻辑分片序号从1开始
        // A recorded length larger than fileSize cannot be resumed; error 11 with status 0 sends
        // the pass into the retry path.
        if (remainUpload < 0) {
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug(TAG, "remainUpload:" + remainUpload);
            }
            uploadTask.setErrorCode(11);
            uploadTask.setStatus(0);
            return uploadTask;
        }
        long curUploadSize = 0;
        long blockStartTime;
        if (null != listener) {
            // Reports the bytes already recorded as uploaded before any part is sent.
            listener.onBlockSaved(task, uploadTask.getTotalLength());
        }
        while (remainUpload > 0) {
            blockStartTime = System.currentTimeMillis();
            curUploadSize = blockSize;
            // The first part of a fresh upload uses blockSize as it is, and every later part goes
            // through computeBlockSize. With blockSize 512 KiB and fileSize 1,300,000 the parts
            // are 524,288 and 524,288; then computeBlockSize still returns 524,288, and the clamp
            // below cuts the third part to the remaining 251,424.
            if (offset > 0) {
                curUploadSize = computeBlockSize(uploadTask, task.getLength());
            }
            if (remainUpload < curUploadSize) {
                curUploadSize = remainUpload;
                setBlockPart(uploadTask, partNumber, offset, curUploadSize);
            } else {
                setBlockPart(uploadTask, partNumber, offset, curUploadSize);
            }
            // Checked after the part is set up but before it is sent. Breaking here returns the
            // task without touching its status, and the next checkCancelled in dispatchNextStep
            // reports the cancel.
            if (cancelled) {// 取消文件上传
                break;
            }
            // 进度回调
            if (null != listener) {
                // Progress is reported before the part is sent, as this part's end offset and its
                // size.
                listener.onProgress(offset + curUploadSize, curUploadSize);
            }
            uploadProtocol.uploadPart(uploadTask, task.getBucketName());// 调用分块上传接口
            // Timing is taken only for full-size parts, so a short tail part cannot shrink the
            // next block size.
            if (blockSize == curUploadSize) {
                uploadExpendTime = (int) (System.currentTimeMillis() - blockStartTime);
                if (uploadExpendTime > 0) {
                    blockUploadSpeed = (int) (curUploadSize / uploadExpendTime);
                }
                if (LogUtils.isReportEnabled()) {
                    LogUtils.debug(TAG, "mUploadExpendTime = " + uploadExpendTime
                        + ", blockSize:" + curUploadSize + ", mBlockUploadSpeed:" + blockUploadSpeed);
                }
            }
            if (LogUtils.isReportEnabled()) {
                LogUtils.debug(TAG,
                    "uploadingFileBlock remainUpload:" + remainUpload + " offset:" + offset + " uploadFile.status:" + uploadTask.getStatus());
            }
            if (uploadTask.getStatus() != 1) {
                // On failure the task's part number goes back to the last part that succeeded, so
                // a retry continues after it; for the first part this is 0.
                setBlockPart(uploadTask, partNumber - 1, offset, curUploadSize);
                break;
            } else {
                onBlockUploaded((int)curUploadSize);// 若上传成功，才走下面的步骤；否则可能是失败了需要重试
            }
            // 记录首次上传成功
            if (partNumber == 1) {
                recordPartInfo(uploadTask, partNumber, curUploadSize);
            }
            remainUpload = remainUpload - curUploadSize;
            offset = offset + curUploadSize;
            partNumber = partNumber + 1;
        }
        return uploadTask;
    }

    public final void setErrorMessage(int errorCode) {
        // hasError is set for every code, but only 81010 and 10000 get a message; other codes keep
        // the previous one.
        hasError = true;
        switch (errorCode) {
            case 81010:{
                errorMessage = "传输文件数据错误，请重试上传或者切换网络后重试上传";
                break;
            }
            case 10000: {
                errorMessage = "分块上传错误，请重试上传";
                break;
            }
        }
    }

    public final void onBlockUploaded(int originSize) {

    }

    // 记录已上传的文件大小
    public final void recordPartInfo(AudioUploadTask uploadTask,int partNumber, long originSize) {
        if (null != uploadTask && null != bssUploadInfo) {
            // The task's own part number wins when it is positive.
            partNumber = (uploadTask.getPartNumber() > 0) ? uploadTask.getPartNumber() : partNumber;
            // A positive argument is used only while the task has no length yet, and a zero
            // argument always takes the task's length. For the first part of a fresh upload, task
            // length 0 and originSize 524,288 store 524,288 as part 1.
            originSize = (originSize > 0) ? ((uploadTask.getTotalLength() > 0) ? uploadTask.getTotalLength() : originSize) : uploadTask.getTotalLength();
            int totalLength = (int) originSize;
            // Nothing is saved when the chosen length is 0, so an empty pass does not overwrite
            // stored progress.
            if (totalLength > 0) {
                bssUploadInfo.setPartNumber(partNumber);
                bssUploadInfo.setTotalLength(totalLength);
                // 保存文件信息
                BssUploadInfoCache.savePartState(
                    bssUploadInfo.getFilePath(),
                    bssUploadInfo.getPartNumber(),
                    bssUploadInfo.getTotalLength()
                );
            }
        }
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    // 步骤2：上传状态获取
    public final void checkUploadStatus(UploadStepEntity uploadStepEntity) {
        AudioUploadTask uploadTask = uploadStepEntity.uploadTask;
        // A task with no uploaded length skips the query and goes straight to block upload, unless
        // its result code is 10001, which forces the query.
        if (null != uploadTask && uploadTask.getTotalLength() == 0
            && uploadTask.getResultCode() != 10001) {
            uploadStepEntity.nextStep = 3;// 上传文件块
            return;
        }
        PartNumberQuery partNumberQuery = new PartNumberQuery();
        partNumberQuery.queryPartNumber(uploadTask, task.getBucketName(), task.isResumable());
        // The query updates the task's status, and that status decides the next step.
        if (uploadTask.getStatus() == 1) {
            uploadStepEntity.uploadTask = uploadTask;
            uploadStepEntity.nextStep = 3;// 上传文件块
        } else {
            // On failure nextStep stays 2, so dispatchNextStep skips steps 3 and 4 and reports.
            uploadStepEntity.errorCode = uploadTask.getErrorCode();
            uploadStepEntity.status = uploadTask.getStatus();
            uploadStepEntity.errorMessage = uploadTask.getExtraInfo();
            handleErrorCode(uploadTask.getResultCode());
        }
    }

    public final void notifyStep(int step) {
        if (null != listener) {
            listener.onStep(step);
        }
    }

    /**
     * Used for the file checks in startUpload before any step runs; it always reports error code
     * -1 and no force stop.
     */
    public final void notifyError(String message, ProtocolErrorType errorType, String exception) {
        if (null != listener) {
            listener.onError(message, errorType, -1, false, exception);
        }
    }

    public final long computeBlockSize(AudioUploadTask uploadTask, long totalLength) {
        long unUploadFileSize = 0;// 剩余未上传文件大小
        int curUploadSize = 0;// 本次真正上传的分块大小，可能小于预定义分片大小
        // 若上传过某分块，则重置未上传文件大小
        if (null != uploadTask && uploadTask.getPartSize() > 0 && totalLength > 0) {
            // The remaining size is the total length minus the last part's size; for the second
            // part that is exactly what is left.
            unUploadFileSize = totalLength - uploadTask.getPartSize();
        }
        // 动态调整分块大小
        if (configBlockSize > 0) {// 合成阶段网络发生了变化
            LogUtils.debug(TAG, "重置初始分片大小值mCurConfigBlockSize:" + configBlockSize);
            blockSize = configBlockSize;
            configBlockSize = 0;
        } else {
            // Slow examples: 3 MiB becomes 2 MiB, 2 MiB halves to 1 MiB, 512 KiB halves to 256
            // KiB, and 256 KiB stays at the 256 KiB floor.
            if (uploadExpendTime > 0 && uploadExpendTime > (slowThresholdSeconds * 1000)) {// 上传分块耗时阈值，单位毫秒
                if (blockSize > BLOCK_SIZE_M1 * 2) {// 大于2M，缩小一个BLOCK_SIZE_M1大小
                    blockSize -= BLOCK_SIZE_M1;
                } else {// 折半，下限为256K
                    blockSize = (blockSize / 2 > 256 * 1024) ? (blockSize / 2) : (256 * 1024);
                }
            }
            // Fast examples, possible only when fastThresholdSeconds is positive and below the
            // slow threshold: 512 KiB doubles to 1 MiB, 2 MiB doubles to the 4 MiB cap, and 3 MiB
            // grows to 4 MiB. The slow and fast conditions cannot both hold in one call.
            if (uploadExpendTime > 0 && uploadExpendTime < (fastThresholdSeconds * 1000) && fastThresholdSeconds < slowThresholdSeconds) {
                if (blockSize > BLOCK_SIZE_M1 * 2) {// 大于2M，增大一个BLOCK_SIZE_M1大小，上限为BLOCK_SIZE_M1*4
                    blockSize = blockSize + BLOCK_SIZE_M1 <= BLOCK_SIZE_M1 * 4 ? blockSize + BLOCK_SIZE_M1 : BLOCK_SIZE_M1 * 4;
                } else {// 翻倍，上限为BLOCK_SIZE_M1*4
                    blockSize = blockSize * 2 < BLOCK_SIZE_M1 * 4 ? blockSize * 2 : BLOCK_SIZE_M1 * 4;
                }
            }
        }
        curUploadSize = blockSize;
        // 剩余未上传大小不足一个分片或接近分片大小时，本次直接上传剩余部分
        if (unUploadFileSize > 0) {// 大于0才需要判断文件剩余分块空间大小
            // Tail merge: at blockSize 256 KiB with 300,000 bytes remaining, one part of 300,000
            // is sent instead of 262,144 plus 37,856; above 256 KiB, the limit for this merge is
            // 512 KiB.
            if (curUploadSize > unUploadFileSize) {// 未上传文件大小小于分片大小，则直接取unUploadFileSize
                curUploadSize = (int) unUploadFileSize;
            } else if ((blockSize > 256 * 1024 && unUploadFileSize < 512 * 1024)
                || (blockSize == 256 * 1024 && unUploadFileSize < 256 * 1024 + 128 * 1024)) {
                curUploadSize = (int) unUploadFileSize;
            }
        }
        LogUtils.debug(TAG, "当前动态调整后分片大小dynamicBlockSize:" + blockSize
            + ", 本次分片最终上传大小getCurBlockSize:" + curUploadSize
            + ", 文件还未上传大小unUploadFileSize:" + unUploadFileSize
            + ", 上个完整分片上传时长 mUploadExpendTime:" + uploadExpendTime);
        return curUploadSize;
    }

    /**
     * 开始上传文件
     * @param uploadFile 待上传的文件
     */
    public void startUpload(UploadFile uploadFile) {
        // task is assigned before the checks, and fileSize is captured inside the condition.
        task = uploadFile;
        if (null == uploadFile || (fileSize = uploadFile.getLength()) <= 0) {
            notifyError("文件不存在或文件为空", ProtocolErrorType.client, "file not exist");
            return;
        }
        fileHash = uploadFile.getMd5();
        // The MD5 is required: the auth request, initiation and resume matching all use it.
        if (TextUtils.isEmpty(fileHash)) {
            notifyError("文件hash为空", ProtocolErrorType.client, "fileHash empty");
            return;
        }
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug(TAG, "startUploadFile fileHash :" + fileHash);
        }
        // Per-upload error state is reset here, not in reset.
        hasError = false;// 标识是否有错误
        errorMessage = null;// 错误显示提示
        uploadFailCount = 0;// 重置失败次数
        // 请求上传信息
        UploadStepEntity uploadStepEntity = new UploadStepEntity();
        // These three calls run in order on this thread, each reading the nextStep left by the one
        // before, so the upload's outcome is reported before startUpload returns.
        requestAuthorization(uploadStepEntity);
        initUploadStep(uploadStepEntity);
        dispatchNextStep(uploadStepEntity);
    }

    /**
     * onFinished's uploadStatus receives the final nextStep value: 5 or 6 on success, otherwise
     * the step where the upload stopped.
     */
    public static interface UploadListener {
        void onCancelled();
        void onStep(int step);
        void onProgress(long current, long block);
        void onBlockSaved(UploadFile task, long uploadedSize);
        void onFinished(UploadFile task, boolean uploadSucceed, int uploadStatus,
                        int errorCode, String exception);
        void onError(String message, ProtocolErrorType errorType, int errorCode,
                     boolean forceStop, String exception);
    }
}
