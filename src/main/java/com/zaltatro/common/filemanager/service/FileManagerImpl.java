/*
 * Turns requests to download or cache audio into file records, download-progress records and
 * holder links in the local store, and then into jobs that RuntimeManager runs. getInstance builds
 * one instance and calls init, which creates the directory manager and connects it and an error
 * callback to the RuntimeManager singleton; nearly every other method dereferences runtimeMgr or
 * dirMgr, so those methods depend on init having run. The single and batch add paths both look up
 * an existing record by file user key and decide whether the saved file is complete, needs a fresh
 * temp path, or needs a new record, and then build a RuntimeManager.JobForFile. The encryption and
 * monthly-pay flags come from policy helpers keyed on class id and holder type, and the encryption
 * switch is read from config once and then cached. The query, delete and stream methods mostly
 * forward to KGRecordManager, DjFileStore, DownloadInfoDao or the download engine.
 */
package com.zaltatro.common.filemanager.service;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileInteractiveEventListener;
import com.zaltatro.common.filemanager.IFileManagerService;
import com.zaltatro.common.filemanager.KGDirectoryManager;
import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.KGRecordManager;
import com.zaltatro.common.filemanager.downloadengine.TrackerExtraParam;
import com.zaltatro.common.filemanager.downloadengine.stream.EngineInputStream;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.entity.StreamResult;
import com.zaltatro.common.filemanager.job.RuntimeFile;
import com.zaltatro.common.filemanager.job.RuntimeManager;
import com.zaltatro.common.musicfees.mediastore.entity.TrackerInfo;
import com.zaltatro.common.utils.DelFile;

