/*
 * Defines the cross-process contract for a file and download manager service, together with both
 * ends of its Binder channel. Callers get an instance from Stub.asInterface: inside the service's
 * own process that is the Stub implementation itself, and elsewhere it is a Proxy wrapped around
 * the IBinder. Each Proxy method writes the descriptor token and its arguments into a data Parcel
 * and sends them under a fixed transaction code. It then reads an exception header, the return
 * value and any updated arguments back from the reply. Stub.onTransact reverses each step under
 * the same code and calls the concrete implementation. The two ends share only the code numbers,
 * the descriptor and the exact order of fields, so changing one method means editing its interface
 * signature, its onTransact case and its Proxy method together.
 */
package com.zaltatro.common.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import java.util.List;

/**
 * Contract implemented by the service (through a Stub subclass) and by Proxy for callers in other
 * processes; every method declares RemoteException because a Proxy call fails that way when the
 * transaction cannot be delivered or the service process is gone.
 */
public interface IFileManagerService extends IInterface {
  /**
   * The file argument is both input and output: the service may change it, and Proxy copies the
   * returned state back into the caller's KGFile; the returned job is null when the service
   * returns none.
   */
  KGDownloadJob addDownloadFile(KGFile file, FileHolder holder, boolean flag, int value) throws RemoteException;
  
  /**
   * The files array is sent, then replaced slot by slot from the reply so the service's changes
   * reach the caller; the service must keep the array length, since Parcel.readTypedArray rejects
   * a reply array of another length.
   */
  int addDownloadFiles(KGFile[] files, FileHolder holder, boolean flag) throws RemoteException;
  
  /**
   * Same wire layout as addDownloadFiles, but the reply carries a long array ahead of the
   * refreshed files array, and Proxy reads them in that order.
   */
  long[] addDownloadFilesReturnIds(KGFile[] files, FileHolder holder, boolean flag) throws RemoteException;
  
  /**
   * Sent as a single long; the reply is an int where any nonzero value means true.
   */
  boolean deleteDownload(long id) throws RemoteException;
  
  /**
   * The two strings travel in declaration order and the Stub reads them in the same order, so
   * swapping the parameters at one end only would silently swap their meaning.
   */
  boolean deleteDownload2(String first, String second) throws RemoteException;
  
  boolean deleteDownloadFilesWithHolder(FileHolder holder) throws RemoteException;
  
  /**
   * Five values travel in declaration order: a long, an int, the boolean as an int, then the two
   * strings.
   */
  boolean deleteFileById(long id, int value, boolean flag, String first, String second) throws RemoteException;
  
  /**
   * The holder is sent with a presence marker, so a null holder reaches the service as null rather
   * than as an empty object.
   */
  boolean deleteFileHolderByIdandHolder(long id, FileHolder holder, boolean flag) throws RemoteException;
  
  /**
   * Returns nothing, but the call still waits for a reply so that an exception written by the
   * service is rethrown here.
   */
  void generateShareSeed(String first, String second, int value) throws RemoteException;
  
  /**
   * Takes no arguments; a null list from the service reaches the caller as null, not as an empty
   * list.
   */
  List<KGDownloadingInfo> getAllDownloadingInfos() throws RemoteException;
  
  /**
   * Null when the service returns null: the reply then holds a 0 marker and no object body.
   */
  KGDownloadingInfo getDownloadingInfo(long id) throws RemoteException;
  
  /**
   * The int is sent as is; unlike getDownloadingInfosByHolder, no FileHolder object crosses the
   * boundary.
   */
  List<KGDownloadingInfo> getDownloadingInfoInQueueByHolder(int holderType) throws RemoteException;
  
  List<KGDownloadingInfo> getDownloadingInfosByHolder(FileHolder holder) throws RemoteException;
  
  /**
   * Null when the service returns null, signalled by a 0 marker in the reply.
   */
  KGFile getFileById(long id) throws RemoteException;
  
  KGFile getFileByKey(String key) throws RemoteException;
  
  KGFileDownloadInfo getFileDownloadInfo(String key) throws RemoteException;
  
  List<KGFileDownloadInfo> getFileDownloadInfoByHolder(int holderType) throws RemoteException;
  
  /**
   * The only query that returns an array rather than a list; a null array from the service arrives
   * as null.
   */
  KGFileDownloadInfo[] getFileDownloadInfosByMixIdHash(long mixId, String hash, FileHolder holder) throws RemoteException;
  
  /**
   * The ids travel as one long array; a null array is sent as length -1 and reaches the service as
   * null.
   */
  List<KGFile> getFilesByIds(long[] ids) throws RemoteException;
  
  List<KGFile> getLocalFileByHash(String hash, long value) throws RemoteException;
  
  /**
   * Arguments go out as a string, a long and an int, in that order; the result is null when the
   * reply marker is 0.
   */
  KGFile getLocalFileByHashAndQuality(String hash, long value, int quality) throws RemoteException;
  
  List<FileHolder> getMusicHolderByFileId(long fileId) throws RemoteException;
  
  /**
   * Uses transaction code 1, which onTransact handles after its switch rather than inside a case.
   */
  void init() throws RemoteException;
  
  /**
   * Same reply layout as addDownloadFile (job, then the refreshed file), but two booleans replace
   * the boolean and int, and the code is 12 instead of 9.
   */
  KGDownloadJob insertDownloadMusicFile(KGFile file, FileHolder holder, boolean first, boolean second) throws RemoteException;
  
