/*
 * Models one payable song item from the media store: pricing, privilege and status ints, display
 * text, and a list of related goods, each tagged with its own level. Factory methods build
 * placeholder free or blocked items with fixed status values. getCharge folds the related goods'
 * privileges into one bit-packed int by level, and getAlbumId falls back to a recommended album
 * id. Several fields default to -1, true or null, so a fresh instance is not all zeros. Most other
 * members are plain field accessors.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import android.text.TextUtils;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.framework.musicfees.entity.MusicTransParamEnenty;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Goods {

    public int id;

    public String name;

    public String albumname;

    public String cd_url;

    public String topic_url;

    public String singername;

    /**
     * 付费状态
     */
    public int status;

    public int pkg_price;

    public int price;

    public String hash;

    public int free_for_ad;

    public int privilege;

    public int expire;

    public int fail_process;

    public String type;

    public int cid;

    public int display;

    public int buy;

    public int level;

    public int addtime;

    public int buy_count;

    public int pay_type;

    public int publish;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    public String start_time;

    public Info info;

    public String topic_remark;

    public String topic_banner;

    /**
     * Each entry carries its own level and privilege for getCharge; a null or empty list makes
     * getCharge fall back to this item's own privilege.
     */
    public List<Goods> relate_goods;

    /**
     * Starts at -1 rather than 0, so an unset value differs from an explicit 0.
     */
    public int identityBlock = -1;

    /**
     * Null until set; the nested MvPrices holds three price ints that each default to 0.
     */
    public MvPrices mvPrices = null;

    public int rebuy_pay_type = 0;

    /**
     * setDiscounts stores the given list itself, not a copy.
     */
    public List<Discount> discounts;

    public int displayRate;

    /**
     * Only positive values are ever stored here; see setMixId.
     */
    public long mixId;

    public long localMusicFeeId;

    /**
     * False by default and set to true by each of the three factory methods below.
     */
    public boolean isFromRecovery = false;

    /**
     * Defaults to true; createForbiddonGoods sets it false and createFreeGood copies its argument.
     */
    public boolean isRealFree = true;

    public int old_hide;

    /**
     * isPriribexSelectMod treats any positive value as on, not only 1.
     */
    public int mPriribexSelectMod = 0;
    /**
     * 这里标记下，酷群试听已经在播放
     */
    public int mPriribexTryListenMod = 0;

    public boolean isHaveListeSongPart;

    public int pay_block_tpl = 0;

    public String album_id;
    /**
     * Read by getAlbumId as a fallback, and only when it is positive.
     */
    public int recommend_album_id = 0;

    public boolean isH5Dialog;

    public int pay_block_text;

    public int listen_coupon = 0;

    public MusicTransParamEnenty musicTransParamEnenty;

    /**
     * 对话框自定义文案数据
     */
    public CustomTextInfo customTextInfo;

    /**
     * Defaults to -1 rather than 0 until set.
     */
    public int oldCpy = -1;

    public long updateFeeStatusTime;

    /**
     * Null until set; read and written only through its accessors here.
     */
    public HashOffset hashOffset;

	/**
	 * Builds a free item whose relate_goods holds one separately created free item with the same
	 * flags, so the outer and inner items are distinct objects; logs when toasts are enabled.
	 */
	public static Goods createFreeGoods(boolean isRealFree) {
		Goods goods = createFreeGood(isRealFree);
		List<Goods> list = new ArrayList<>();
		Goods good = createFreeGood(isRealFree);
		list.add(good);
		if (LogUtils.toastEnabled)
			LogUtils.info("zzm-log", "设置为标准音质--");
		goods.setRelate_goods(list);
		return goods;
	}

	/**
	 * Sets status, fail_process and publish to 1, privilege and pay_type to 0, and the level from
	 * AudioQuality.QUALITY_HIGHEST. With no related goods, getCharge on the result returns its own
	 * privilege, 0.
	 */
	public static Goods createFreeGood(boolean isRealFree)
	{
		Goods goods = new Goods();
		goods.setStatus(1);
		goods.setFail_process(1);
		goods.setPublish(1);
		goods.setPrivilege(0);
		goods.setPay_type(0);
		goods.setInfo(new Info());
		goods.setFromRecovery(true);
		goods.setRealFree(isRealFree);
		goods.setLevel(AudioQuality.QUALITY_HIGHEST.getType());
		return goods;
	}

	/**
	 * Same shape as createFreeGood but with status and fail_process 0 and isRealFree false; level
	 * is never set, so it stays 0, and getCharge returns the privilege passed in because there are
	 * no related goods.
	 */
	public static Goods createForbiddonGoods(int privilege)
	{
		Goods goods = new Goods();
		goods.setStatus(0);
		goods.setFail_process(0);
		goods.setPrivilege(privilege);
		goods.setPublish(1);
		goods.setPay_type(0);
		goods.setInfo(new Info());
		goods.setFromRecovery(true);
		goods.setRealFree(false);
		return goods;
	}

	public int getOld_hide() {
        return old_hide;
    }

    public void setOld_hide(int old_hide) {
        this.old_hide = old_hide;
    }

    public boolean isFromRecovery() {
        return isFromRecovery;
    }

    public void setFromRecovery(boolean fromRecovery) {
        isFromRecovery = fromRecovery;
    }

    public boolean isRealFree() {
        return isRealFree;
    }

    public void setRealFree(boolean realFree) {
        isRealFree = realFree;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to recommend_album_id only when album_id is null, empty or "0" and the
     * recommended id is positive; album_id "0" with recommended 57 gives "57", while recommended 0
     * returns "0" unchanged.
     */
    public String getAlbumId() {
        //如果id不存在  就判断是否是推荐的id给下
        if(TextUtils.isEmpty(album_id) || "0".equals(album_id)){
            if(recommend_album_id > 0){
                return String.valueOf(recommend_album_id);
            }
        }
        return album_id;
    }

    public void setAlbumId(String albumId) {
        this.album_id = albumId;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getCd_url() {
        return cd_url;
    }

    public void setCd_url(String cd_url) {
        this.cd_url = cd_url;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setTopic_url(String magicUrl) {
        this.topic_url = magicUrl;
    }

    public String getSingername() {
        return singername;
    }

    public void setSingername(String singername) {
        this.singername = singername;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPkg_price() {
        return pkg_price;
    }

    public void setPkg_price(int pkg_price) {
        this.pkg_price = pkg_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getFree_for_ad() {
        return free_for_ad;
    }

    public void setFree_for_ad(int free_for_ad) {
        this.free_for_ad = free_for_ad;
    }

    public int getPrivilege() {
        return privilege;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public int getFail_process() {
        return fail_process;
    }

    public void setFail_process(int fail_process) {
        this.fail_process = fail_process;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getAddtime() {
        return addtime;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumSingerName() {
        return albumSingerName;
    }

    public void setAlbumSingerName(String albumSingerName) {
        this.albumSingerName = albumSingerName;
    }

    /**
     * Declared among the accessors rather than with the other fields; both default to null.
     */
    public String albumImg;
    public String albumSingerName;
    public List<Goods> getRelate_goods() {
        return relate_goods;
    }

    // 按音质等级把各关联商品的权限合并到不同的位段，没有关联商品时直接返回自身权限
    public int getCharge()
    {
        int privilege = 0;
        // Null or empty related list: the item's own privilege is returned unpacked.
        if(null == relate_goods || relate_goods.size() == 0) return this.privilege;
        if(relate_goods != null)
        {
            // Iterates a copy, so the loop does not walk the stored list directly.
            ArrayList<Goods> relates = new ArrayList<>(relate_goods);
            for(Goods m : relates)
            {
                // Level 2 is ORed in unshifted, level 4 shifted left by 4, level 5 shifted left by
                // 8, and other levels are ignored. Example: privileges 1, 2 and 3 at levels 2, 4
                // and 5 give 1 | 0x20 | 0x300 = 801.
                if(m.getLevel() == 2)
                {
                    privilege |= m.getPrivilege();
                } else if(m.getLevel() == 4)
                {
                    privilege |= (m.getPrivilege() << 4);
                } else if(m.getLevel() == 5)
                {
                    privilege |= (m.getPrivilege() << 8);
                }
            }
        }

        // A nonempty list with no entry at level 2, 4 or 5 returns 0, even when this item's own
        // privilege is nonzero.
        return privilege;
    }

    public void setRelate_goods(List<Goods> relate_goods) {
        this.relate_goods = relate_goods;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTopic_remark() {
        return topic_remark;
    }

    public void setTopic_remark(String topic_remark) {
        this.topic_remark = topic_remark;
    }

    public String getTopic_banner() {
        return topic_banner;
    }

    public void setTopic_banner(String topic_banner) {
        this.topic_banner = topic_banner;
    }

    public int getPay_block_text() {
		return pay_block_text;
	}

	public void setPay_block_text(int pay_block_text) {
		this.pay_block_text = pay_block_text;
	}

	public int getIdentityBlock() {
		return identityBlock;
	}

	public void setIdentityBlock(int identityBlock) {
		this.identityBlock = identityBlock;
	}

	public MvPrices getMvPrices() {
		return mvPrices;
	}

	public void setMvPrices(MvPrices mvPrices) {
		this.mvPrices = mvPrices;
	}

	public static class MvPrices{
		//原价
		public int rgl = 0;
		public int pkg = 0;
		public int fx = 0;

	}

    public long getMixId() {
        return mixId;
    }

    public void setMixId(long mixId) {
        // Ignores zero and negative ids, so a stored id cannot be cleared through this setter;
        // setMixId(0) leaves the previous value in place.
        if (mixId > 0)
            this.mixId = mixId;
    }

    public int getRecommend_album_id() {
        return recommend_album_id;
    }

    public void setRecommend_album_id(int recommend_album_id) {
        this.recommend_album_id = recommend_album_id;
    }

    public int getPay_block_tpl() {
        return pay_block_tpl;
    }

    public void setPay_block_tpl(int pay_block_tpl) {
        this.pay_block_tpl = pay_block_tpl;
    }

    public boolean isPriribexSelectMod() {
        return this.mPriribexSelectMod > 0;
    }

    public int getPriribexSelectMod() {
        return mPriribexSelectMod;
    }

    public void setPriribexSelectMod(int priribexSelectMod) {
        this.mPriribexSelectMod = priribexSelectMod;
    }

    /**
     * 返回当前是否正在试听中
     *
     * @return
     */
    public boolean isKuquntryListenPlaying() {
        // Only the value 1 counts as playing. isPriribexMod accepts any positive value.
        return this.mPriribexTryListenMod == 1;
    }


    /**
     * Writes the field read by both isKuquntryListenPlaying and isPriribexMod.
     */
    public void setPriribexTryListenPlaying(int priribexTryListenPlaying) {
        this.mPriribexTryListenMod = priribexTryListenPlaying;
    }

    /**
     * True if either the select mode or the try-listen mode is positive; both at 0 gives false.
     */
    public boolean isPriribexMod() {
        return this.mPriribexSelectMod > 0 || this.mPriribexTryListenMod > 0;
    }

    public MusicTransParamEnenty getMusicTransParamEnenty() {
        return musicTransParamEnenty;
    }

    public void setMusicTransParamEnenty(MusicTransParamEnenty musicTransParamEnenty) {
        this.musicTransParamEnenty = musicTransParamEnenty;
    }

    public CustomTextInfo getCustomTextInfo() {
        return customTextInfo;
    }

    public void setCustomTextInfo(CustomTextInfo customTextInfo) {
        this.customTextInfo = customTextInfo;
    }

    public int getOldCpy() {
        return oldCpy;
    }

    public void setOldCpy(int oldCpy) {
        this.oldCpy = oldCpy;
    }

    public int getRebuy_pay_type() {
        return rebuy_pay_type;
    }

    public void setRebuy_pay_type(int rebuy_pay_type) {
        this.rebuy_pay_type = rebuy_pay_type;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public int getDisplayRate() {
        return displayRate;
    }

    public void setDisplayRate(int displayRate) {
        this.displayRate = displayRate;
    }

    public HashOffset getHashOffset() {
        return hashOffset;
    }

    public void setHashOffset(HashOffset hashOffset) {
        this.hashOffset = hashOffset;
    }

    public boolean isHaveListeSongPart() {
        return isHaveListeSongPart;
    }

    public void setHaveListeSongPart(boolean haveListeSongPart) {
        isHaveListeSongPart = haveListeSongPart;
    }


    public int getListen_coupon() {
        return listen_coupon;
    }

    public void setListen_coupon(int listen_coupon) {
        this.listen_coupon = listen_coupon;
    }

    public boolean isH5Dialog() {
        return isH5Dialog;
    }

    public void setH5Dialog(boolean h5Dialog) {
        isH5Dialog = h5Dialog;
    }

    /**
     * Stored and returned as given; nothing here sets or compares it.
     */
    public long getUpdateFeeStatusTime() {
        return updateFeeStatusTime;
    }

    public void setUpdateFeeStatusTime(long updateFeeStatusTime) {
        this.updateFeeStatusTime = updateFeeStatusTime;
    }
}
