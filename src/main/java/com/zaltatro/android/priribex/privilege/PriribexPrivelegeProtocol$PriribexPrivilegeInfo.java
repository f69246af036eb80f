/*
 * One privilege entry keyed by a song hash. transeGoods fills goods by parsing the raw songinfo
 * JSON with Gson, but only when prop is 8 (online pay) and buy is 0.
 */
package com.zaltatro.android.priribex.privilege;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import com.google.gson.Gson;

public class PriribexPrivelegeProtocol$PriribexPrivilegeInfo implements PtcBaseEntity {

    public static final int PRIVILEGE_ONLINE_PAY = 8;
    public static final int BUY_GOOD = 0;

    public String   hash;
    /**
     * Starts at -1, so an entry whose prop never arrives does not match PRIVILEGE_ONLINE_PAY.
     */
    public int      prop = -1;
    public int      buy;
    public Goods    goods;
    public JsonElement songinfo;

    @Override
    public String toString() {
        return "PriribexPrivilegeInfo{" + "hash='" + hash + '\'' + ", prop=" + prop + ", buy=" + buy
            + ", goods=" + goods + '}';
    }

    public void transeGoods() {
        if (prop == PRIVILEGE_ONLINE_PAY && buy == BUY_GOOD) {
            // songinfo.toString() gives the element's JSON text for Gson to map onto Goods; when
            // the checks fail, goods keeps its current value.
            if (songinfo != null && !TextUtils.isEmpty(songinfo.toString())){
                goods=new Gson().fromJson(songinfo.toString(), Goods.class);
            }
        }
    }
}