  /**
   * Three strings go out in order and one string, possibly null, comes back.
   */
  String makeTempFile(String first, String second, String third) throws RemoteException;
  
  String md5File(String path) throws RemoteException;
  
  /**
   * The buffer is filled in place: its contents are sent, the service's version comes back after
   * the int result and is copied into the caller's array, so the service must not change its
   * length.
   */
  int readFileTail(String path, byte[] buffer) throws RemoteException;
  
  /**
   * The listener crosses as a binder, which gives the service a handle it can call back on in the
   * caller's process.
   */
  boolean registerCallback(int id, IDownloadListener listener, boolean flag) throws RemoteException;
  
  void registerEventCallback(IFileEventListener listener) throws RemoteException;
  
  void registerFileInteractiveEventCallback(IFileInteractiveEventListener listener) throws RemoteException;
  
  /**
   * Sends only the int; no listener binder travels with it, unlike unregisterCallback.
   */
  void removeCallback(int id) throws RemoteException;
  
  void removeEventCallback(IFileEventListener listener) throws RemoteException;
  
  /**
   * Sends only the interface token; no listener travels with this call.
   */
  void removeFileInteractiveEventCallback() throws RemoteException;
  
  void setHolderTargetDirectory(int holderType, String directory) throws RemoteException;
  
  /**
   * The int goes out ahead of the string key.
   */
  void setMaxConcurrStr(int value, String typeKey) throws RemoteException;
  
  /**
   * The holder follows the int and carries a presence marker, so it may be null.
   */
  void setMaxConcurrence(int value, FileHolder holder) throws RemoteException;
  
  void setPriorityQueueType(String type) throws RemoteException;
  
  boolean startDownload(long id) throws RemoteException;
  
  boolean stopDownload(long id) throws RemoteException;
  
  /**
   * The key is written before the holder, and the Stub reads the key before the holder's marker.
   */
  boolean stopDownload2(String key, FileHolder holder) throws RemoteException;
  
  boolean stopDownload3(String first, String second) throws RemoteException;
  
  /**
   * Wire order is key, holder marker and body, then the boolean as an int.
   */
  boolean stopDownloadByFileUserKeyPerformance(String key, FileHolder holder, boolean flag) throws RemoteException;
  
  void stopDownloadByHolder(FileHolder holder) throws RemoteException;
  
  /**
   * Writes the int id first and then the listener's binder, or a null binder when the listener is
   * null.
   */
  void unregisterCallback(int id, IDownloadListener listener) throws RemoteException;
  
  void updateMusicInfoInFile(KGFile file) throws RemoteException;
  
  boolean updatePriorityCDN(String key, boolean flag) throws RemoteException;
  
  /**
   * Receiving end: the service subclasses this, implements the interface methods and hands the
   * Stub out as its IBinder; onTransact turns each incoming Parcel back into one method call.
   */
  public static abstract class Stub extends Binder implements IFileManagerService {
    /**
     * Interface token; the string literals in onTransact, Proxy and getInterfaceDescriptor all
     * equal this value, and enforceInterface throws SecurityException when an incoming token does
     * not match it.
     */
    public static final String DESCRIPTOR = "com.zaltatro.common.filemanager.IFileManagerService";
    
    /**
     * Transaction codes tie each method to its onTransact case, but onTransact and Proxy use the
     * numeric literals directly, so renumbering means editing this constant, the case label and
     * the Proxy call together.
     */
    public static final int TRANSACTION_addDownloadFile = 9;
    
    public static final int TRANSACTION_addDownloadFiles = 10;
    
    public static final int TRANSACTION_addDownloadFilesReturnIds = 11;
    
    public static final int TRANSACTION_deleteDownload = 23;
    
    public static final int TRANSACTION_deleteDownload2 = 24;
    
    public static final int TRANSACTION_deleteDownloadFilesWithHolder = 25;
    
    public static final int TRANSACTION_deleteFileById = 27;
    
    public static final int TRANSACTION_deleteFileHolderByIdandHolder = 26;
    
    public static final int TRANSACTION_generateShareSeed = 39;
    
    public static final int TRANSACTION_getAllDownloadingInfos = 22;
    
    public static final int TRANSACTION_getDownloadingInfo = 19;
    
    public static final int TRANSACTION_getDownloadingInfoInQueueByHolder = 21;
    
    public static final int TRANSACTION_getDownloadingInfosByHolder = 20;
    
    /**
     * Worked example: Proxy.getFileById sends code 7 with one long, and onTransact case 7 reads
     * that long and calls getFileById.
     */
    public static final int TRANSACTION_getFileById = 7;
    
    public static final int TRANSACTION_getFileByKey = 6;
    
    public static final int TRANSACTION_getFileDownloadInfo = 5;
    
    public static final int TRANSACTION_getFileDownloadInfoByHolder = 4;
    
    public static final int TRANSACTION_getFileDownloadInfosByMixIdHash = 43;
    
    public static final int TRANSACTION_getFilesByIds = 8;
    
    public static final int TRANSACTION_getLocalFileByHash = 3;
    
    public static final int TRANSACTION_getLocalFileByHashAndQuality = 2;
    
    public static final int TRANSACTION_getMusicHolderByFileId = 44;
    
    /**
     * init is 1, the value of IBinder.FIRST_CALL_TRANSACTION; the 46 codes run from 1 to 46 with
     * no number repeated.
     */
    public static final int TRANSACTION_init = 1;
    
