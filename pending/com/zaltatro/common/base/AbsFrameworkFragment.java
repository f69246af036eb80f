package com.zaltatro.common.base;

import com.zaltatro.page.core.KGFrameworkFragment;

public class AbsFrameworkFragment extends KGFrameworkFragment {
}
