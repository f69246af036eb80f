/*
 * Declares what a local song exposes: file path, display names, ids, hash values, duration, source
 * type and its underlying KGFile.
 */
package com.zaltatro.android.common.entity;

import com.zaltatro.common.filemanager.entity.KGFile;

public interface ILocalMusic {
	
	/**
	 * 获取文件路径
	 * @return
	 */
	public String getFilePath();
	
	/**
	 * 歌曲显示的名称
	 * @return
	 */
	public String getDisplayName();
	
	
	public long getFileid();
	
	public long getSid();
	public long getId();

	public String getHashValue();
	public String getRealHashValue();
	
	
	public String  getIFilePath();
	
	
	
	/**获得播放时长*/
	public long getIDuration() ;
	/**获得显示的名称*/
	public String getIDisplayName() ;
	/**获得资源类型*/
	public int getISrctype() ;
	public KGFile getFile();
}
