/*
 * Response entity with status, error text, error code and a list of privilege entries. transeGoods
 * asks each entry to build its goods object from its own song info.
 */
package com.zaltatro.android.priribex.privilege;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

public class PriribexPrivelegeProtocol$PriribexPrivelegeResult implements PtcBaseEntity {
    public int status;
    public String error;
    public int errcode;
    public List<PriribexPrivelegeProtocol$PriribexPrivilegeInfo> data;

    @Override
    public String toString() {
        return "PriribexPrivelegeResult{" + "status=" + status + ", error='" + error + '\''
            + ", errcode=" + errcode + ", data=" + data + '}';
    }

    public void transeGoods() {
        // A null or empty list does nothing, and null elements inside it are skipped.
        if (data != null && data.size() > 0) {
            for (PriribexPrivelegeProtocol$PriribexPrivilegeInfo goods : data){
                if (goods != null){
                    goods.transeGoods();
                }
            }
        }
    }
}
