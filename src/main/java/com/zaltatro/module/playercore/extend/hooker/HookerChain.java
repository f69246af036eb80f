package com.zaltatro.module.playercore.extend.hooker;

/**
 * 链式调度器
 */
public class HookerChain<A, R, H> {
}
