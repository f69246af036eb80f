package com.zaltatro.framework.avatar.entity;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The envelope fields are independent. Nothing here checks status or error_code against data, so
 * callers decide which of them marks success.
 */
public class AudioExtendInfoEntity implements INotObfuscateEntity, Serializable {

    /**
     * An int field that is never assigned stays at Java's default of 0, so here a 0 cannot be told
     * apart from a missing value.
     */
    public int status;
    public String msg;
    public int error_code;
    /**
     * Null until it is set. A null list and an empty list are different states for any code that
     * iterates over it.
     */
    public List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are visible here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. Its beans are separate objects and any of them may be null, so reading a
     * nested value such as base.songname needs a null check at each level.
     */
    public static class DataBean implements INotObfuscateEntity, Serializable{
        /**
         * Track identifiers and names. album_id and album_name also appear in album_info, and
         * nothing keeps the two copies equal.
         */
        public BaseBean base;
        public AlbumInfoBean album_info;
        public AudioInfoBean audio_info;
        public GoodsInfoBean goods_info;
        public CopyrightBean copyright;
        /**
         * Holds its times as strings, so callers must parse them before using them as numbers.
         */
        public ClimaxInfoBean climax_info;
        public PrivilegeDownloadBean privilege_download;
        /**
         * Each entry carries its own base data and image list, separate from this record's base.
         */
        public List<AuthorsBean> authors;
        /**
         * Defaults to 0 like the other int fields. Its accessors keep the double underscore, as
         * get__status and set__status.
         */
        public int __status;

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public AlbumInfoBean getAlbum_info() {
            return album_info;
        }

        public void setAlbum_info(AlbumInfoBean album_info) {
            this.album_info = album_info;
        }

        public AudioInfoBean getAudio_info() {
            return audio_info;
        }

