/*
 * Lazily starts two dedicated HandlerThreads, one for reporting and one for network work, and
 * returns their loopers. Each thread starts on its first request and is shared by every later
 * caller.
 */
package com.tencent.qmethod.monitor.base.thread

import android.os.HandlerThread
import android.os.Looper

internal object ThreadManager {

  /**
   * The SYNCHRONIZED mode ensures that concurrent first calls start only one thread.
   */
  private val reporterLooper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    val handlerThread = HandlerThread("PrimaryMonitorReporter")
    handlerThread.start()
    handlerThread.looper
  }

  private val networkLooper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    val handlerThread = HandlerThread("PrimaryMonitorNetwork")
    handlerThread.start()
    handlerThread.looper
  }

  fun getNetworkLooper(): Looper {
    return networkLooper.value
  }

  fun getReporterLooper(): Looper {
    return reporterLooper.value
  }
}
