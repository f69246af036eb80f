/*
 * Request body for album details. Each constructor first fills the client parameters (app id,
 * client version, encoded device id, time in seconds and a signing key) and then adds album ids to
 * the data list.
 */
package com.zaltatro.android.mymusic.model;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.DeviceUtils;
import app.util.Md5Util;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;

import java.util.ArrayList;

public class AlbumDetailRequestEntity {


	/**
	 * 版本号
	 */

	public int clientver;
	public String key;
	public String mid;// 设备ID(mid)
	/**
	 * 时间
	 */
	public long clienttime;
	/**
	 * appid
	 */
	public long appid;
	public String is_publish;//是否限定只拉发行专辑
	public String fields = "";//返回需要的字段


	/**
	 * The data list is created by its field initializer before this body runs, so adding here is
	 * safe.
	 */
	public AlbumDetailRequestEntity(int albumId) {
		initRequestParam();
		data.add(new AlbumId(albumId));
	}

	public void setShow_album_tag(int show_album_tag) {
		this.show_album_tag = show_album_tag;
	}

	public int show_album_tag;//是否显示专辑标签

	/**
	 * The key must be computed last, because it hashes appid, the encoded key, clientver and
	 * clienttime, all set just above it.
	 */
	private void initRequestParam() {
		this.appid = DeviceUtils.getVersionCode();
		this.clientver = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
		this.mid = StringUtils2.encode(SystemUtils.getDeviceIdSafe(KGCommonApplication.getContext()));
		/**
		 * 时间戳(秒)
		 */
		this.clienttime = System.currentTimeMillis() / 1000;
		// The MD5 input is plain string concatenation of the four values in this order, with no
		// separators.
		this.key = new Md5Util().getMd5(appid + DeviceUtils.getEncodedKey() + clientver + clienttime);
	}

	public void setFields(String fields) {
		this.fields = fields;
	}

	/**
	 * Only positive ids are added, e.g. {5, 0, -1, 7} adds 5 and 7; an empty array leaves data
	 * empty.
	 */
	public AlbumDetailRequestEntity(int[] isRmPub) {
		initRequestParam();
		for (int i = 0; i < isRmPub.length; i++) {
			if(isRmPub[i] > 0)
				data.add(new AlbumId(isRmPub[i]));
		}
	}

	/**
	 * id:专辑id
	 */
	public ArrayList<AlbumId> data = new ArrayList<>();

	public static class AlbumId {
		public int album_id;

		public AlbumId(int album_id) {
			this.album_id = album_id;
		}
	}

}
