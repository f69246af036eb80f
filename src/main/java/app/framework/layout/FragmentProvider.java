/*
 * Lets a holder hand out the framework fragment it hosts.
 */
package app.framework.layout;

import com.zaltatro.page.core.KGFrameworkFragment;

/**
 *描述:提供Fragment
 *
 */


public interface FragmentProvider {
    KGFrameworkFragment getFragment();
}
