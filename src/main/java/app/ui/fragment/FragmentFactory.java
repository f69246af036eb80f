/*
 * Single creation strategy: from an activity, a type annotation and arguments it returns a
 * fragment, or null so a composite tries the next factory.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.common.base.uiframe.FragmentViewBase;

import ui.animator.compat.ViewTypeAnnotation;

/**
 * 所有具体的创建Fragment工厂的通用接口类
 * 策略设计模式
 * 工厂方法模式
 */
public interface FragmentFactory {
    FragmentViewBase createFragment(final Activity activity, final ViewTypeAnnotation fragment, final Bundle bundle);
}