        public void setAudio_info(AudioInfoBean audio_info) {
            this.audio_info = audio_info;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(GoodsInfoBean goods_info) {
            this.goods_info = goods_info;
        }

        public CopyrightBean getCopyright() {
            return copyright;
        }

        public void setCopyright(CopyrightBean copyright) {
            this.copyright = copyright;
        }

        public ClimaxInfoBean getClimax_info() {
            return climax_info;
        }

        public void setClimax_info(ClimaxInfoBean climax_info) {
            this.climax_info = climax_info;
        }

        public PrivilegeDownloadBean getPrivilege_download() {
            return privilege_download;
        }

        public void setPrivilege_download(PrivilegeDownloadBean privilege_download) {
            this.privilege_download = privilege_download;
        }

        /**
         * Returns the live list and not a copy, so edits by the caller change this record.
         */
        public List<AuthorsBean> getAuthors() {
            return authors;
        }

        public void setAuthors(List<AuthorsBean> authors) {
            this.authors = authors;
        }

        public int get__status() {
            return __status;
        }

        public void set__status(int __status) {
            this.__status = __status;
        }

        /**
         * Identifiers, names and publish data for one track. Every value is stored exactly as it
         * is set.
         */
        public static class BaseBean implements INotObfuscateEntity, Serializable{
            /**
             * The ids are int, so they hold values up to 2,147,483,647. A larger id cannot be
             * stored in these fields.
             */
            public int audio_group_id;
            public int audio_id;
            public int album_audio_id;
            public int album_id;
            public String songname;
            public String author_name;
            public String language;
            /**
             * An int flag, not a boolean, so callers test it against numbers.
             */
            public int is_publish;
            /**
             * Kept as a plain string with no format check. Callers that compare or sort dates must
             * parse them first.
             */
            public String publish_date;
            public int version;
            public String album_name;

            public int getAudio_group_id() {
                return audio_group_id;
            }

            public void setAudio_group_id(int audio_group_id) {
                this.audio_group_id = audio_group_id;
            }

            public int getAudio_id() {
                return audio_id;
            }

            public void setAudio_id(int audio_id) {
                this.audio_id = audio_id;
            }

            public int getAlbum_audio_id() {
                return album_audio_id;
            }

            public void setAlbum_audio_id(int album_audio_id) {
                this.album_audio_id = album_audio_id;
            }

            public int getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(int album_id) {
                this.album_id = album_id;
            }

            public String getSongname() {
                return songname;
            }

            public void setSongname(String songname) {
                this.songname = songname;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public int getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(int is_publish) {
                this.is_publish = is_publish;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public void setPublish_date(String publish_date) {
                this.publish_date = publish_date;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }
        }

        /**
         * Album-level data. cover is only a string, and nothing here loads or checks it.
         */
        public static class AlbumInfoBean implements INotObfuscateEntity, Serializable{
            public int album_id;
            public String album_name;
            /**
             * An int code with no mapping in this class.
             */
            public int category;
            public String cover;
            public int is_publish;
            public String publish_date;

            public int getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(int album_id) {
                this.album_id = album_id;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getIs_publish() {
                return is_publish;
            }

            public void setIs_publish(int is_publish) {
                this.is_publish = is_publish;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public void setPublish_date(String publish_date) {
                this.publish_date = publish_date;
            }
        }

        /**
         * Holds file data for several variants, told apart by the field suffix: none, _high,
         * _super, _flac and _320. The variants do not have the same fields. Only the unsuffixed
         * and _super variants have an extname, and _320 has no bitrate, so code that loops over
         * variants cannot assume every field exists for each one.
         */
        public static class AudioInfoBean implements INotObfuscateEntity, Serializable{
            /**
             * Each variant's hash is a separate string. This class does not relate the hashes to
             * each other or check their form.
             */
            public String hash;
            public String extname;
            /**
             * Sizes, bitrates and lengths are int, so a value above 2,147,483,647 cannot be
             * stored. This class does not fix a unit for any of them.
             */
            public int filesize;
            public int bitrate;
            public int timelength;
            public String hash_high;
            public int filesize_high;
            public int bitrate_high;
            public int timelength_high;
            public String hash_super;
            public String extname_super;
            public int filesize_super;
            public int bitrate_super;
            public int timelength_super;
            public String hash_flac;
            public int filesize_flac;
            public int bitrate_flac;
            public int timelength_flac;
            /**
             * The _320 variant has only hash, filesize and timelength.
             */
            public String hash_320;
            public int filesize_320;
            public int timelength_320;

            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }

            public String getExtname() {
                return extname;
            }

            public void setExtname(String extname) {
                this.extname = extname;
            }

            public int getFilesize() {
                return filesize;
            }

            public void setFilesize(int filesize) {
                this.filesize = filesize;
            }

            public int getBitrate() {
                return bitrate;
            }

            public void setBitrate(int bitrate) {
                this.bitrate = bitrate;
            }

            public int getTimelength() {
                return timelength;
            }

            public void setTimelength(int timelength) {
                this.timelength = timelength;
            }

            public String getHash_high() {
                return hash_high;
            }

            public void setHash_high(String hash_high) {
                this.hash_high = hash_high;
            }

            public int getFilesize_high() {
                return filesize_high;
            }

            public void setFilesize_high(int filesize_high) {
                this.filesize_high = filesize_high;
            }

            public int getBitrate_high() {
                return bitrate_high;
            }

            public void setBitrate_high(int bitrate_high) {
                this.bitrate_high = bitrate_high;
            }

            public int getTimelength_high() {
                return timelength_high;
            }

            public void setTimelength_high(int timelength_high) {
                this.timelength_high = timelength_high;
            }

            public String getHash_super() {
                return hash_super;
            }

            public void setHash_super(String hash_super) {
                this.hash_super = hash_super;
            }

            public String getExtname_super() {
                return extname_super;
            }

            public void setExtname_super(String extname_super) {
                this.extname_super = extname_super;
            }

            public int getFilesize_super() {
                return filesize_super;
            }

            public void setFilesize_super(int filesize_super) {
                this.filesize_super = filesize_super;
            }

            public int getBitrate_super() {
                return bitrate_super;
            }

            public void setBitrate_super(int bitrate_super) {
                this.bitrate_super = bitrate_super;
            }

            public int getTimelength_super() {
                return timelength_super;
            }

            public void setTimelength_super(int timelength_super) {
                this.timelength_super = timelength_super;
            }

            public String getHash_flac() {
                return hash_flac;
            }

            public void setHash_flac(String hash_flac) {
                this.hash_flac = hash_flac;
            }

            public int getFilesize_flac() {
                return filesize_flac;
            }

            public void setFilesize_flac(int filesize_flac) {
                this.filesize_flac = filesize_flac;
            }

            public int getBitrate_flac() {
                return bitrate_flac;
            }

            public void setBitrate_flac(int bitrate_flac) {
                this.bitrate_flac = bitrate_flac;
            }

            public int getTimelength_flac() {
                return timelength_flac;
            }

            public void setTimelength_flac(int timelength_flac) {
                this.timelength_flac = timelength_flac;
            }

            public String getHash_320() {
                return hash_320;
            }

            public void setHash_320(String hash_320) {
                this.hash_320 = hash_320;
            }

            public int getFilesize_320() {
                return filesize_320;
            }

            public void setFilesize_320(int filesize_320) {
                this.filesize_320 = filesize_320;
            }

            public int getTimelength_320() {
                return timelength_320;
            }

            public void setTimelength_320(int timelength_320) {
                this.timelength_320 = timelength_320;
            }
        }

        /**
         * Holds price and purchase fields for the album and for the single audio as parallel
         * album_ and audio_ pairs. Prices are int and carry no currency or unit. could_buy_album
         * and could_buy_audio are ints, so callers compare them to numbers rather than test them
         * as booleans.
         */
        public static class GoodsInfoBean implements INotObfuscateEntity, Serializable{
            public int album_pay_type;
            public int audio_pay_type;
            public int album_price;
            public int audio_price;
            public int could_buy_album;
            public int could_buy_audio;
            /**
             * The sale URLs are plain strings that may be null, and nothing here validates them.
             */
            public String audio_sale_url;
            public String album_sale_url;

            public int getAlbum_pay_type() {
                return album_pay_type;
            }

            public void setAlbum_pay_type(int album_pay_type) {
                this.album_pay_type = album_pay_type;
            }

            public int getAudio_pay_type() {
                return audio_pay_type;
            }

            public void setAudio_pay_type(int audio_pay_type) {
                this.audio_pay_type = audio_pay_type;
            }

            public int getAlbum_price() {
                return album_price;
            }

            public void setAlbum_price(int album_price) {
                this.album_price = album_price;
            }

            public int getAudio_price() {
                return audio_price;
            }

            public void setAudio_price(int audio_price) {
                this.audio_price = audio_price;
            }

            public int getCould_buy_album() {
                return could_buy_album;
            }

            public void setCould_buy_album(int could_buy_album) {
                this.could_buy_album = could_buy_album;
            }

            public int getCould_buy_audio() {
                return could_buy_audio;
            }

            public void setCould_buy_audio(int could_buy_audio) {
                this.could_buy_audio = could_buy_audio;
            }

            public String getAudio_sale_url() {
                return audio_sale_url;
            }

            public void setAudio_sale_url(String audio_sale_url) {
                this.audio_sale_url = audio_sale_url;
            }

            public String getAlbum_sale_url() {
                return album_sale_url;
            }

            public void setAlbum_sale_url(String album_sale_url) {
                this.album_sale_url = album_sale_url;
            }
        }

        /**
         * Holds two int flags exactly as given. No method derives anything from them.
         */
        public static class CopyrightBean implements INotObfuscateEntity, Serializable{
            public int not_encrypted;
            public int viponly_tag;

            public int getNot_encrypted() {
                return not_encrypted;
            }

            public void setNot_encrypted(int not_encrypted) {
                this.not_encrypted = not_encrypted;
            }

            public int getViponly_tag() {
                return viponly_tag;
            }

            public void setViponly_tag(int viponly_tag) {
                this.viponly_tag = viponly_tag;
            }
        }

        /**
         * Start, end and length are strings, not numbers, so callers must parse them and handle
         * text that fails to parse. Nothing here checks that end_time comes after start_time or
         * that timelength matches their difference.
         */
        public static class ClimaxInfoBean implements INotObfuscateEntity, Serializable{
            public String start_time;
            public String end_time;
            public String timelength;

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getTimelength() {
                return timelength;
            }

            public void setTimelength(String timelength) {
                this.timelength = timelength;
            }
        }

        /**
         * Holds parallel privilege and fail_process values for three qualities: 128, 320 and flac.
         * A caller choosing a quality reads the matching pair, for example privilege_320 with
         * fail_process_320.
         */
        public static class PrivilegeDownloadBean implements INotObfuscateEntity, Serializable{
            public int privilege_128;
            public int privilege_320;
            public int privilege_flac;
            public int fail_process_128;
            public int fail_process_320;
            public int fail_process_flac;

            public int getPrivilege_128() {
                return privilege_128;
            }

            public void setPrivilege_128(int privilege_128) {
                this.privilege_128 = privilege_128;
            }

            public int getPrivilege_320() {
                return privilege_320;
            }

            public void setPrivilege_320(int privilege_320) {
                this.privilege_320 = privilege_320;
            }

            public int getPrivilege_flac() {
                return privilege_flac;
            }

            public void setPrivilege_flac(int privilege_flac) {
                this.privilege_flac = privilege_flac;
            }

            public int getFail_process_128() {
                return fail_process_128;
            }

            public void setFail_process_128(int fail_process_128) {
                this.fail_process_128 = fail_process_128;
            }

            public int getFail_process_320() {
                return fail_process_320;
            }

            public void setFail_process_320(int fail_process_320) {
                this.fail_process_320 = fail_process_320;
            }

            public int getFail_process_flac() {
                return fail_process_flac;
            }

            public void setFail_process_flac(int fail_process_flac) {
                this.fail_process_flac = fail_process_flac;
            }
        }

        /**
         * One author of the track, with its own base data and list of images.
         */
        public static class AuthorsBean implements INotObfuscateEntity, Serializable{
            public int sisp;
            public BaseBeanX base;
            /**
             * May be null or empty. Each entry carries its own type, file and hash.
             */
            public List<ImgsBean> imgs;

            public int getSisp() {
                return sisp;
            }

            public void setSisp(int sisp) {
                this.sisp = sisp;
            }

            public BaseBeanX getBase() {
                return base;
            }

            public void setBase(BaseBeanX base) {
                this.base = base;
            }

            /**
             * Returns the stored image list itself, not a copy.
             */
            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public void setImgs(List<ImgsBean> imgs) {
                this.imgs = imgs;
            }

            /**
             * Author data kept apart from DataBean.BaseBean, even though both have author_name and
             * language. Nothing links the two.
             */
            public static class BaseBeanX implements INotObfuscateEntity, Serializable{
                public int author_id;
                public String author_name;
                public String avatar;
                public int type;
                public int is_publish;
                public int identity;
                public String language;
                /**
                 * Kept as a string with no format check, like the other dates in this response.
                 */
                public String birthday;
                public String country;

                public int getAuthor_id() {
                    return author_id;
                }

                public void setAuthor_id(int author_id) {
                    this.author_id = author_id;
                }

                public String getAuthor_name() {
                    return author_name;
                }

                public void setAuthor_name(String author_name) {
                    this.author_name = author_name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getIs_publish() {
                    return is_publish;
                }

                public void setIs_publish(int is_publish) {
                    this.is_publish = is_publish;
                }

                public int getIdentity() {
                    return identity;
                }

                public void setIdentity(int identity) {
                    this.identity = identity;
                }

                public String getLanguage() {
                    return language;
                }

                public void setLanguage(String language) {
                    this.language = language;
                }

                public String getBirthday() {
                    return birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }
            }

            /**
             * One image entry. type is an int code with no mapping here, and file and hash are
             * strings stored as given.
             */
            public static class ImgsBean implements INotObfuscateEntity, Serializable{
                public int type;
                public String file;
                public String hash;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getFile() {
                    return file;
                }

                public void setFile(String file) {
                    this.file = file;
                }

                public String getHash() {
                    return hash;
                }

                public void setHash(String hash) {
                    this.hash = hash;
                }
            }
        }
    }
}