import app.account.CommonSettingPrefs;
import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.common.AppConstants;
import app.util.FileUtils;
import app.util.LogUtils;
import app.core.common.util.Md5Utils;
import app.album.classification.DownloadInfoDao;
import app.album.classification.DjFileStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManagerImpl extends IFileManagerService.Stub {
    public static final String TAG = FileManagerImpl.class.getSimpleName();
    /**
     * Volatile so that a thread which passes the unsynchronized null check in getInstance sees the
     * fully assigned object.
     */
    public volatile static FileManagerImpl instance;

    /**
     * Double-checked locking. An exception from init is caught and ignored, so the instance is
     * still published and keeps whatever fields init managed to set before the exception.
     */
    public static FileManagerImpl getInstance() {
        if (instance == null) {
            synchronized (FileManagerImpl.class) {
                if (instance == null) {
                    // The object is built and initialised in a local variable and assigned to
                    // instance only afterwards, so other threads never obtain it before init has
                    // run.
                    FileManagerImpl created = new FileManagerImpl();
                    try {
                        created.init();
                    } catch (Exception e) {
                    }
                    instance = created;
                }
            }
        }

        return instance;
    }

    /**
     * Shared RuntimeManager singleton. It stays null until init runs, and nearly every forwarding
     * method below dereferences it.
     */
    public RuntimeManager runtimeMgr;
    public KGDirectoryManager dirMgr;

    /**
     * Safe to call more than once: each field is created only while it is null, so a repeat call
     * does not bind the handler or register the callback again. dirMgr is created first because
     * setKGDirectoryManager passes it into the runtime manager.
     */
    @Override
    public void init() throws RemoteException {
        if (dirMgr == null) {
            dirMgr = new KGDirectoryManager();
        }
        if (runtimeMgr == null) {
            runtimeMgr = RuntimeManager.getInstance();
            runtimeMgr.bindHanlder();
            runtimeMgr.setKGDirectoryManager(dirMgr);
            runtimeMgr.registerDownRecordErrorCallback(downloadRecordErrorCallback);
        }
    }

	@Override
	public void generateShareSeed(String arg0, String arg1, int arg2) throws RemoteException {

	}

    /**
     * Public single-file entry. It forwards with playble and isMusic both false.
     */
    @Override
    public KGDownloadJob addDownloadFile(KGFile kgFile, FileHolder holder, boolean immediatelyStart,
            int kbps) throws RemoteException {
        return addDownloadFile(kgFile, holder, immediatelyStart, false, false, kbps);
    }

    /**
     * Counts only jobs with an id above zero. A file that is already complete returns a job with
     * id 0, and an invalid file returns null, so neither is counted. For example, three inputs
     * where one is already finished with immediatelyStart true give a count of 2. A null array
     * throws on length.
     */
    @Override
    public int addDownloadFiles(KGFile[] kgFiles, FileHolder holder, boolean immediatelyStart) throws RemoteException {
        int count = 0;
        for (int i = 0; i < kgFiles.length; i++) {
            KGDownloadJob job = addDownloadFile(kgFiles[i], holder, immediatelyStart, 0);
            if (job != null && job.getJobID() > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns one slot per input, in input order: 0 for a completed file that still has to be
     * moved, a job id when a job was generated, and -1 when the input has no valid fileid. Jobs
     * are generated but never started here. Unlike the single add path, this method does not
     * rebuild the file user key; it uses the caller's key as given. Inputs are keyed by that user
     * key, so duplicates collapse to the last one.
     */
    @Override
    public long[] addDownloadFilesReturnIds(KGFile[] kgFiles, FileHolder holder, boolean immediatelyStart) throws RemoteException {
        // Read once so that every temp path in the batch uses the same naming setting.
        boolean shortName = checkShortName();
        // Records already in the store, keyed by user key. Their paths are preferred later when
        // jobs are built.
        HashMap<String, KGFile> kgFileMap = new HashMap<String, KGFile>();
        // Inputs with no stored record. They are bulk inserted and then reloaded to obtain ids.
        HashMap<String, KGFile> addFileMap = new HashMap<String, KGFile>();
        // Complete files that fileShouldMoveTo reported as not yet moved. These get 0 in the
        // result and no job.
        HashMap<String, KGFile> needMovedFile = new HashMap<String, KGFile>();
        // Complete files. After their job is generated they are marked done with
        // initDownloadFile(id, true).
        HashMap<String, KGFile> doneFile = new HashMap<String, KGFile>();
        // Files that received this holder during this call. Membership becomes the needInit flag
        // of the job.
        HashMap<String, KGFile> newHolderFiles = new HashMap<String, KGFile>();
        // Download-progress records of existing files with a path, passed into the
        // downloading-info statistics.
        HashMap<String, KGFileDownloadInfo> infos = new HashMap<String, KGFileDownloadInfo>();
        // Validation: class 1 needs a 32-character music hash and file hash and a quality other
        // than NONE, while classes 8 and 10 only need a valid file hash. Skipped entries enter
        // neither map, so their result slot depends only on the fileid they arrived with.
        for (int i = 0; i < kgFiles.length; i++) {
            if(!TextUtils.isEmpty(kgFiles[i].getMusichash())){
                if(kgFiles[i].getClassid() == 1){
                	if(!isHashValid(kgFiles[i].getMusichash()) || !isHashValid(kgFiles[i].getFilehash())
							|| kgFiles[i].getQualitytype() == AudioQuality.QUALITY_NONE.getType()){
						continue;
					}
                } else if(kgFiles[i].getClassid() == 8
						|| kgFiles[i].getClassid() == 10) {
                	if(!isHashValid(kgFiles[i].getFilehash())) {
                		continue;
					}
				}
            } else {
				// Without a music hash, the file must have a user download URL. Failing that, its
				// file user key is used as the single URL, and a file with neither is skipped.
				if(TextUtils.isEmpty(kgFiles[i].getUserDownloadUrl())) {
					if(TextUtils.isEmpty(kgFiles[i].getFileuserkey())) {
						continue;
					} else {
						kgFiles[i].setUserDownloadUrls(new String[]{kgFiles[i].getFileuserkey()});
					}
				}
            }

        	// The selector depends on canUseEncryptDownload. True allows a merely available file
        	// to be chosen. False forces a download and skips candidates whose user key starts
        	// with "/".
        	KGFile fileSaved = DjFileStore.findByUserKey(kgFiles[i].getFileuserkey(), KGFileFilterOne.makeOfEncryptDownload(kgFiles[i].canUseEncryptDownload()));
            if(fileSaved != null) {
				if (LogUtils.toastEnabled) {
					LogUtils.info("gehu.downloadFile", "[" + kgFiles[i].getFilepath() + " ," + kgFiles[i].getMusicname() + " ,"
							+ kgFiles[i].getTargetDir() + " ," + kgFiles[i].getExtname() + " ]");
					LogUtils.info("gehu.tmpFile", "[" + fileSaved.getFilepath() + " ," + fileSaved.getMusicname() + " ,"
							+ fileSaved.getTargetDir() + " ," + fileSaved.getExtname() + " ]");
				}
				kgFileMap.put(fileSaved.getFileuserkey(), fileSaved);
				// The encrypt flag is only raised on the stored record here, never cleared.
				if(kgFiles[i].isEncryptDownload()){
					fileSaved.setEncryptDownload(true);
				}
				// Copying the stored id and path onto the caller's object gives it a fileid for
				// the final loop. It also keeps the old path, which the loop below may replace on
				// the stored record only.
				kgFiles[i].setFileid(fileSaved.getFileid());
				kgFiles[i].setFilepath(fileSaved.getFilepath());
				if (TextUtils.isEmpty(kgFiles[i].getExtname()) && !TextUtils.isEmpty(fileSaved.getExtname())) {
					kgFiles[i].setExtname(fileSaved.getExtname());
				}
			} else {
            	addFileMap.put(kgFiles[i].getFileuserkey(), kgFiles[i]);
            }
        }
        //为已经下载的文件设置下载地址
        for (Map.Entry<String, KGFile> fileEntry : kgFileMap.entrySet()) {
            KGFile fileSaved = fileEntry.getValue();
            boolean largeFileStreamEnabled = fileSaved.isHugeFile();
            long id = fileSaved.getFileid();

            // The encryption flag and temp path are computed for every existing record, even
            // though the done branch never uses them.
            boolean encryptEnabled = policyEncryption(holder.getHoldertype(), fileSaved.getClassid());
            String generateTempPath = dirMgr.generateTempFilePath(holder.getHoldertype(), fileSaved.getMusicname(),
                    fileSaved.getMusichash(), fileSaved.getQualitytype(), fileSaved.getFilehash(),
                    fileSaved.getExtname(), fileSaved.getUserDownloadUrl(), fileSaved.getClassid(), shortName,encryptEnabled, fileSaved.getMixId(),
                    fileSaved.isHugeFile(), fileSaved.isForcePlay());

            List<FileHolderType> fileholderTypes = null;
            // fileholderTypes is read before the new holder is added, so it lists only the
            // previous holder types. It stays null when this holder was already attached, which
            // suppresses the already-complete notification.
            if (!KGRecordManager.isHolderExist(id, holder)) {
                fileholderTypes = KGRecordManager.getFileHolderTypesOfFile(id);
                KGRecordManager.addHolderToFileId(id, holder);
                newHolderFiles.put(fileSaved.getFileuserkey(), fileSaved);
            }

            if (!TextUtils.isEmpty(fileSaved.getFilepath())) {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(TAG, "file find id:" + id + ", size:" + fileSaved.getFilesize());
                }

                KGFileDownloadInfo info = KGRecordManager.getDownloadInfoByid(id);
                infos.put(fileSaved.getFileuserkey(), info);

                boolean isDone = false;

                // Complete means: state 1, a positive size, downloaded bytes equal to total bytes,
                // and a readable, valid file. For example, 4000000 of 4000000 bytes counts as
                // done, but 3999999 of 4000000 falls to the else branch.
                if (info != null && info.getDownloadState() == 1 && info.getFileSize() > 0 && info.getDownloadSize() == info.getFileSize()
                                && FileUtils.isFileReadable(fileSaved.getFilepath()) && FileUtils.isFileValid(fileSaved.getFilepath())) {// 完成的任务
                    isDone = true;
                }

                 if (isDone) {
                    if (!immediatelyStart) {// 不需要转移的，只设置
                        doneFile.put(fileSaved.getFileuserkey(), fileSaved);
                    } else {
                        String title = fileSaved.getMusicname();
                        if (LogUtils.toastEnabled) {
                            LogUtils.debug(TAG, "file:" + title + " is done,extname:" + fileSaved.getExtname());
                        }
                            // A non-null result counts the file as done. A null result puts it in
                            // needMovedFile, which returns 0 and builds no job for it.
                            String afterMoved = dirMgr.fileShouldMoveTo(fileSaved.getFilepath(),
                                    fileSaved.getTargetPath(), title,fileSaved.getExtname(),fileSaved.getQualitytype(), holder.getHoldertype(), fileSaved.isEncryptDownload());
                            if (afterMoved != null) {// 已移动的
                                doneFile.put(fileSaved.getFileuserkey(), fileSaved);
                            } else {
                            	needMovedFile.put(fileSaved.getFileuserkey(), fileSaved);
                                if (fileholderTypes != null) {//拿到现在的holder
                                    FileHolderType fileHolderType = FileHolderType.make(holder.getHoldertype());
                                    // Remote listeners are told the file is already complete only
                                    // when this holder's type is new compared with the previous
                                    // holders.
                                    if (!fileholderTypes.contains(fileHolderType)) {//fileHolderType是新的，fileholderTypes是之前的
                                        // 通知远程调用者，此文件已下载完成
                                        runtimeMgr.notifyEventDownloadCompleteAlready(fileSaved.getFileuserkey(), fileSaved.getFileid(),
                                                fileholderTypes.toArray(new FileHolderType[0]), fileHolderType, false);
                                    }
                                }
                            }
                    }// end immediatelyStart = true;

                } else
                {
                    // With no progress record, a non-local holder, or a file missing on disk, gets
                    // a fresh temp path and a progress record at zero. A local holder whose file
                    // exists is left untouched.
                    if (info == null) {
                        if (FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType() != holder.getHoldertype()
                                || !FileUtils.isFileExist(fileSaved.getFilepath())) {// 非本地的，或文件不存在的
                            // 设置文件存储路径
                            fileSaved.setFilepath(generateTempPath);
                            // 更新路径
                            KGRecordManager.updateFilePath(id, generateTempPath);

                            KGRecordManager.insertDownloadInfo(id, 0, "", fileSaved.getFilepath(),
                                    fileSaved.getFilehash(), 0, fileSaved.getMusichash(),fileSaved.getFileuserkey());
                        }
                    } else if (info.getDownloadState() == 1) {// 已经下载完成的件移动路径
                        // A record in state 1 that failed the completeness test is restarted at
                        // the new temp path: the runtime state is reset, the state is set to 0,
                        // and progress is zeroed when it had reached the full size.
                        runtimeMgr.initDownloadFile(id, false);
                        DownloadInfoDao.updateStateAndPath(id, 0, generateTempPath);
                        if (info.getDownloadSize() == info.getFileSize()) {
                            // 记录下载进度为0
                            DownloadInfoDao.updateSizes(id, 0, info.getFileSize());
                        }
                        // 设置文件存储路径
                        fileSaved.setFilepath(generateTempPath);
                        DjFileStore.updateFilePath(id, generateTempPath);

                        // A huge file is streamed, so no placeholder file is created for it. A
                        // failure to create the file is only logged and does not stop the batch.
                        File file = new DelFile(generateTempPath);
                        try {
                            if (!largeFileStreamEnabled) {
                                // 创建文件
                                file.createNewFile();
                            }
                        } catch (IOException e) {
                            LogUtils.handleException(e);
                        }
                    } else {// 修改下载文件路径
                        // 设置文件存储路径
                        fileSaved.setFilepath(generateTempPath);
                        // 更新路径
                        KGRecordManager.updateFilePath(id, generateTempPath);


                        if (!TextUtils.isEmpty(info.getTempPath())) {
                            // isCache is true only when the old temp path ends with one of the two
                            // temp suffixes. Any other ending gives false, and the old file is
                            // kept.
                            boolean isCache = (!info.getTempPath().endsWith(AppConstants.TEMP_FILE_SUFFIX) && !info.getTempPath().endsWith(AppConstants.TEMP_FILE_SUFFIX_2)) ? false : true;
                            // When encryption applies and the old cache file exists, it is deleted
                            // with flag 8, its in-memory progress is dropped, and the record
                            // restarts at 0 bytes on the new path.
                            if (encryptEnabled && isCache){
                                    //实际路径存在才做记录处理
                                if (FileUtils.isFileExist(info.getTempPath())) {
                                    FileUtils.deleteFileWithFlag(info.getTempPath(), 8);
                                    RuntimeFile.removeDownloadProgressInfo(info.getTempPath());
                                    // 更新下载状态为0%
                                    DownloadInfoDao.updateStateAndPath(id, 0, generateTempPath);
                                    // 记录下载进度为0
                                    DownloadInfoDao.updateSizes(id, 0, info.getFileSize());
                                }
                            }
                        }
                    }
                }// end 未完成路径

            } else
            {// 文件路径空的
                // With no stored path, the record simply adopts the generated temp path in state
                // 0.
                fileSaved.setFilepath(generateTempPath);
                // 更新路径
                KGRecordManager.updateFilePath(id, generateTempPath);
                DownloadInfoDao.updateStateAndPath(id, 0, generateTempPath);
                File file = new DelFile(generateTempPath);
                try {
                    if (!largeFileStreamEnabled) {
                        // 创建文件
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    LogUtils.handleException(e);
                }
            }
        }
        // New files get their temp path before insertion, because the bulk insert stores the path
        // that is set on each object.
        for (KGFile kgFile : addFileMap.values()) {
            boolean encryptEnabled = policyEncryption(holder.getHoldertype(), kgFile.getClassid());
            kgFile.setFilepath(dirMgr.generateTempFilePath(holder.getHoldertype(), kgFile.getMusicname(), kgFile.getMusichash(),
                    kgFile.getQualitytype(), kgFile.getFilehash(), kgFile.getExtname(), kgFile.getUserDownloadUrl(), kgFile.getClassid(), shortName, encryptEnabled, kgFile.getMixId(), kgFile.isHugeFile(), kgFile.isForcePlay()));
        	//音乐库文件
            kgFile.setIsFromYueKu(true);
        }
        // 批量插入文件记录
        KGRecordManager.bulkInsertKGFile(addFileMap.values().toArray(new KGFile[0]));

        // 重新获取带id的文件记录
        ArrayList<KGFile> fileWithIds = KGRecordManager.getKGFileInUserKey(addFileMap.values());
        // Both arrays are sized by the reloaded list, not by addFileMap. Only files that actually
        // came back with an id get progress records and holder links.
        KGFileDownloadInfo[] downloadInfos = new KGFileDownloadInfo[fileWithIds.size()];
        long[] jobids = new long[fileWithIds.size()];

        for (int i = 0; i < fileWithIds.size(); i++) {
            KGFile kgFileWithId = fileWithIds.get(i);

            //插入 下载记录
            KGFileDownloadInfo downloadInfo = new KGFileDownloadInfo();
            // A new progress record starts with an empty URL and uses the generated temp path as
            // its temp path.
            downloadInfo.setFileID(kgFileWithId.getFileid());
            downloadInfo.setFileSize(kgFileWithId.getFilesize());
            downloadInfo.setDownloadUrl("");
            
            downloadInfo.setTempPath(kgFileWithId.getFilepath());
            downloadInfo.setFileHash(kgFileWithId.getFilehash());
            
            downloadInfo.setMusicHash(kgFileWithId.getMusichash());
            downloadInfo.setFilekey(kgFileWithId.getFileuserkey());
            downloadInfos[i] = downloadInfo;

            //为新添加的文件设置id
            if (addFileMap.get(kgFileWithId.getFileuserkey()) != null) {
                // addFileMap holds the very objects from kgFiles, so setting the id here also sets
                // it on the caller's array entry. With duplicate keys, only the last object stored
                // under that key receives the id.
                addFileMap.get(kgFileWithId.getFileuserkey()).setFileid(kgFileWithId.getFileid());
            }
            jobids[i] = kgFileWithId.getFileid();
        }
        if (addFileMap.size() != fileWithIds.size()) {
            for (KGFile kgFile : addFileMap.values()) {
                kgFile.getFileid();
            }
        }

        // Inserted after the loop so that every fileid is already known.
        KGRecordManager.bulkInsertDownloadInfo(downloadInfos);

        // 添加holder
        KGRecordManager.bulkInsertFileHolder(jobids, holder.getHoldername(), holder.getHoldertype());

        // Result array in input order.
        long ids[] = new long[kgFiles.length];
        for (int i = 0; i < kgFiles.length; i++) {
            // Completed files that still need moving get 0, and no job is built for them.
            if (needMovedFile.containsKey(kgFiles[i].getFileuserkey())) {
                // 需要移动的直接返回0
                ids[i] = 0;
            } else  if (kgFiles[i].getFileid() >= 0) {

                    // kgFiles[i] still holds the path copied before reconciliation. If the stored
                    // record was switched to a temp path, lastFile carries that newer path and is
                    // preferred below.
                    KGFile kgFileWithId = kgFiles[i];
                    String filePath = kgFileWithId.getFilepath();
                    {
                        // 已经在数据库的，用lastfile中的 filepath
                        KGFile lastFile = kgFileMap.get(kgFileWithId.getFileuserkey());
                        if (lastFile != null && !TextUtils.isEmpty(lastFile.getFilepath())) {
                            filePath = lastFile.getFilepath();
                        }
                    }
                    // needInit is true only when this call attached the holder to an existing
                    // record.
                    boolean needInit = newHolderFiles.containsKey(kgFileWithId.getFileuserkey());
                    // The file size is passed only when a user download URL exists, otherwise 0.
                    // playble is false and kbps is 0, and the monthly-pay and encryption flags
                    // come from the policy helpers.
                    RuntimeManager.JobForFile jobFile = new RuntimeManager.JobForFile(kgFileWithId.getFileid(),
                        (!TextUtils.isEmpty(kgFileWithId.getUserDownloadUrl()) ? kgFileWithId.getFilesize() : 0), kgFileWithId.getMusichash(),
                        kgFileWithId.getQualitytype(), kgFileWithId.getP2pSource(), kgFileWithId.getFilehash(), kgFileWithId.getUserDownloadUrls() , false, holder, needInit,
                        filePath, kgFileWithId.getTargetPath(),kgFileWithId.getTargetDir(), kgFileWithId.getFileuserkey(),
                        kgFileWithId.getMusicname(), kgFileWithId.getExtname(),
                        policyMonthlyPay(holder.getHoldertype(), kgFileWithId.getClassid()), kgFileWithId.isCharge(), kgFileWithId.getModule(), kgFileWithId.getBehavior(),
                        kgFileWithId.getAlbumID(), kgFileWithId.getMixId(), kgFileWithId.getAudioId(), kgFileWithId.hasCharged(), kgFileWithId.getIsFree(),
                        kgFileWithId.getClassid(), kgFileWithId.getSourceType(), kgFileWithId.getSource(), kgFileWithId.getBitrate(), kgFileWithId.getMaxSpeed()
                        , policyEncryption(holder.getHoldertype(), kgFileWithId.getClassid()), kgFileWithId.isEncryptDownload(), kgFileWithId.getMaskOfForceDownload(), 0,
                        kgFileWithId.isPriorityCDN(), kgFileWithId.getQueueType(), kgFileWithId.isP2PCacheOnly(), kgFileWithId.getP2PTurnCDNMilliseconds(), kgFileWithId.getPeerCacheKey(),
                        kgFileWithId.isHugeFile(), kgFileWithId.getHugeFileInfo(), kgFileWithId.getCouponID(), kgFileWithId.getHeadSeconds(), kgFileWithId.isForceUseCDN(), kgFileWithId.isH265());

                    // Long-audio and free-for-ad are always off for batch jobs, and an empty
                    // tracker parameter is supplied when the job has none.
                    jobFile.setLongAudio(false);
                    jobFile.setFreeForAd(false);
                    jobFile.setMemoryOnly(kgFileWithId.isMemoryOnly());
                    jobFile.setCloudVersion(kgFileWithId.getCloudVersion());
                    if (jobFile.getTrackerExtraParam() == null) {
                        jobFile.setTrackerExtraParam(new TrackerExtraParam());
                    }
                        // generateJobForFile returns the job id stored in the result slot.
                        ids[i] = runtimeMgr.generateJobForFile(jobFile);
                        FileUtils.isFileAvailable(filePath);

                        KGFileDownloadInfo info = null;
                        {
                            info = infos.get(kgFileWithId.getFileuserkey());
                        }
                        // info is null for newly added files, because infos is filled only for
                        // existing records that have a path.
                        runtimeMgr.recordDownloadingInfo(kgFileWithId.getFileuserkey(), new RuntimeManager.StatNotTempPathEntity(kgFileWithId, info));
                        // Complete files are marked finished right after their job exists, so the
                        // runtime does not download them again.
                        if (doneFile.containsKey(kgFileWithId.getFileuserkey())) {
                            runtimeMgr.initDownloadFile(kgFileWithId.getFileid(), true);
                        }
                } else {
                    //jobid为-1，则此文件无效
                    ids[i] = -1;
                }
            }

        
        return ids;

    }

    /**
     * Null until the first policy check fills it from config. Because it is public, it can also be
     * set directly to override the config.
     */
    public Boolean needEncrypt;// 是否加密

    /**
     * A config value of 1 gives true, and any other value, including the default 0, gives false.
     * The answer is cached, so later config changes are ignored unless needEncrypt is set back to
     * null.
     */
    private boolean enabledEncryption() {
        if (this.needEncrypt != null) {
            return this.needEncrypt;
        }

        int cacheEncryptSwitchKey = MainConfigManager.getInstance().getConfigInt(ListenConfigKeys.cacheEncryptSwitchKey, 0);
        return this.needEncrypt = (cacheEncryptSwitchKey == 1);// 开启缓存加密需求
    }

    // 加密策略：有文件类型时按文件类型判断，否则按holder类型判断
    private boolean policyEncryption(int holderType, int classType) {
        if (!enabledEncryption()) {
            return false;
        }

        if (classType != 0) {
            return classType == 1 || classType == 21;
        }
        return holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType() || holderType == FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType();
    }

    // 包月策略：按文件类型和holder类型判断
    private boolean policyMonthlyPay(int holderType, int classType) {
        if (classType == 6) {
            return false;
        }
        if (classType == 17) {
            return true;
        }
        FileHolderType fileHolderType = FileHolderType.make(holderType);
        switch (fileHolderType) {
            case FILE_HOLDER_TYPE_LISTEN:
            case FILE_HOLDER_TYPE_DOWNLOAD:
            case FILE_HOLDER_TYPE_CACHE:
            case FILE_HOLDER_TYPE_OFFLINE:
                return true;
            default:
                return false;
        }
    }

    //判断文件md5是不是合法
	private boolean isHashValid(String fileMD5Hash) {
		if (TextUtils.isEmpty(fileMD5Hash) || fileMD5Hash.length() != 32) {
			return false;
		}
		return true;
	}
	
	public boolean checkShortName(){
		return CommonSettingPrefs.getInstance().isDownloadShortnameEnabled();
	}
	
	private boolean isDownloadHolderType(int holderType){
		return holderType == FileHolderType.FILE_HOLDER_TYPE_DOWNLOAD.getType();
	}

	public static KGFileFilterOne makeOfKGFileFilterOne(boolean useEncryptDownload, boolean fd){
		return new KGFileFilterOne(useEncryptDownload, fd);
	}
	
	/**
	 * Chooses which of several stored records that share a user key to use.
	 */
	public static class KGFileFilterOne implements DjFileStore.FileSelector{
		public boolean forceDownload = false;
		public boolean canUseEncryptDownload = false;
        /**
         * forceDownload is always the opposite of uEncrypt: true gives (encrypt, no force), and
         * false gives (no encrypt, force).
         */
        public static KGFileFilterOne makeOfEncryptDownload(boolean uEncrypt){
            if(uEncrypt){
                return new KGFileFilterOne(true, false);
            } else {
                return new KGFileFilterOne(false, true);
            }
        }

		@Override
		public KGFile select(Collection<KGFile> candidates) {
			KGFile availableFile = null;
			KGFile tryFile = null;
			for (KGFile file : candidates) {
				// In force mode, records whose user key starts with "/" are never chosen.
				if (forceDownload && !TextUtils.isEmpty(file.getFileuserkey()) && file.getFileuserkey().startsWith("/")) {
					continue;
				}
				
				String path = file.getFilepath();
				if (FileUtils.isFileAvailable(path)) {
					if (FileUtils.isFileReadable(path)) {
						return file;//可读的文件直接返回
					}
					availableFile = file;
				} else {
					tryFile = file;
				}
			}//for
			
			if (!forceDownload && availableFile != null) {
				return availableFile;
			}
			return tryFile;
		}
		private KGFileFilterOne(boolean encrypt, boolean forceDl) {
			canUseEncryptDownload = encrypt;
			forceDownload = forceDl;
		}
	}
	
	/**
	 * Returns null for null input, failed validation, or no job. It returns a job with id 0 when
	 * the file is already complete and immediatelyStart is true, or when a stored file exists on
	 * disk without progress info. Otherwise it returns the generated job id. Note that it rewrites
	 * the user key, file id and path on kgFile.
	 */
	private KGDownloadJob addDownloadFile(KGFile kgFile, FileHolder holder, boolean immediatelyStart, boolean playble,boolean isMusic,
			int kbps) {
		
		if (kgFile == null || holder == null) {
			return null;
		}

		boolean largeFileStreamEnabled = false;

		KGFile fileSaved = null;

		// -1 means no job. Every branch that reaches the end assigns an id.
		long id = -1l;

		int quality = -1;
		String hash = null;
        String downloadUrl = null;
		// A file with a music hash gets validated, and its user key is rebuilt from its hashes. A
		// file without one is treated as a URL download and keeps the key the caller gave it.
		if(!TextUtils.isEmpty(kgFile.getMusichash())){
		if(kgFile.getClassid() == 1) {
			if(!isHashValid(kgFile.getMusichash()) || !isHashValid(kgFile.getFilehash())
					|| kgFile.getQualitytype() == AudioQuality.QUALITY_NONE.getType()){
				return null;
			}
		} else if(kgFile.getClassid() == 8
				|| kgFile.getClassid() == 10) {
			if(!isHashValid(kgFile.getFilehash())) {
				return null;
			}
		}
		
		// Class 21 derives its key from the file hash. Other classes use musichash-quality-mixId;
		// for example, hash H, quality 2 and mixId 100 give "H-2-100".
		if(kgFile.getClassid() == 21) {
			kgFile.setFileuserkey(KGMusic.makeListenFileKey(kgFile.getFilehash()));
		}else {
			kgFile.setFileuserkey(kgFile.getMusichash()+"-"+kgFile.getQualitytype()+"-"+kgFile.getMixId());
		}			
		
        RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "addDownloadFile(" + holder.getHoldertype() + "/" + holder.getHoldername() + "," + kgFile.getFilehash() + "/" + kgFile.getQualitytype() + "/" + kgFile.getFileuserkey() + ")");
		// hash and quality are set only in this branch. URL downloads reach the job with a null
		// hash and quality -1.
		hash = kgFile.getMusichash();
        if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "add download:hash " + hash);
		}
		quality = kgFile.getQualitytype();
		}else{
			// downloadUrl only feeds temp path generation. When there is no URL, the existing user
			// key doubles as the URL.
			if(!TextUtils.isEmpty(kgFile.getUserDownloadUrl())){
				downloadUrl = kgFile.getUserDownloadUrl();
			}else{
				downloadUrl = kgFile.getFileuserkey();
				if(!TextUtils.isEmpty(downloadUrl)){
					kgFile.setUserDownloadUrls(new String[]{downloadUrl});
				}
			}
			
			if(LogUtils.toastEnabled){
			    LogUtils.debug(TAG, "download url:"+ downloadUrl);
			}
		}

        // Huge files are streamed while playing, so the steps below skip creating placeholder
        // files for them.
        largeFileStreamEnabled = kgFile.isHugeFile();// 支持边听边下

        boolean shortName = checkShortName() ;
        boolean encrypt = policyEncryption(holder.getHoldertype(), kgFile.getClassid());
        String tmpPath = dirMgr.generateTempFilePath(holder.getHoldertype(), kgFile.getMusicname(), kgFile.getMusichash(),kgFile.getQualitytype(), kgFile.getFilehash(), kgFile.getExtname(), downloadUrl, kgFile.getClassid(), shortName, encrypt, kgFile.getMixId(), kgFile.isHugeFile(), kgFile.isForcePlay());
        if (LogUtils.toastEnabled) {
			LogUtils.debug(TAG, "tmpPath:" + tmpPath);
		}

        // Chosen from canUseEncryptDownload just as in the batch path. The same selector is reused
        // for the fallback lookup below.
        KGFileFilterOne selector = KGFileFilterOne.makeOfEncryptDownload(kgFile.canUseEncryptDownload());
		fileSaved = findFileWithKey(kgFile.getFileuserkey(), selector);

		// 在线音乐借助于mixId和hash的判断，获取本地同一mixId不同音质的文件
		if (fileSaved == null && kgFile.getClassid() != 21
				&& !kgFile.isForcePlay()
				&& !TextUtils.isEmpty(kgFile.getMusichash())
				&& kgFile.getQualitytype() >= 0
				&& !kgFile.isMemoryOnly()) {
			// The fallback lookup by hash, mixId and quality can return a class 21 record, which
			// is rejected, so listen-key files are only ever matched by key.
			fileSaved = KGRecordManager.findLocalFileWithHashAndQuality(kgFile.getMusichash(), kgFile.getMixId(), kgFile.getQualitytype(), selector);
			if (fileSaved != null && fileSaved.getClassid() == 21) {
				fileSaved = null;
			}
		}

		List<FileHolderType> fileholderTypes = null;

		if (fileSaved != null) {

			// The caller's object inherits the stored extension only when it has none of its own.
			if(TextUtils.isEmpty(kgFile.getExtname()) && !TextUtils.isEmpty(fileSaved.getExtname())){
				kgFile.setExtname(fileSaved.getExtname());
			}
			RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "lastFile:"+fileSaved.getFilepath()+"/"+fileSaved.getAddedTime()+ "/" + fileSaved.getLastModifyTime());
			if(!TextUtils.isEmpty(fileSaved.getFilepath())) {
                RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "file: " + fileSaved.getFilepath() + " exist: " + FileUtils.isFileExist(fileSaved.getFilepath()));
                RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "file: " + fileSaved.getFilepath() + " size: " + FileUtils.getFileSize(fileSaved.getFilepath()));
            }
		} else {
            RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "have no lastFile");
        }

		boolean isAddHolder = false;
		boolean isDone = false;
		KGFileDownloadInfo info = null;

		if (fileSaved != null) {
			// The stored record's id and path are adopted, so the job and the returned key refer
			// to the existing record.
			id = fileSaved.getFileid();
			
			kgFile.setFileid(id);

			kgFile.setFilepath(fileSaved.getFilepath());
			
			// Only the in-memory stored record gets the new mixId here.
			fileSaved.setMixId(kgFile.getMixId());//将new KGFile的mixID设置给存储的KGFile
			
			// isAddHolder later becomes the job's needInit flag. fileholderTypes captures the
			// holders that existed before this one was added.
			if (!KGRecordManager.isHolderExist(id, holder)) {
				// 已有的
				fileholderTypes = KGRecordManager.getFileHolderTypesOfFile(id);
				KGRecordManager.addHolderToFileId(id, holder);

				isAddHolder = true;
                RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "insert new holder: " + holder.getHoldertype() + "/" + holder.getHoldername() + ", old holders count: "
                        + (fileholderTypes == null ? 0 : fileholderTypes.size()) );
			}
			
			if (!TextUtils.isEmpty(fileSaved.getFilepath())) {
				if (LogUtils.toastEnabled) {
					LogUtils.debug(TAG, "file find id:" + id + ", size:" + fileSaved.getFilesize());
				}
				
				info = KGRecordManager.getDownloadInfoByid(id);
                if (info != null) {
                    RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "file: " + info.getTempPath() + " exist: " + FileUtils.isFileExist(info.getTempPath()));
                    RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "file: " + info.getTempPath() + " size: " + FileUtils.getFileSize(info.getTempPath()));
                    RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "filesize: " + info.getFileSize() + " haveread: " + info.getDownloadSize() + " state: " + info.getDownloadState());
                } else {
                    RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "have no downloading info");
                }
				
				// Same completeness test as in the batch path: state 1, a positive size, equal
				// sizes, and a readable, valid file.
				if (info != null && info.getDownloadState() == 1 && info.getFileSize() > 0 && info.getDownloadSize() == info.getFileSize()
								&& FileUtils.isFileReadable(fileSaved.getFilepath()) && FileUtils.isFileValid(fileSaved.getFilepath())) {// 完成的任务
					isDone = true;
                }
                // A force-download mask above zero restarts a finished file only when
                // isFileInvalid reports its file. The record then moves to tmpPath in state 0 and
                // isDone is cleared.
                if (isDone && kgFile.getMaskOfForceDownload() > 0) {  //需要强行重新下载
                    if (FileUtils.isFileInvalid (fileSaved.getFilepath())) { //已下载的文件无效
                            DownloadInfoDao.updateStateAndPath(id, 0, tmpPath);
                            fileSaved.setFilepath(tmpPath);
                            kgFile.setFilepath(tmpPath);
                            isDone = false;
                    }
                }
				if (isDone) {
					// Immediate requests for finished files return a job with id 0 and create no
					// job. The already-complete notification is sent only when this call added a
					// new holder.
					if (immediatelyStart) {
						String title = kgFile.getMusicname();
						if (LogUtils.toastEnabled) {
							LogUtils.debug(TAG, "file:" + title + " is done,extname:" + fileSaved.getExtname());
						}
                        RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "complete, don't move");
                        if (fileholderTypes != null) {
							FileHolderType fileHolderType = FileHolderType.make(holder.getHoldertype());
							if(isAddHolder){
							    // 通知远程调用者，此文件已下载完成
                                runtimeMgr.notifyEventDownloadCompleteAlready(kgFile.getFileuserkey(), kgFile.getFileid(),fileholderTypes.toArray(new FileHolderType[0]), fileHolderType, false);
                            }
                        }
						return new KGDownloadJob(0, kgFile.getFileuserkey());
					}
                    RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "complete, but cached");
					// Not immediate: the job is built on the finished file's own path and is then
					// marked done by initDownloadFile(id, true).
					tmpPath = fileSaved.getFilepath();
					
				} else {
					// No progress record but the file is on disk: 0 is returned, and no job or
					// record is created. Only a missing file gets a new progress record at
					// tmpPath.
					if(info == null){
						if(FileUtils.isFileExist(fileSaved.getFilepath())){
                            RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "info==null, want add local");
							return new KGDownloadJob(0, kgFile.getFileuserkey());
						}
						
						// 无下载信息的
						KGRecordManager.getFileHolderTypesOfFile(id);
						
                        RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "info==null, insert download, isLocal:" + false);
						
						KGRecordManager.insertDownloadInfo(id, 0, "", tmpPath,kgFile.getFilehash(), 0, hash,kgFile.getFileuserkey());
					} else if (info.getDownloadState() == 1) {// 已经下载完成的件移动路径
                        RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "last done, reinit");
						runtimeMgr.initDownloadFile(id, false);						
						// The state and path update is skipped only for a huge file whose
						// non-empty tmpPath equals the current path. Any other case resets the
						// state to 0 at tmpPath.
						if (! largeFileStreamEnabled || TextUtils.isEmpty(tmpPath) || !tmpPath.equals(fileSaved.getFilepath())) {

							DownloadInfoDao.updateStateAndPath(id, 0, tmpPath);
						}
						if (info.getDownloadSize() == info.getFileSize()) {
							// 记录下载进度为0
							DownloadInfoDao.updateSizes(id, 0, info.getFileSize());
						}

						// 设置文件存储路径
						fileSaved.setFilepath(tmpPath);
						DjFileStore.updateFilePath(id, tmpPath);

						File file = new File(tmpPath);
						try {
							if (!largeFileStreamEnabled) {
								// 创建文件
								file.createNewFile();// 听的临时文件创建
							}
						} catch (IOException e) {
							LogUtils.handleException(e);
						}
					} else if (!TextUtils.isEmpty(info.getTempPath())) {
						// 检查是否需要清除旧的缓存文件
						boolean isCache = (!info.getTempPath().endsWith(AppConstants.TEMP_FILE_SUFFIX) && !info.getTempPath().endsWith(AppConstants.TEMP_FILE_SUFFIX_2)) ? false : true;
						if (encrypt && isCache){
							//实际路径存在才做记录处理
							if (FileUtils.isFileExist(info.getTempPath())) {
                                RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "remove old cache");
                                FileUtils.deleteFileWithFlag(info.getTempPath(), 8);
                                RuntimeFile.removeDownloadProgressInfo(info.getTempPath());
								// 更新下载状态为0%
								DownloadInfoDao.updateStateAndPath(id, 0, tmpPath);
								// 记录下载进度为0
								DownloadInfoDao.updateSizes(id, 0, info.getFileSize());
								// 设置文件存储路径
								fileSaved.setFilepath(tmpPath);
								DjFileStore.updateFilePath(id, tmpPath);
							}
						}
					}
				}

			} else {
                // A stored record with no path adopts tmpPath in state 0.
                RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "empty path");
				// 文件路径空的
				// 设置文件存储路径
				fileSaved.setFilepath(tmpPath);
				// 更新路径
				KGRecordManager.updateFilePath(id, tmpPath);
				DownloadInfoDao.updateStateAndPath(id, 0, tmpPath);
				
				File file = new File(tmpPath);
				try {
					if (! largeFileStreamEnabled) {
						// 创建文件
						file.createNewFile();
					}
				} catch (IOException e) {
					LogUtils.handleException(e);
				}
			}

		} else {
			
			// No matching record: a new file record is created with the holder, followed by a
			// progress record at tmpPath.
			kgFile.setFilepath(tmpPath);
			// 创建数据库记录并创建下载信息；
			id = KGRecordManager.createDownloadFile(kgFile, holder);
			kgFile.setFileid(id);
			
			KGRecordManager.insertDownloadInfo(id, 0, "", tmpPath, kgFile.getFilehash(), 0, hash, kgFile.getFileuserkey());

			File file = new File(tmpPath);
			try {
				if (!largeFileStreamEnabled) {
					// 创建文件
					file.createNewFile();
				}
			} catch (IOException e) {
				LogUtils.handleException(e);
			}
		}
        RuntimeFile.addDebugLog(kgFile.getFileuserkey(), "final temp path: " + tmpPath);
		long jobid = -1l;
		if (id != -1) {
            // The job uses tmpPath, which for a finished file is its real path (see above). kbps
            // is passed through, and the monthly-pay flag is always false on this path.
            RuntimeManager.JobForFile jobFile = new RuntimeManager.JobForFile(id,
                (!TextUtils.isEmpty(kgFile.getUserDownloadUrl()) ? kgFile.getFilesize() : 0), hash, quality, kgFile.getP2pSource(), kgFile.getFilehash(), kgFile.getUserDownloadUrls(), playble, holder, isAddHolder, tmpPath,
					kgFile.getTargetPath(),
                    kgFile.getTargetDir(),kgFile.getFileuserkey(), kgFile.getMusicname(), kgFile.getExtname(), false, kgFile.isCharge(),
                    kgFile.getModule(), kgFile.getBehavior(), kgFile.getAlbumID(), kgFile.getMixId(), kgFile.getAudioId(), kgFile.hasCharged(),
                    kgFile.getIsFree(), kgFile.getClassid(), kgFile.getSourceType(), kgFile.getSource(), kgFile.getBitrate(), kgFile.getMaxSpeed(),
                    encrypt, kgFile.isEncryptDownload(), kgFile.getMaskOfForceDownload(), kbps, kgFile.isPriorityCDN()
					, kgFile.getQueueType(), kgFile.isP2PCacheOnly(), kgFile.getP2PTurnCDNMilliseconds(), kgFile.getPeerCacheKey(),
                    kgFile.isHugeFile(), kgFile.getHugeFileInfo(), kgFile.getCouponID(), kgFile.getHeadSeconds(), kgFile.isForceUseCDN(), kgFile.isH265());
            jobFile.setMemoryOnly(kgFile.isMemoryOnly());
            jobFile.setCloudVersion(kgFile.getCloudVersion());
            TrackerInfo trackerInfo = kgFile.getTrackerInfo();
            // An auth token takes precedence over a radio token. With neither, the job carries an
            // empty parameter object.
            TrackerExtraParam trackerExtraParam = new TrackerExtraParam();
            jobFile.setTrackerExtraParam(trackerExtraParam);
            if (trackerInfo != null) {
                if (!TextUtils.isEmpty(trackerInfo.getAuth())) {
                    trackerExtraParam.commonAuth = new TrackerExtraParam.CommonAuth(trackerInfo.getAuth(), trackerInfo.getMoudleId(), trackerInfo.getOpenTime());
                } else if (!TextUtils.isEmpty(trackerInfo.getRadioToken())) {
                    trackerExtraParam.musicRadio = new TrackerExtraParam.MusicRadio(trackerInfo.getRadioTimestamp(), trackerInfo.getRadioToken());
                }
            }

			jobid = runtimeMgr.generateJobForFile(jobFile);
			// The check runs after generateJobForFile, so the job already exists when this
			// exception propagates. A URL download with no user key reaches this point.
			if (kgFile.getFileuserkey() == null) {
				throw new RuntimeException("fileuserkey null! source: " + kgFile.getSource() + ", name: "
						+ kgFile.getMusicname() + ", mixid: " + kgFile.getMixId() + ", hash: "+ kgFile.getMusichash() + ", quality: " + kgFile.getQualitytype() + ", path: " + kgFile.getFilepath());
			}
			runtimeMgr.recordDownloadingInfo(kgFile.getFileuserkey(), new RuntimeManager.StatNotTempPathEntity(kgFile, info));
			// Finished files are marked done before any start request, so starting them does not
			// fetch data again.
			if (isDone) {
				runtimeMgr.initDownloadFile(id, true);
			}
			// A finished file under a download holder is force-started with false. Otherwise
			// isMusic chooses a forced start with true, and the remaining requests use a normal
			// start.
			if (immediatelyStart) {
				boolean forceStart = false;
				if (isDone && isDownloadHolderType(holder.getHoldertype())) {//下载的 完毕 即可转移
					forceStart = true;
				}
				if(forceStart){
					runtimeMgr.forceStartDownloadJob(jobid, false,kbps);
				}else{
					if(isMusic){
						runtimeMgr.forceStartDownloadJob(jobid, true, kbps);
					}else{
					    runtimeMgr.startDownloadJob(jobid, kbps);
					}
				}
			}
		}

		if (jobid != -1) {
			return new KGDownloadJob(jobid, kgFile.getFileuserkey());
		} else {
			return null;
		}
	}

	/**
	 * An empty key returns null without querying the store.
	 */
	private KGFile findFileWithKey(String userKey, DjFileStore.FileSelector fileSelector) {
        if(TextUtils.isEmpty(userKey)) {
            return null;
        }
		return KGRecordManager.findLocalFileWithKey(userKey, fileSelector);
	}

    public IDownloadRecordErrorCallback downloadRecordErrorCallback = new IDownloadRecordErrorCallback() {
		@Override
		public void markID3File(String tempPath){
		}
		
		@Override
		public void addDownloadFileNotTempPath(int count, KGFile kgFile, FileHolder holder, 
				String tmpPath,  boolean largeFileStreamEnabled, KGFileDownloadInfo info){
		}
	};

	/**
	 * Error hooks registered with RuntimeManager during init.
	 */
	public interface IDownloadRecordErrorCallback {
		void addDownloadFileNotTempPath(int count, KGFile kgFile, FileHolder holder, String tmpPath,
				boolean largeFileStreamEnabled, KGFileDownloadInfo info);

		void markID3File(String tempPath);
	}

	@Override
	public List<KGDownloadingInfo> getAllDownloadingInfos() throws RemoteException {
		return runtimeMgr.infoAllDownloadJobs();
	}

	@Override
	public KGDownloadingInfo getDownloadingInfo(long jobId) throws RemoteException {
		return runtimeMgr.infoDownloadJob(jobId);
	}

	@Override
	public List<KGDownloadingInfo> getDownloadingInfosByHolder(FileHolder holder) throws RemoteException {
		return runtimeMgr.infoDownloadJobs(holder);
	}

	/**
	 * The only forwarder here that tolerates a missing runtimeMgr; it returns false in that case.
	 */
	@Override
	public boolean startDownload(long jobId) throws RemoteException {
		//runtimeMgr可能为空，此时返回false
		if(runtimeMgr != null){
			return runtimeMgr.startDownloadJob(jobId);
		}else{
			return false;
		}
	}

	@Override
	public boolean stopDownload(long jobId) throws RemoteException {
		return  runtimeMgr.stopDownloadJob(jobId);
	}

	@Override
	public boolean stopDownload2(String hash, FileHolder holder) throws RemoteException {
		return runtimeMgr.stopDownloadJob(hash, holder);
	}

	@Override
	public boolean deleteDownload(long jobId) throws RemoteException {
		return runtimeMgr.deleteDownloadJob(jobId);
	}

	@Override
	public boolean deleteDownload2(String hash, String holderName) throws RemoteException {
		return runtimeMgr.deleteDownloadJob(hash, holderName);
	}

	@Override
	public void setHolderTargetDirectory(int type, String path) {
		dirMgr.setHolderDirectory(type, path);
	}

	@Override
	public void setMaxConcurrence(int maxCount, FileHolder holder) {
		runtimeMgr.setMaxConcurrence(maxCount, holder);
	}

	@Override
	public void removeCallback(int count) throws RemoteException {
		runtimeMgr.removeCallback(count);
	}

	@Override
	public boolean registerCallback(int order, IDownloadListener listener, boolean ismusic) throws RemoteException {
		return runtimeMgr.registerCallback(order, listener,ismusic);
	}


	@Override
	public void unregisterCallback(int order, IDownloadListener listener) throws RemoteException {
		runtimeMgr.unregisterCallback(order, listener);
	}

	/**
	 * No selector is passed, unlike the internal lookups, which always pass a KGFileFilterOne.
	 */
	@Override
	public KGFile getFileByKey(String userKey) throws RemoteException {
		return KGRecordManager.findLocalFileWithKey(userKey, null);
	}

	@Override
	public KGFile getFileById(long fileid) throws RemoteException {
		return KGRecordManager.getFileById(fileid);
	}

	@Override
	public KGFile getLocalFileByHashAndQuality(String hash, long mixid, int quality) throws RemoteException {
		// An empty hash returns null without a query.
		if(TextUtils.isEmpty(hash)) return null;
		return KGRecordManager.findLocalFileWithHashAndQuality(hash, mixid, quality, null);
	}

	@Override
	public List<KGFile> getLocalFileByHash(String hash, long mixId) throws RemoteException {
    	if (TextUtils.isEmpty(hash)) return null;
		return KGRecordManager.findLocalFileByHash(hash, mixId);
	}

	@Override
	public List<FileHolder> getMusicHolderByFileId(long fileId) throws RemoteException {
	    return KGRecordManager.getMusicHolderByFileId(fileId);
	}
	
	@Override
	public void registerEventCallback(IFileEventListener listener) throws RemoteException {
		runtimeMgr.registerEventCallback(listener);
	}

	@Override
	public void removeEventCallback(IFileEventListener listener) throws RemoteException {
		runtimeMgr.removeEventCallback(listener);
	}

	@Override
	public boolean stopDownload3(String hash, String holderName) {
		return runtimeMgr.stopDownloadJob(hash, holderName);
	}

	@Override
	public void stopDownloadByHolder(FileHolder holder) throws RemoteException {
		runtimeMgr.stopDownloadJobs(holder);
	}

	@Override
	public String makeTempFile(String folder, String ext, String songName) throws RemoteException {
		return runtimeMgr.getDownloadEngine().makeTempFile(folder, ext, songName);
	}

	@Override
	public void updateMusicInfoInFile(KGFile music) throws RemoteException {
		KGRecordManager.updateMusicInfoInFile(music);
	}

	@Override
	public boolean deleteDownloadFilesWithHolder(FileHolder holder) throws RemoteException {
		return runtimeMgr.deleteDownloadJobs(holder);
	}

	@Override
	public List<KGDownloadingInfo> getDownloadingInfoInQueueByHolder(int type) throws RemoteException {
		return runtimeMgr.getDownloadingInfoInQueueByHolder(type);
	}

	/**
	 * A missing record returns false. Otherwise the jobs, the record and, unless
	 * onlyDestroyedFileRecord is set, the file on disk are removed.
	 */
	@Override
	public boolean deleteFileById(long fileId, int deleteFlag, boolean onlyDestroyedFileRecord, String dstHash, String dstHolderName) {
		KGFile file = KGRecordManager.getFileById(fileId);
		return deleteFile(file, deleteFlag, onlyDestroyedFileRecord);
	}


	@Override
	public List<KGFileDownloadInfo> getFileDownloadInfoByHolder(int holderType) throws RemoteException {
		return KGRecordManager.getDownloadInfoByHolder(holderType);
	}

	@Override
	public KGFileDownloadInfo getFileDownloadInfo(String userKey) throws RemoteException {
		return getFileDownloadInfo(userKey, null);
	}

	/**
	 * Without a selector, the non-forcing one is used, so a merely available file can match. The
	 * record is returned when the file exists, when its status exists, or when the file is missing
	 * but the state is still 0. A missing file in state 1 with no status returns null.
	 */
	public KGFileDownloadInfo getFileDownloadInfo(String userKey, KGFileFilterOne fileSelector) {
		if(TextUtils.isEmpty(userKey)) return null;
		KGFile fileWithKey = findFileWithKey(userKey, fileSelector == null ? KGFileFilterOne.makeOfEncryptDownload(true) : fileSelector);
		if(fileWithKey == null) return null;
		
		KGFileDownloadInfo kgFileDownloadInfo = DownloadInfoDao.queryByFileId(fileWithKey.getFileid());
		if(kgFileDownloadInfo != null && (KGDirectoryManager.isFileExist(fileWithKey) || KGDirectoryManager.isFileStatusExist(kgFileDownloadInfo) 
				||  (!KGDirectoryManager.isFileExist(fileWithKey) && kgFileDownloadInfo.getDownloadState() == 0))){
			return kgFileDownloadInfo;
		}
		return null;
	}

	@Override
	public KGFileDownloadInfo[] getFileDownloadInfosByMixIdHash(long mixId, String hash, FileHolder holder) throws RemoteException {
		// Fixed slots: 0 low, 1 standard, 2 highest, 3 super. Missing qualities are null, and any
		// other quality in the map is dropped.
		Map<AudioQuality, KGFileDownloadInfo> map = getFileDownloadInfosByMixIdHash_(mixId,hash,holder);
		if(map != null){
			KGFileDownloadInfo downloadInfo[] = new KGFileDownloadInfo[4];
			downloadInfo[0] = map.get(AudioQuality.QUALITY_LOW);
			downloadInfo[1] = map.get(AudioQuality.QUALITY_STANDARD);
			downloadInfo[2] = map.get(AudioQuality.QUALITY_HIGHEST);
			downloadInfo[3] = map.get(AudioQuality.QUALITY_SUPER);
			return downloadInfo;
		}else{
			return null;
		}
	}
	
	public Map<AudioQuality, KGFileDownloadInfo> getFileDownloadInfosByMixIdHash_(long mixId, String hash, FileHolder holder) {
        // null only when both mixId is not positive and the hash is empty; either one alone is
        // enough to search. holder must not be null.
        if ( mixId <= 0 && TextUtils.isEmpty(hash)) {
			return null;
		}
		Map<AudioQuality, KGFileDownloadInfo> downloadInfos = new HashMap<AudioQuality, KGFileDownloadInfo>();
		List<KGFile> files = DjFileStore.listByHolderType(mixId, hash, holder.getHoldertype());
		if (files == null) {
			return null;
		}
		
		for (KGFile kgFile : files) {
			// Only records whose temp path exists on disk are kept. For a local holder, the path
			// must also pass isFileLocal. Files sharing a quality overwrite each other in the map.
			KGFileDownloadInfo info = KGRecordManager.queryDownloadInfoWithMixIdHashAndQuality(mixId, hash, kgFile.getQualitytype());
			if (info != null && !TextUtils.isEmpty(info.getTempPath()) && new DelFile(info.getTempPath()).exists()) {
				if(holder.getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType()){
					if(FileUtils.isFileLocal(info.getTempPath())){
						downloadInfos.put(AudioQuality.intToAudioQuality(kgFile.getQualitytype()), info);
					}
				}else{
					downloadInfos.put(AudioQuality.intToAudioQuality(kgFile.getQualitytype()), info);
				}
			}
		}
		return downloadInfos;
	}
	
	@Override
	public void setMaxConcurrStr(int count, String typekey) {
		runtimeMgr.setMaxConcurrence(count, typekey);
	}

	@Override
	public String md5File(String filePath) {
		try {
        	EngineInputStream eis = newInputStream(filePath);
        	if (eis != null) {
        		return Md5Utils.getInstance().calculateMd5(eis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
    public EngineInputStream newInputStream(String path) throws IOException {
        return runtimeMgr.getDownloadEngine().newInputStream(path);
    }

	@Override
	public boolean updatePriorityCDN(String userkey, boolean usePriorityCDN) throws RemoteException {
		return runtimeMgr.updatePriorityCDN(userkey, usePriorityCDN);
	}

	@Override
	public List<KGFile> getFilesByIds(long[] ids) throws RemoteException {
        return KGRecordManager.getFilesByIds(ids);
	}
	
	@Override
	public int readFileTail(String filename, byte[] bytes) {
		return runtimeMgr.getDownloadEngine().readFileTail(filename, bytes);
	}
	@Override
	public void setPriorityQueueType(String queueType) throws RemoteException {
		runtimeMgr.setPriorityQueueType(queueType);
	}
	
    /**
     * Same as the public add, except that playble is true and isMusic is passed through.
     */
    @Override
    public KGDownloadJob insertDownloadMusicFile(KGFile kgFile, FileHolder holder, boolean immediatelyStart, boolean isMusic) throws RemoteException {
        return addDownloadFile(kgFile, holder, immediatelyStart, true,isMusic, 0);
    }
	
	/**
	 * Jobs are removed first, so no running job writes to the file while its record and file are
	 * deleted.
	 */
	private boolean deleteFile(KGFile file, int deleteFlag, boolean onlyDestroyedFileRecord){
		if (file == null) {
			return false;
		}
		runtimeMgr.deleteAllDownloadJobsOfFile(file.getFileid());
		boolean ret = KGRecordManager.deleteFile(file.getFileid());
		if (!onlyDestroyedFileRecord) {
			FileUtils.deleteFileWithFlag(file.getFilepath(), deleteFlag);
		}
		
		return ret;
	}
	
	/**
	 * Runs after a holder link has been removed. If any holder remains, nothing happens. Otherwise
	 * an unfinished download (state not 1) loses its temp file and progress and sets isDownloaded
	 * true, while an invalid file, or any file when clean is set, is deleted and sets isDownloaded
	 * false. The record goes only in those two cases. Results come back through the one-element
	 * arrays, and the key is set only when a progress record existed.
	 */
	private void checkDeleteFileHolderByFileID(long fileID, int holdType, String[] fileuserKey, boolean[] isDownloaded, boolean clean) {
		boolean deleteByfileId = false;
		KGFileDownloadInfo info = null;
		List<FileHolderType> fileHolderTypes = KGRecordManager.getFileHolderTypesOfFile(fileID);
		if (!fileHolderTypes.isEmpty()) {
			return;
		} else if (((info = KGRecordManager.getDownloadInfoByid(fileID)) != null && info.getDownloadState() != 1)) {
			isDownloaded[0] = true;
			FileUtils.deleteFile(info.getTempPath());
			RuntimeFile.removeDownloadProgressInfo(info.getTempPath());
			deleteByfileId = true;
		} else {
			KGFile file = KGRecordManager.getFileById(fileID);
			if (file != null && (FileUtils.isFileInvalid(file.getFilepath()) || clean)) {// 文件无效或要求清除时删除
				isDownloaded[0] = false;
				FileUtils.deleteFile(file.getFilepath());
				deleteByfileId = true;
			}
		}
		
		if (deleteByfileId) {
			KGRecordManager.deleteFile(fileID);
			if (info != null) {
				fileuserKey[0] = info.getFilekey();
			}
		}
	}
	
	/**
	 * Order: the job, then the holder link, then the orphan check, which needs the holder gone to
	 * see an empty holder list. The key is reported in the first array when isDownloaded is true,
	 * otherwise in the second.
	 */
	private void deleteFileHolderWithClean(FileHolder holder, KGFile file, boolean clean) {
		runtimeMgr.deleteDownloadJobOfFile(file.getFileid(), holder);
		
		KGRecordManager.deleteHolderWithFileId(file.getFileid(), holder);
		
		String[] fileuserKey = new String[]{""};
		boolean[] isDownloaded = new boolean[]{false};
		checkDeleteFileHolderByFileID(file.getFileid(), holder.getHoldertype(), fileuserKey, isDownloaded, clean);
		
		if (!TextUtils.isEmpty(fileuserKey[0])) {
			if (isDownloaded[0]) {
				runtimeMgr.notifyEventDeleteFileByHolder(holder.getHoldertype(), fileuserKey, new String[]{});
			} else {
				runtimeMgr.notifyEventDeleteFileByHolder(holder.getHoldertype(), new String[]{}, fileuserKey);
			}
		}
	}

	/**
	 * cancel true performs the full clean-up above. false removes only the holder link. The result
	 * is always true.
	 */
	@Override
	public boolean deleteFileHolderByIdandHolder(long fileId, FileHolder holder, boolean cancel) {
		if (cancel) {
			KGFile file = KGRecordManager.getFileById(fileId);
			if (file != null) {
				deleteFileHolderWithClean(holder, file, true);
			}
		} else {
			KGRecordManager.deleteHolderWithFileId(fileId, holder);
		}
		return true;
	}

	/**
	 * For a non-local holder, the file is added as an immediate, playable music job. A non-zero
	 * job id gives an engine stream. Id 0 with a readable file gives a local stream. Every other
	 * case, including local holders, falls back to opening the stored record's path.
	 */
	public StreamResult makeStream(KGFile kgFile, FileHolder holder) {
		if(kgFile == null||  holder == null){
			return new StreamResult() ;
		}
		if(FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType() != holder.getHoldertype() ){
			KGDownloadJob ret = addDownloadFile(kgFile, holder, true, true,true, 0);
			if(ret != null && ret.getJobID() != 0){
				long streamId = runtimeMgr.makeStream(ret.getJobID());
				return new StreamResult(streamId, false);
			}else if(ret!= null && ret.getJobID() == 0 && FileUtils.isFileReadable(kgFile.getFilepath())){
				if(LogUtils.toastEnabled){
					LogUtils.debug(TAG, "ring path of exists:"+kgFile.getFilepath());
				}
				return makeLocalStream(kgFile.getFilepath());
			}
		}
		

		// For non-local holders, addDownloadFile has already written the stored id onto kgFile.
		// The user key lookup only runs when no record has that id.
		KGFile fileWithKey = KGRecordManager.getFileById(kgFile.getFileid());
		if(fileWithKey == null) {
			fileWithKey = findFileWithKey(kgFile.getFileuserkey(), KGFileFilterOne.makeOfEncryptDownload(kgFile.canUseEncryptDownload()));
		}
		if (fileWithKey != null) {
			String filepath = fileWithKey.getFilepath();
			if (LogUtils.toastEnabled) {
				LogUtils.debug(TAG, "ring path:" + filepath);
			}
			if (LogUtils.toastEnabled) {
				LogUtils.debug("FileManager", "ring file:" + new File(filepath).exists());
			}
				// Opened whether or not the file exists; the debug check above only logs it.
				return makeLocalStream(filepath);
		}
		return new StreamResult();
	}

    /**
     * Local streams carry true and the path, while job streams carry false and no path.
     */
    public StreamResult makeLocalStream(String path){
        long streamId = runtimeMgr.getDownloadEngine().makeLocalStream(path);
        return new StreamResult(streamId, true, path);
    }

	public void releaseStream(long streamId) {
		runtimeMgr.getDownloadEngine().releaseStream(streamId);
	}

	@Override
	public boolean stopDownloadByFileUserKeyPerformance(String userKey,FileHolder holder,boolean stopPlay) throws RemoteException {
		return runtimeMgr.stopDownloadByFileUserKeyPerformance(userKey,holder,stopPlay);
	}

	@Override
	public void registerFileInteractiveEventCallback(IFileInteractiveEventListener listener) throws RemoteException {
		runtimeMgr.registerFileInteractiveEventCallback(listener);
		
	}

	@Override
	public void removeFileInteractiveEventCallback() throws RemoteException {
		runtimeMgr.removeFileInteractiveEventCallback();	
	}

	
}
