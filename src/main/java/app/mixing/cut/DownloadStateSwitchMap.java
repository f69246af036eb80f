/*
 * Maps each FileDownloadState to a fixed case number, 1 for DOWNLOADING through 7 for NONE, looked
 * up by the enum's ordinal.
 */
package app.mixing.cut;

import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;

public final class DownloadStateSwitchMap {
  /**
   * Sized to the enum so every state's ordinal is a valid index. Any state not assigned below
   * reads as 0.
   */
  public static final int[] CASE_INDEX = new int[FileDownloadState.values().length];

  static {
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_DOWNLOADING.ordinal()] = 1;
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_WAITING.ordinal()] = 2;
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_MOCK_WAITING.ordinal()] = 3;
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()] = 4;
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_STOP.ordinal()] = 5;
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal()] = 6;
    CASE_INDEX[FileDownloadState.FILE_DOWNLOAD_STATE_NONE.ordinal()] = 7;
  }
}
