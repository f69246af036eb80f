/*
 * Declares one step in a chain of avatar download steps. setNext and next link the steps, and
 * start or startInBackground runs a step on a given executor while reporting to a download
 * listener. getStatus and the boolean queries expose the step's progress, cancel stops it, and
 * getKey and getTag identify it.
 */
package app.avatar.task2;

import avatar.download.AvatarDownloadManager;

import java.util.concurrent.ExecutorService;

public interface AvatarTaskStep {

    void cancel();

    void start(ExecutorService executor, AvatarDownloadManager.DownloadListener listener2);

    AvatarTaskStep next();

    String getKey();

    void setNext(AvatarTaskStep next);

    boolean isCancelled();

    boolean isFinished();

    boolean isRunning();

    void startInBackground(ExecutorService executorService, AvatarDownloadManager.DownloadListener listener2);

    int getStatus();

    String getTag();

}