    public static final int TRANSACTION_insertDownloadMusicFile = 12;
    
    /**
     * The highest code in use; a new method would need a number not taken by any constant here.
     */
    public static final int TRANSACTION_makeTempFile = 46;
    
    public static final int TRANSACTION_md5File = 41;
    
    public static final int TRANSACTION_readFileTail = 40;
    
    public static final int TRANSACTION_registerCallback = 28;
    
    public static final int TRANSACTION_registerEventCallback = 31;
    
    public static final int TRANSACTION_registerFileInteractiveEventCallback = 33;
    
    public static final int TRANSACTION_removeCallback = 30;
    
    public static final int TRANSACTION_removeEventCallback = 32;
    
    public static final int TRANSACTION_removeFileInteractiveEventCallback = 34;
    
    public static final int TRANSACTION_setHolderTargetDirectory = 42;
    
    public static final int TRANSACTION_setMaxConcurrStr = 36;
    
    public static final int TRANSACTION_setMaxConcurrence = 35;
    
    public static final int TRANSACTION_setPriorityQueueType = 37;
    
    public static final int TRANSACTION_startDownload = 13;
    
    public static final int TRANSACTION_stopDownload = 14;
    
    public static final int TRANSACTION_stopDownload2 = 15;
    
    public static final int TRANSACTION_stopDownload3 = 16;
    
    public static final int TRANSACTION_stopDownloadByFileUserKeyPerformance = 17;
    
    public static final int TRANSACTION_stopDownloadByHolder = 18;
    
    public static final int TRANSACTION_unregisterCallback = 29;
    
    public static final int TRANSACTION_updateMusicInfoInFile = 45;
    
    public static final int TRANSACTION_updatePriorityCDN = 38;
    
    /**
     * Registers this object as the local implementation for the descriptor, which is how
     * asInterface finds it through queryLocalInterface within the same process.
     */
    public Stub() {
      attachInterface(this, "com.zaltatro.common.filemanager.IFileManagerService");
    }
    
    /**
     * Chooses the transport for a binder received from a service connection; a null binder gives
     * null.
     */
    public static IFileManagerService asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // Inside the service's own process this returns the Stub registered in the constructor, so
      // calls skip parceling and run on the calling thread.
      IInterface iInterface = binder.queryLocalInterface("com.zaltatro.common.filemanager.IFileManagerService");
      // Otherwise a new Proxy is created on each call, so two results for the same binder are
      // different objects; compare their asBinder() values instead.
      return (iInterface != null && iInterface instanceof IFileManagerService) ? (IFileManagerService)iInterface : new Proxy(binder);
    }
    
