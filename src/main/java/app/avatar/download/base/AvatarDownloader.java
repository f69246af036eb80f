/*
 * Contract for one avatar download: give it an item, run it, read its result, and switch CDN
 * priority or cancel it.
 */
package app.avatar.download.base;

import avatar.model.AvatarItem;

/**
 * 下载的流程
 *  1.设置下载任务对象
 *  2.看是否使用p2p下载
 *  3.http下载
 */
public interface AvatarDownloader {

    void setRequest(AvatarItem request);

    boolean execute();

    int getErrorCode();

    void setPriorityCdn(boolean isPriorityCdn);

    void cancel();
}
