/*
 * Signals an initialization failure whose message embeds the failure category.
 */
package com.tencent.qmethod.monitor.base.exception

class InitFailException(val type: InitFailType) : IllegalStateException("初始化错误,类型:${type}") {
  enum class InitFailType {
    PROTECTION,
    NETWORK,
    DYNAMIC_CONFIG,
  }
}
