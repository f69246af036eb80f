/*
 * Stands for Linker of MultiType 3.x (me.drakeet.multitype, not served): picks, for an item of a class
 * registered with several binders, the index of its binder among those given to OneToManyFlow.to().
 */
package me.drakeet.multitype;

public interface Linker<T> {
    int index(int position, T t);
}
