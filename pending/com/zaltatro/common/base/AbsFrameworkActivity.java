package com.zaltatro.common.base;

import com.zaltatro.page.framework.KGFragmentActivity;

public class AbsFrameworkActivity extends KGFragmentActivity {
}
