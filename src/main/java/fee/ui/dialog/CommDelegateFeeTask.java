/*
 * Turns the fee controller's holders into the lists a fee flow works with. getALlFeeResource keeps
 * the holders the controller accepts and fills in any missing resource. toPrivilegeResources maps
 * accepted holders to resources. attachGoods pairs holders with goods by position and sets each
 * holder's index from its goods status. Holder lists come from the controller, while the provider
 * lookups read lists by type and need setTaskProvider to have run first. Every goods-to-resource
 * step goes through transformGoods, which returns its argument here.
 */
package fee.ui.dialog;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.music.playback.FeeHolder;
import app.fee.FeeLog;
import fee.task.FeeTask;
import app.util.LogUtils;
import app.download.fee.ChargeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class CommDelegateFeeTask extends ResourceFeeDelegate {
    /**
     * onLoginSuccess in DialogFeeDelegate calls this with true and 800.
     */
    public abstract void scheduleFeeCheck(boolean z, long j);

    public CommDelegateFeeTask(FeeTask feeTask) {
        super(feeTask);
    }

    /**
     * Returns a new list of the holders that acceptItem approves, in input order. A null argument
     * falls back to getFeeResources, and if that is also null the result is empty. Accepted
     * holders with no resource get one from toResource on their value, so those holders are
     * changed in place.
     */
    @Override
    public List<FeeHolder<?>> getALlFeeResource(List<FeeHolder<?>> list) {
        if (LogUtils.DEBUG) {
            FeeLog.logBoth("AbsCommDelegateFeeTask", "getALlFeeResource 1");
        }
        if (list == null) {
            list = getFeeResources();
        }
        if (LogUtils.DEBUG) {
            FeeLog.logBoth("AbsCommDelegateFeeTask", "getALlFeeResource 2");
        }
        List arrayList = new ArrayList();
        if (list == null) {
            return arrayList;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (LogUtils.DEBUG) {
            String str = "AbsCommDelegateFeeTask";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getALlFeeResource 3 size:");
            stringBuilder.append(list.size());
            FeeLog.logBoth(str, stringBuilder.toString());
        }
        for (FeeHolder feeHolder : list) {
            if (getFeeController().acceptItem(feeHolder)) {
                arrayList.add(feeHolder);
                if (feeHolder.getResource() == null) {
                    feeHolder.setResource(getFeeController().toResource(feeHolder.getValue()));
                }
            }
        }
        if (LogUtils.DEBUG) {
            String str2 = "AbsCommDelegateFeeTask";
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("getALlFeeResource 5 time:");
            stringBuilder2.append(System.currentTimeMillis() - currentTimeMillis);
            FeeLog.logBoth(str2, stringBuilder2.toString());
        }
        return arrayList;
    }

    /**
     * Builds one resource per accepted holder. It uses transformGoods on the holder's goods when
     * there are goods, and otherwise the holder's own resource; holders that give no resource are
     * dropped. When the value is a KGMusicWrapper, its source and its charge (as the old charge)
     * are copied onto the resource.
     */
    @Override
    public List<Resource> toPrivilegeResources(List<FeeHolder<?>> list) {
        if (LogUtils.DEBUG) {
            FeeLog.logBoth("AbsCommDelegateFeeTask", "feeDataToPrivilegeResource 1");
        }
        List arrayList = new ArrayList();
        if (list == null) {
            return arrayList;
        }
        // The loop walks a copy taken here, not the caller's list.
        List arrayList2 = new ArrayList();
        arrayList2.addAll(list);
        long currentTimeMillis = System.currentTimeMillis();
        if (LogUtils.DEBUG) {
            String str = "AbsCommDelegateFeeTask";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("feeDataToPrivilegeResource 2 size:");
            stringBuilder.append(arrayList2.size());
            FeeLog.logBoth(str, stringBuilder.toString());
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            FeeHolder feeHolder = (FeeHolder) it.next();
            if (getFeeController().acceptItem(feeHolder)) {
                Resource privilegeResource = feeHolder.getGoods() != null ? ChargeUtil.goodsToResource(transformGoods(feeHolder.getGoods())) : feeHolder.getResource();
                if (privilegeResource != null) {
                    if (!(feeHolder.getValue() == null || !(feeHolder.getValue() instanceof KGMusicWrapper))) {
                        KGMusicWrapper kGMusicWrapper = (KGMusicWrapper) feeHolder.getValue();
                        privilegeResource.setSource(kGMusicWrapper.getSource()).setOldcharge(kGMusicWrapper.getCharge());
                    }
                    arrayList.add(privilegeResource);
                }
            }
        }
        if (LogUtils.DEBUG) {
            String str2 = "AbsCommDelegateFeeTask";
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("feeDataToPrivilegeResource 3 time:");
            stringBuilder2.append(System.currentTimeMillis() - currentTimeMillis);
            FeeLog.logBoth(str2, stringBuilder2.toString());
        }
        return arrayList;
    }

    /**
     * Ignores the type and returns the same list instance.
     */
    @Override
    public List<FeeHolder<?>> filterFeeResourcesByType(List<FeeHolder<?>> list, int i) {
        return list;
    }

    /**
     * These provider lookups by type throw until setTaskProvider has supplied a provider.
     */
    public void clearFeeCache() {
        taskProvider.clearByType(0);
    }

    public List<FeeHolder<?>> getPendingFeeResources() {
        return taskProvider.getFeeTasksByType(9);
    }

    public List<FeeHolder<?>> getPrivilegeFeeResources() {
        return taskProvider.getFeeTasksByType(7);
    }

    /**
     * Pairs holders and goods by position and returns the same holder list. A null list or unequal
     * sizes give a new empty list instead. Because isGoodsMatched is false here, each holder gets
     * its goods, null included. Example: for goods [A with related R, null, B with no related],
     * the three holders see related lists R, R and then null.
     */
    @Override
    public List<FeeHolder<?>> attachGoods(List<FeeHolder<?>> list, List<Goods> list2) {
        if (list == null || list2 == null || list.size() != list2.size()) {
            return new ArrayList();
        }
        // the related goods of the last non-null goods carry over to following items
        List relate_goods = null;
        for (int i = 0; i < list.size(); i++) {
            Goods goods = (Goods) list2.get(i);
            FeeHolder<?> feeHolder = (FeeHolder) list.get(i);
            if (!isGoodsMatched(feeHolder, goods)) {
                feeHolder.setGoods(goods);
            }
            if (goods != null) {
                relate_goods = goods.getRelate_goods();
            }
            if (relate_goods != null) {
                // Sorts the carried related list in place by ascending level, so levels 3,1,2
                // become 1,2,3.
                Collections.sort(relate_goods, new Comparator<Goods>() {
                    public int compare(Goods goods, Goods goods2) {
                        return goods.getLevel() - goods2.getLevel();
                    }
                });
            }
            updateIndexForStatus(feeHolder, relate_goods);
        }
        return list;
    }

    /**
     * Subclasses can return true here to keep the holder's current goods.
     */
    public boolean isGoodsMatched(FeeHolder<?> feeHolder, Goods goods) {
        return false;
    }

    /**
     * Sets index 1 when the goods have status 2 or 4, or when they come from recovery and are
     * really free. In every other case, including no goods, the index keeps its value.
     */
    public void updateIndexForStatus(FeeHolder<?> feeHolder, List<Goods> list) {
        if (feeHolder.getGoods() != null && (feeHolder.getGoods().getStatus() == 2 || feeHolder.getGoods().getStatus() == 4)) {
            feeHolder.setIndex(1);
        } else if (feeHolder.getGoods() != null && feeHolder.getGoods().isFromRecovery() && feeHolder.getGoods().isRealFree()) {
            feeHolder.setIndex(1);
        }
    }

    @Override
    public Goods transformGoods(Goods goods) {
        return goods;
    }

    /**
     * Counting runs the full filter over getFeeResources, so it also fills in missing resources.
     */
    @Override
    public int getFeeResourceCount() {
        return getALlFeeResource(getFeeResources()).size();
    }
}
