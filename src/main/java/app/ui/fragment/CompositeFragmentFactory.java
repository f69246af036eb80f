/*
 * Chains several FragmentFactory strategies into one. Callers register factories, then
 * createFragment asks each in registration order and returns the first non-null fragment. A shared
 * instance is exposed through a holder class, though the public constructor still allows separate
 * instances.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.common.base.uiframe.FragmentViewBase;

import ui.animator.compat.ViewTypeAnnotation;

import java.util.LinkedHashSet;

/**
 * 单例模式来管理各种类型的fragment的实例化，把不同的FragmentFactory组合在一起，依次尝试创建fragment
 */
public class CompositeFragmentFactory implements FragmentFactory {

    /**
     * Insertion-ordered set: the order in which factories are added decides which one wins, and
     * adding the same factory again keeps its first position.
     */
    public LinkedHashSet<FragmentFactory> factories = new LinkedHashSet<FragmentFactory>();

    public CompositeFragmentFactory() {
    }

    public static CompositeFragmentFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 循环调不同类型的工厂类的实例化Fragment的方法，当不为null的时候，直接返回
     *
     * @param fragment 每个唯一的fragment的类型类对象
     * @return fragment的实例，没有工厂能创建时为null
     */
    @Override
    public FragmentViewBase createFragment(final Activity activity, final ViewTypeAnnotation fragment, final Bundle bundle) {
        // Example: factories A then B; if A returns null and B returns a fragment, B's fragment is
        // returned and later factories are not asked.
        for (FragmentFactory fetcher : factories) {
            FragmentViewBase resultFragment = fetcher.createFragment(activity, fragment, bundle);
            if (null != resultFragment) {
                return resultFragment;
            }
        }

        // Reached when the set is empty or every factory returned null.
        return null;
    }

    /**
     * 可以手动添加需要
     *
     * @param fetcher
     */
    public void addFactory(FragmentFactory fetcher) {
        // Null is ignored, so the loop in createFragment never calls through a null entry.
        if (fetcher == null) {
            return;
        }

        factories.add(fetcher);
    }


    /**
     * 单例案例使用的holder
     */
    public static class InstanceHolder {
        /**
         * Built when the holder class is first initialized, which the JVM does on first access, so
         * the shared instance is created lazily and once.
         */
        public final static CompositeFragmentFactory INSTANCE = new CompositeFragmentFactory();

        public static CompositeFragmentFactory getInstance() {
            return INSTANCE;
        }
    }
}
