/*
 * Response model for album details: status, error code, raw json, network timing data and a list
 * of album records. Each record maps language and category into display-ready values and can
 * compare itself with another record by id, name and author. Album tags are kept as parent/tag id
 * pairs with names.
 */
package com.zaltatro.android.mymusic.model;

import android.text.TextUtils;

import com.zaltatro.common.apm.auto.net.NetApmData;

import f.j.b.v.log.StringUtils2;

import java.util.List;

public class AlbumDetailInfo {

	public int status;
	public int error_code;
	public String json;

	public List<Data> data;
	public NetApmData netApmData;

	public static class Data {

		public int exclusive;//是否专属专辑
		public int album_id;//专辑id
		public String type;//专辑类型

		/**
		 * A null or empty language is shown as "其他".
		 */
		public String getLanguage() {
			if (StringUtils2.isEmpty(language))
				return "其他";
			return language;
		}

		public String language;
		public int language_id;

		public String category;
		/**
		 * Maps language_id 1 to 4 to fixed names; any other id, including 0, gives "其他". It does
		 * not read the language field.
		 */
		public String getLanguageString() {
			String languageString = "其他";
			switch (language_id) {
				case 1:
					languageString = "华语";
					break;

				case 2:
					languageString = "英语";
					break;

				case 3:
					languageString = "日语";
					break;

				case 4:
					languageString = "韩语";
					break;
			}
			return languageString;
		}
		public String cover;
		public String sizable_cover;
		public int grade_count;

		public String play_times;

		public void setAlbum_tag(List<AlbumBookTag> album_tag) {
			this.album_tag = album_tag;
		}


		public List<AlbumBookTag> album_tag;

		public List<AlbumBookTag> getAlbum_tag() {
			return album_tag;
		}

		public String album_name;
		public int heat;
		public String publish_company;
		public String author_name;
		/**
		 * Being transient, this list is left out of Java serialization and of Gson's default
		 * mapping.
		 */
		public transient List<Author> authors;

		public String publish_date;

		/**
		 * 专辑包含的歌曲数量
		 */
		public String total;
		/**
		 * 专辑：是否已经发行
		 */
		public int is_publish;

		/**
		 * 专辑介绍
		 */
		public String intro;


		public float grade;

		public int privilege;


		public int quality;

		public int old_hide;

		/**
		 * Only album_id, album_name and author_name are compared; the name checks use
		 * TextUtils.equals, so two nulls count as equal.
		 */
		public boolean isSame(Data data) {
			if (data.album_id != album_id) {
				return false;
			}
			if (!TextUtils.equals(data.album_name, album_name)) {
				return false;
			}
			if (!TextUtils.equals(data.author_name, author_name)) {
				return false;
			}
			return true;
		}

		public int special_tag = 0;

		/**
		 * A null or non-numeric category prints the stack trace and returns 0.
		 */
		public int getCategoryInt() {
			try {
				int categoryInt = Integer.parseInt(category);
				return categoryInt;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

	public static class AlbumBookTag {
		/**
		 * Lists all three tag fields, for logging.
		 */
		@Override
		public String toString() {
			return "AlbumBookTag{" +
					"parent_id='" + parent_id + '\'' +
					", tag_id='" + tag_id + '\'' +
					", tag_name='" + tag_name + '\'' +
					'}';
		}

		public String parent_id;

		public String tag_id;
		public String tag_name;
	}
}