    /**
     * A Stub is its own binder, so asInterface on the result returns this same object in-process.
     */
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Dispatches one incoming call and returns true when the code is handled; each handled case
     * checks the token, reads arguments in the exact order Proxy wrote them, invokes the
     * implementation, then writes the no-exception header before any result.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 1598968902 is IBinder.INTERFACE_TRANSACTION
      if (code != 1598968902) {
        // Cases are listed from the highest code to the lowest; the order has no effect on which
        // case runs.
        switch (code) {
          default:
            // Codes not listed go to Binder.onTransact, which returns false for codes it does not
            // handle.
            return super.onTransact(code, data, reply, flags);
          case 46: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Java evaluates arguments left to right, so the three strings are read in the order
            // Proxy.makeTempFile wrote them.
            String tempFile = makeTempFile(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            reply.writeString(tempFile);
            return true;
          }
          case 45:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // A leading int of 0 means the caller passed null; any other value means a KGFile body
            // follows, read by KGFile.CREATOR.
            updateMusicInfoInFile(data.readInt() != 0 ? KGFile.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
          case 44: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            List<FileHolder> holders = getMusicHolderByFileId(data.readLong());
            reply.writeNoException();
            // writeTypedList writes -1 for a null list, and Proxy's createTypedArrayList turns
            // that back into null, so a null result stays null rather than becoming empty.
            reply.writeTypedList(holders);
            return true;
          }
          case 43: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            long mixId = data.readLong();
            String hash = data.readString();
            // The holder marker and body sit between the hash and the end of the data, so the hash
            // must be read first.
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            KGFileDownloadInfo[] infos = getFileDownloadInfosByMixIdHash(mixId, hash, holder);
            reply.writeNoException();
            // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the elements as a return
            // value; Proxy writes its arguments with flag 0.
            reply.writeTypedArray(infos, 1);
            return true;
          }
          case 42:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The int is read before the string because of left-to-right argument evaluation,
            // matching Proxy.setHolderTargetDirectory's write order.
            setHolderTargetDirectory(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
          case 41: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            String md5 = md5File(data.readString());
            reply.writeNoException();
            reply.writeString(md5);
            return true;
          }
          case 40: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            String path = data.readString();
            // createByteArray allocates a new array of the length the caller sent, so the
            // implementation receives a buffer of the caller's size to fill.
            byte[] buffer = data.createByteArray();
            int result = readFileTail(path, buffer);
            reply.writeNoException();
            reply.writeInt(result);
            // The buffer is written after the int result; Proxy reads the int first and then
            // copies these bytes into the caller's own array.
            reply.writeByteArray(buffer);
            return true;
          }
          case 39:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Two strings and then an int, read in the order Proxy.generateShareSeed wrote them.
            generateShareSeed(data.readString(), data.readString(), data.readInt());
            reply.writeNoException();
            return true;
          case 38: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            String key = data.readString();
            // The key is read into a local first so it leaves the parcel before the boolean; the
            // boolean is true for any nonzero int.
            boolean result = updatePriorityCDN(key, data.readInt() != 0);
            reply.writeNoException();
            // Boolean results travel as 1 or 0, and Proxy treats any nonzero value as true.
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 37:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            setPriorityQueueType(data.readString());
            reply.writeNoException();
            return true;
          case 36:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The int is read before the string, matching Proxy.setMaxConcurrStr.
            setMaxConcurrStr(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
          case 35: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            int value = data.readInt();
            // The holder's presence marker follows the int, so the int must be consumed first.
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            setMaxConcurrence(value, holder);
            reply.writeNoException();
            return true;
          }
          case 34:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // No arguments follow the token for this code.
            removeFileInteractiveEventCallback();
            reply.writeNoException();
            return true;
          case 33:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The listener arrives as a binder and is converted back to the listener interface by
            // IFileInteractiveEventListener.Stub.asInterface.
            registerFileInteractiveEventCallback(IFileInteractiveEventListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          case 32:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The binder identifies which listener the implementation should drop.
            removeEventCallback(IFileEventListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          case 31:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            registerEventCallback(IFileEventListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          case 30:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Only an int id arrives; no listener binder follows.
            removeCallback(data.readInt());
            reply.writeNoException();
            return true;
          case 29:
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The id is read before the binder, matching Proxy's writeInt then writeStrongBinder.
            unregisterCallback(data.readInt(), IDownloadListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
          case 28: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            int id = data.readInt();
            IDownloadListener listener = IDownloadListener.Stub.asInterface(data.readStrongBinder());
            // Read order is int id, listener binder, then the boolean as an int; the flag is read
            // last as the third argument.
            boolean result = registerCallback(id, listener, data.readInt() != 0);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 27: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Reads five values into locals in the exact order Proxy.deleteFileById wrote them:
            // long, int, boolean, string, string.
            long id = data.readLong();
            int value = data.readInt();
            boolean flag = data.readInt() != 0;
            String first = data.readString();
            String second = data.readString();
            boolean result = deleteFileById(id, value, flag, first, second);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 26: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            long id = data.readLong();
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            // The boolean is read after the holder body, so FileHolder.CREATOR must consume
            // exactly what FileHolder.writeToParcel wrote; any mismatch between the two shifts
            // every field after it.
            boolean result = deleteFileHolderByIdandHolder(id, holder, data.readInt() != 0);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 25: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // A null holder arrives as a lone 0 marker and is passed on as null.
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            boolean result = deleteDownloadFilesWithHolder(holder);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 24: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            String first = data.readString();
            String second = data.readString();
            // The two strings are read into locals in write order before the call.
            boolean result = deleteDownload2(first, second);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 23: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // One long in, and the boolean result goes back as 1 or 0.
            boolean result = deleteDownload(data.readLong());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 22: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // No arguments are read after the token; the whole list goes back, null included.
            List<KGDownloadingInfo> infos = getAllDownloadingInfos();
            reply.writeNoException();
            reply.writeTypedList(infos);
            return true;
          }
          case 21: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The holder type arrives as a plain int.
            List<KGDownloadingInfo> infos = getDownloadingInfoInQueueByHolder(data.readInt());
            reply.writeNoException();
            reply.writeTypedList(infos);
            return true;
          }
          case 20: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            List<KGDownloadingInfo> infos = getDownloadingInfosByHolder(holder);
            reply.writeNoException();
            reply.writeTypedList(infos);
            return true;
          }
          case 19: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            KGDownloadingInfo downloadingInfo = getDownloadingInfo(data.readLong());
            reply.writeNoException();
            // A nullable return: 1 followed by the object's body, or a lone 0 when the
            // implementation returned null.
            if (downloadingInfo != null) {
              reply.writeInt(1);
              downloadingInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          case 18: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            // No result is written, only the no-exception header.
            stopDownloadByHolder(holder);
            reply.writeNoException();
            return true;
          }
          case 17: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            String key = data.readString();
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            // Read order is string key, holder marker and body, then the boolean flag as the third
            // argument.
            boolean result = stopDownloadByFileUserKeyPerformance(key, holder, data.readInt() != 0);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 16: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Both strings are read as call arguments, left to right, matching
            // Proxy.stopDownload3.
            boolean result = stopDownload3(data.readString(), data.readString());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 15: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            String key = data.readString();
            // The key is read before the holder, matching Proxy.stopDownload2's write order.
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            boolean result = stopDownload2(key, holder);
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 14: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            boolean result = stopDownload(data.readLong());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 13: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // One long in; the reply is the no-exception header and then 1 or 0.
            boolean result = startDownload(data.readLong());
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
          }
          case 12: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Both nullable arguments are read marker first, file before holder.
            KGFile file = data.readInt() != 0 ? KGFile.CREATOR.createFromParcel(data) : null;
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            boolean first = data.readInt() != 0;
            boolean second = data.readInt() != 0;
            // The reply carries the job marker and body first, then the file marker and body, and
            // Proxy reads them in that order.
            KGDownloadJob kGDownloadJob = insertDownloadMusicFile(file, holder, first, second);
            reply.writeNoException();
            if (kGDownloadJob != null) {
              reply.writeInt(1);
              kGDownloadJob.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            // Writing the argument back is what lets Proxy refresh the caller's KGFile; without
            // it, the caller's object would keep its pre-call state.
            if (file != null) {
              reply.writeInt(1);
              file.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          case 11: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // createTypedArray returns null when the caller sent a null array; the same array
            // object, possibly changed by the implementation, goes back to the caller.
            KGFile[] arrayOfKGFile = data.createTypedArray(KGFile.CREATOR);
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            long[] arrayOfLong = addDownloadFilesReturnIds(arrayOfKGFile, holder, data.readInt() != 0);
            reply.writeNoException();
            // The ids are written before the files array, and Proxy reads createLongArray before
            // readTypedArray.
            reply.writeLongArray(arrayOfLong);
            reply.writeTypedArray(arrayOfKGFile, 1);
            return true;
          }
          case 10: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            KGFile[] arrayOfKGFile = data.createTypedArray(KGFile.CREATOR);
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            // The holder is read into a local before the boolean, so its body is consumed before
            // the flag's int.
            int result = addDownloadFiles(arrayOfKGFile, holder, data.readInt() != 0);
            reply.writeNoException();
            reply.writeInt(result);
            // The int result comes first and the refreshed array second, matching
            // Proxy.addDownloadFiles's reads.
            reply.writeTypedArray(arrayOfKGFile, 1);
            return true;
          }
          case 9: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            KGFile file = data.readInt() != 0 ? KGFile.CREATOR.createFromParcel(data) : null;
            FileHolder holder = data.readInt() != 0 ? FileHolder.CREATOR.createFromParcel(data) : null;
            boolean flag = data.readInt() != 0;
            // The final readInt for value runs as the last argument, after flag, keeping the order
            // file, holder, flag, value.
            KGDownloadJob kGDownloadJob = addDownloadFile(file, holder, flag, data.readInt());
            reply.writeNoException();
            if (kGDownloadJob != null) {
              reply.writeInt(1);
              kGDownloadJob.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            if (file != null) {
              reply.writeInt(1);
              file.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          case 8: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The ids are read as a new long array, which is null if the caller sent null.
            List<KGFile> files = getFilesByIds(data.createLongArray());
            reply.writeNoException();
            reply.writeTypedList(files);
            return true;
          }
          case 7: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            KGFile kGFile = getFileById(data.readLong());
            reply.writeNoException();
            if (kGFile != null) {
              reply.writeInt(1);
              kGFile.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          case 6: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The key is a string; a null KGFile result is sent as a lone 0.
            KGFile kGFile = getFileByKey(data.readString());
            reply.writeNoException();
            if (kGFile != null) {
              reply.writeInt(1);
              kGFile.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          case 5: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Same nullable-return pattern as getFileByKey, with KGFileDownloadInfo as the element
            // type.
            KGFileDownloadInfo kGFileDownloadInfo = getFileDownloadInfo(data.readString());
            reply.writeNoException();
            if (kGFileDownloadInfo != null) {
              reply.writeInt(1);
              kGFileDownloadInfo.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          case 4: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            List<KGFileDownloadInfo> list = getFileDownloadInfoByHolder(data.readInt());
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          }
          case 3: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // The hash and long are read into locals before the call, so the string leaves the
            // parcel first.
            String hash = data.readString();
            long value = data.readLong();
            List<KGFile> list = getLocalFileByHash(hash, value);
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
          }
          case 2: {
            data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
            // Read order is string, long, int, matching Proxy.getLocalFileByHashAndQuality.
            String hash = data.readString();
            long value = data.readLong();
            int quality = data.readInt();
            KGFile kGFile = getLocalFileByHashAndQuality(hash, value, quality);
            reply.writeNoException();
            if (kGFile != null) {
              reply.writeInt(1);
              kGFile.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            } 
            return true;
          }
          // Code 1 leaves the switch, so the init handling below runs, including its own token
          // check.
          case 1:
            break;
        } 
        // Reached only by code 1; every other case returns inside the switch.
        data.enforceInterface("com.zaltatro.common.filemanager.IFileManagerService");
        init();
        reply.writeNoException();
        return true;
      } 
      // For the interface query code, the reply holds only the descriptor string, with no token
      // check and no exception header.
      reply.writeString("com.zaltatro.common.filemanager.IFileManagerService");
      return true;
    }
    
    public static class Proxy implements IFileManagerService {
      /**
       * The remote service binder, set in the constructor and used by every transaction.
       */
      public IBinder mRemote;
      
      public Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      
      /**
       * Worked trace: a non-null file, a null holder, flag true and value 5 give the data parcel
       * the token, then 1 and the file body, then 0, 1 and 5; the Stub reads them in that order
       * under code 9.
       */
      public KGDownloadJob addDownloadFile(KGFile file, FileHolder holder, boolean flag, int value) throws RemoteException {
        // Stays null when the reply's job marker is 0.
        KGDownloadJob kGDownloadJob = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          // The token goes first; the Stub's enforceInterface checks it before reading any
          // argument.
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (file != null) {
            parcel1.writeInt(1);
            // Flag 0 marks a write of an argument, as opposed to the return-value flag 1 used by
            // the Stub.
            file.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // Booleans travel as ints, 1 for true and 0 for false.
          parcel1.writeInt(flag ? 1 : 0);
          parcel1.writeInt(value);
          // Flags 0 make this a two-way call: the calling thread blocks until the service's reply
          // arrives.
          OaidMonitor.binderTransact(this.mRemote, 9, parcel1, parcel2, 0);
          // Rethrows an exception the service side wrote in place of the no-exception header; it
          // must be read before any result field.
          parcel2.readException();
          if (parcel2.readInt() != 0)
            kGDownloadJob = KGDownloadJob.CREATOR.createFromParcel(parcel2); 
          // Reached only when the Stub wrote 1, which it does only when it received a non-null
          // file, so a null file argument is never dereferenced here.
          if (parcel2.readInt() != 0)
            file.readFromParcel(parcel2); 
          return kGDownloadJob;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public int addDownloadFiles(KGFile[] files, FileHolder holder, boolean flag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // A null array is written as length -1 and reaches the service as null.
          parcel1.writeTypedArray(files, 0);
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          parcel1.writeInt(flag ? 1 : 0);
          OaidMonitor.binderTransact(this.mRemote, 10, parcel1, parcel2, 0);
          parcel2.readException();
          // The int result must be read before the array, matching the Stub's write order for code
          // 10.
          int result = parcel2.readInt();
          // Replaces each slot of the caller's array with a new KGFile read from the reply; other
          // references to the old elements do not see the service's changes.
          parcel2.readTypedArray(files, KGFile.CREATOR);
          return result;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public long[] addDownloadFilesReturnIds(KGFile[] files, FileHolder holder, boolean flag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeTypedArray(files, 0);
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          parcel1.writeInt(flag ? 1 : 0);
          OaidMonitor.binderTransact(this.mRemote, 11, parcel1, parcel2, 0);
          parcel2.readException();
          // The ids come before the refreshed files in the reply, matching the Stub's case 11.
          long[] arrayOfLong = parcel2.createLongArray();
          parcel2.readTypedArray(files, KGFile.CREATOR);
          return arrayOfLong;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      /**
       * Returns the remote binder, so Stub.asInterface on it builds another Proxy for the same
       * service.
       */
      public IBinder asBinder() {
        return this.mRemote;
      }
      
      public boolean deleteDownload(long id) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          OaidMonitor.binderTransact(this.mRemote, 23, parcel1, parcel2, 0);
          parcel2.readException();
          // Any nonzero reply int counts as true.
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean deleteDownload2(String first, String second) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(first);
          parcel1.writeString(second);
          // The two strings are written in parameter order, which is the order the Stub's case 24
          // reads them.
          OaidMonitor.binderTransact(this.mRemote, 24, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean deleteDownloadFilesWithHolder(FileHolder holder) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The holder goes out with a presence marker; the service sees null when the marker is
          // 0.
          OaidMonitor.binderTransact(this.mRemote, 25, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean deleteFileById(long id, int value, boolean flag, String first, String second) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          parcel1.writeInt(value);
          parcel1.writeInt(flag ? 1 : 0);
          parcel1.writeString(first);
          parcel1.writeString(second);
          // The five values are written in the order the Stub's case 27 reads them into locals.
          OaidMonitor.binderTransact(this.mRemote, 27, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean deleteFileHolderByIdandHolder(long id, FileHolder holder, boolean flag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          parcel1.writeInt(flag ? 1 : 0);
          // Holder marker and body sit between the long id and the boolean flag.
          OaidMonitor.binderTransact(this.mRemote, 26, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void generateShareSeed(String first, String second, int value) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(first);
          parcel1.writeString(second);
          parcel1.writeInt(value);
          // No result is read; the call still blocks until the service replies.
          OaidMonitor.binderTransact(this.mRemote, 39, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<KGDownloadingInfo> getAllDownloadingInfos() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          OaidMonitor.binderTransact(this.mRemote, 22, parcel1, parcel2, 0);
          parcel2.readException();
          // Returns null when the service returned a null list, not an empty list.
          return parcel2.createTypedArrayList(KGDownloadingInfo.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public KGDownloadingInfo getDownloadingInfo(long id) throws RemoteException {
        KGDownloadingInfo kGDownloadingInfo = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          OaidMonitor.binderTransact(this.mRemote, 19, parcel1, parcel2, 0);
          parcel2.readException();
          // The marker decides whether a body follows; 0 leaves the result null.
          if (parcel2.readInt() != 0)
            kGDownloadingInfo = KGDownloadingInfo.CREATOR.createFromParcel(parcel2); 
          return kGDownloadingInfo;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<KGDownloadingInfo> getDownloadingInfoInQueueByHolder(int holderType) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeInt(holderType);
          // The holder type is sent as a plain int.
          OaidMonitor.binderTransact(this.mRemote, 21, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.createTypedArrayList(KGDownloadingInfo.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<KGDownloadingInfo> getDownloadingInfosByHolder(FileHolder holder) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // A null holder is sent as the single int 0.
          OaidMonitor.binderTransact(this.mRemote, 20, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.createTypedArrayList(KGDownloadingInfo.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public KGFile getFileById(long id) throws RemoteException {
        KGFile kGFile = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          OaidMonitor.binderTransact(this.mRemote, 7, parcel1, parcel2, 0);
          parcel2.readException();
          // Returns null when the reply marker is 0.
          if (parcel2.readInt() != 0)
            kGFile = KGFile.CREATOR.createFromParcel(parcel2); 
          return kGFile;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public KGFile getFileByKey(String key) throws RemoteException {
        KGFile kGFile = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // The key may be null; writeString carries a null string across as null.
          parcel1.writeString(key);
          OaidMonitor.binderTransact(this.mRemote, 6, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0)
            kGFile = KGFile.CREATOR.createFromParcel(parcel2); 
          return kGFile;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public KGFileDownloadInfo getFileDownloadInfo(String key) throws RemoteException {
        KGFileDownloadInfo kGFileDownloadInfo = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(key);
          OaidMonitor.binderTransact(this.mRemote, 5, parcel1, parcel2, 0);
          parcel2.readException();
          // Returns null when the reply marker is 0, meaning the service returned no info.
          if (parcel2.readInt() != 0)
            kGFileDownloadInfo = KGFileDownloadInfo.CREATOR.createFromParcel(parcel2); 
          return kGFileDownloadInfo;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<KGFileDownloadInfo> getFileDownloadInfoByHolder(int holderType) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeInt(holderType);
          // The int holder type is the only argument.
          OaidMonitor.binderTransact(this.mRemote, 4, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.createTypedArrayList(KGFileDownloadInfo.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public KGFileDownloadInfo[] getFileDownloadInfosByMixIdHash(long mixId, String hash, FileHolder holder) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(mixId);
          parcel1.writeString(hash);
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          OaidMonitor.binderTransact(this.mRemote, 43, parcel1, parcel2, 0);
          parcel2.readException();
          // Returns null when the service returned a null array; otherwise a new array of new
          // objects.
          return parcel2.createTypedArray(KGFileDownloadInfo.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<KGFile> getFilesByIds(long[] ids) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // A null ids array is sent as length -1.
          parcel1.writeLongArray(ids);
          OaidMonitor.binderTransact(this.mRemote, 8, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.createTypedArrayList(KGFile.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<KGFile> getLocalFileByHash(String hash, long value) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(hash);
          parcel1.writeLong(value);
          // The hash goes out before the long, matching the Stub's case 3.
          OaidMonitor.binderTransact(this.mRemote, 3, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.createTypedArrayList(KGFile.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public KGFile getLocalFileByHashAndQuality(String hash, long value, int quality) throws RemoteException {
        KGFile kGFile = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(hash);
          parcel1.writeLong(value);
          parcel1.writeInt(quality);
          // String, long, then int, matching the Stub's case 2.
          OaidMonitor.binderTransact(this.mRemote, 2, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0)
            kGFile = KGFile.CREATOR.createFromParcel(parcel2); 
          return kGFile;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public List<FileHolder> getMusicHolderByFileId(long fileId) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(fileId);
          OaidMonitor.binderTransact(this.mRemote, 44, parcel1, parcel2, 0);
          parcel2.readException();
          // Rebuilds the list from FileHolder.CREATOR; a null list from the service stays null.
          return parcel2.createTypedArrayList(FileHolder.CREATOR);
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void init() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // Only the token is sent; the Stub reaches init by breaking out of its switch.
          OaidMonitor.binderTransact(this.mRemote, 1, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      /**
       * Returns the same string as Stub.DESCRIPTOR.
       */
      public String getInterfaceDescriptor() {
        return "com.zaltatro.common.filemanager.IFileManagerService";
      }
      
      public KGDownloadJob insertDownloadMusicFile(KGFile file, FileHolder holder, boolean first, boolean second) throws RemoteException {
        KGDownloadJob kGDownloadJob = null;
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (file != null) {
            parcel1.writeInt(1);
            file.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The two booleans follow the holder, first then second, as ints.
          parcel1.writeInt(first ? 1 : 0);
          parcel1.writeInt(second ? 1 : 0);
          // Uses code 12, whose Stub case writes back both the job and the file.
          OaidMonitor.binderTransact(this.mRemote, 12, parcel1, parcel2, 0);
          parcel2.readException();
          if (parcel2.readInt() != 0)
            kGDownloadJob = KGDownloadJob.CREATOR.createFromParcel(parcel2); 
          // Reached only when the Stub wrote 1 for the file, which it does only for a non-null
          // file argument.
          if (parcel2.readInt() != 0)
            file.readFromParcel(parcel2); 
          return kGDownloadJob;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public String makeTempFile(String first, String second, String third) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(first);
          parcel1.writeString(second);
          parcel1.writeString(third);
          // Three strings out, one string back.
          OaidMonitor.binderTransact(this.mRemote, 46, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readString();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public String md5File(String path) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(path);
          OaidMonitor.binderTransact(this.mRemote, 41, parcel1, parcel2, 0);
          parcel2.readException();
          // Returns the string the service wrote, which may be null.
          return parcel2.readString();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public int readFileTail(String path, byte[] buffer) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(path);
          // Sends the current contents of the buffer; the Stub rebuilds it as a new array of the
          // same length.
          parcel1.writeByteArray(buffer);
          OaidMonitor.binderTransact(this.mRemote, 40, parcel1, parcel2, 0);
          parcel2.readException();
          // The int result precedes the bytes in the reply.
          int i = parcel2.readInt();
          // Copies the returned bytes into the caller's array; Parcel.readByteArray throws a
          // RuntimeException if the returned length differs from the caller's array length.
          parcel2.readByteArray(buffer);
          return i;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean registerCallback(int id, IDownloadListener listener, boolean flag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeInt(id);
          // A null listener is sent as a null binder; otherwise the listener's own binder goes out
          // so the service can call back into this process.
          parcel1.writeStrongBinder(listener != null ? listener.asBinder() : null);
          parcel1.writeInt(flag ? 1 : 0);
          OaidMonitor.binderTransact(this.mRemote, 28, parcel1, parcel2, 0);
          parcel2.readException();
          // Any nonzero reply int means the service reported success.
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void registerEventCallback(IFileEventListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          IBinder iBinder;
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (listener != null) {
            iBinder = listener.asBinder();
          } else {
            iBinder = null;
          } 
          // The binder written here is what the Stub's case 31 turns back into a listener.
          parcel1.writeStrongBinder(iBinder);
          OaidMonitor.binderTransact(this.mRemote, 31, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void registerFileInteractiveEventCallback(IFileInteractiveEventListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          IBinder iBinder;
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (listener != null) {
            iBinder = listener.asBinder();
          } else {
            iBinder = null;
          } 
          parcel1.writeStrongBinder(iBinder);
          // Uses code 33, registering the interactive-event listener rather than the event
          // listener of code 31.
          OaidMonitor.binderTransact(this.mRemote, 33, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void removeCallback(int id) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // Only the int id is sent; no listener binder follows.
          parcel1.writeInt(id);
          OaidMonitor.binderTransact(this.mRemote, 30, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void removeEventCallback(IFileEventListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          IBinder iBinder;
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          if (listener != null) {
            iBinder = listener.asBinder();
          } else {
            iBinder = null;
          } 
          // Sends the same kind of binder as registerEventCallback, under code 32.
          parcel1.writeStrongBinder(iBinder);
          OaidMonitor.binderTransact(this.mRemote, 32, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void removeFileInteractiveEventCallback() throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // Only the token is sent under code 34.
          OaidMonitor.binderTransact(this.mRemote, 34, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void setHolderTargetDirectory(int holderType, String directory) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // The int goes out before the directory string, matching the Stub's case 42.
          parcel1.writeInt(holderType);
          parcel1.writeString(directory);
          OaidMonitor.binderTransact(this.mRemote, 42, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void setMaxConcurrStr(int value, String typeKey) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // The int goes before the string key, matching the Stub's case 36.
          parcel1.writeInt(value);
          parcel1.writeString(typeKey);
          OaidMonitor.binderTransact(this.mRemote, 36, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void setMaxConcurrence(int value, FileHolder holder) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeInt(value);
          // The holder follows the int, with a presence marker.
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          OaidMonitor.binderTransact(this.mRemote, 35, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void setPriorityQueueType(String type) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // One string argument, which may be null.
          parcel1.writeString(type);
          OaidMonitor.binderTransact(this.mRemote, 37, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean startDownload(long id) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          // Code 13; the reply int is nonzero when the service reports success.
          OaidMonitor.binderTransact(this.mRemote, 13, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean stopDownload(long id) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeLong(id);
          // Code 14; same wire layout as startDownload, with a different code.
          OaidMonitor.binderTransact(this.mRemote, 14, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean stopDownload2(String key, FileHolder holder) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // The key goes first, then the holder with its presence marker, as the Stub's case 15
          // expects.
          parcel1.writeString(key);
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          OaidMonitor.binderTransact(this.mRemote, 15, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean stopDownload3(String first, String second) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // Two strings in parameter order, read back in the same order by the Stub's case 16.
          parcel1.writeString(first);
          parcel1.writeString(second);
          OaidMonitor.binderTransact(this.mRemote, 16, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean stopDownloadByFileUserKeyPerformance(String key, FileHolder holder, boolean flag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          parcel1.writeString(key);
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          // The boolean follows the holder body, so the holder's wire format must match between
          // FileHolder.writeToParcel and FileHolder.CREATOR.
          parcel1.writeInt(flag ? 1 : 0);
          OaidMonitor.binderTransact(this.mRemote, 17, parcel1, parcel2, 0);
          parcel2.readException();
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void stopDownloadByHolder(FileHolder holder) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // A null holder is sent as the single int 0.
          if (holder != null) {
            parcel1.writeInt(1);
            holder.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          OaidMonitor.binderTransact(this.mRemote, 18, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void unregisterCallback(int id, IDownloadListener listener) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          IBinder iBinder;
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // The id goes before the listener binder, matching the Stub's case 29.
          parcel1.writeInt(id);
          if (listener != null) {
            iBinder = listener.asBinder();
          } else {
            iBinder = null;
          } 
          parcel1.writeStrongBinder(iBinder);
          OaidMonitor.binderTransact(this.mRemote, 29, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public void updateMusicInfoInFile(KGFile file) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // Unlike addDownloadFile, the file is sent only; no updated copy comes back in the
          // reply.
          if (file != null) {
            parcel1.writeInt(1);
            file.writeToParcel(parcel1, 0);
          } else {
            parcel1.writeInt(0);
          } 
          OaidMonitor.binderTransact(this.mRemote, 45, parcel1, parcel2, 0);
          parcel2.readException();
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
      
      public boolean updatePriorityCDN(String key, boolean flag) throws RemoteException {
        Parcel parcel1 = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          OaidMonitor.writeParcelToken(parcel1, "com.zaltatro.common.filemanager.IFileManagerService");
          // The key and then the boolean as an int, matching the Stub's case 38.
          parcel1.writeString(key);
          parcel1.writeInt(flag ? 1 : 0);
          OaidMonitor.binderTransact(this.mRemote, 38, parcel1, parcel2, 0);
          parcel2.readException();
          // Any nonzero reply int means true.
          return parcel2.readInt() != 0;
        } finally {
          OaidMonitor.parcelRecycle(parcel2);
          OaidMonitor.parcelRecycle(parcel1);
        } 
      }
    }
  }
}
