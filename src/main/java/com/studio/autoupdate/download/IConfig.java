package com.studio.autoupdate.download;

/**
 * Settings of the download service.
 */
public interface IConfig {

    /** @return how many downloads run at the same time */
    int getMaxTasks();

    int getConnectTimeoutMs();

    int getReadTimeoutMs();
}
