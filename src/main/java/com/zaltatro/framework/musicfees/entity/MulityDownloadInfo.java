/*
 * A plain holder of package price and download counts, with no logic.
 */
package com.zaltatro.framework.musicfees.entity;

public class MulityDownloadInfo {

  public int pkgPrice;    // 价格

  public int totalDownloadNum;    // 最多下载数

  public int norraTiaNum;    // 打包歌曲数

  public int freeNum;    // 免费歌曲数量

}
