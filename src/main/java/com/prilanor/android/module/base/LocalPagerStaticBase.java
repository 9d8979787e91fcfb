/*
 * Static-pager base that fixes the MVP presenter to EmptyPresenter and adds nothing else.
 */
package com.prilanor.android.module.base;

import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

public abstract class LocalPagerStaticBase extends LocalMVPPagerStaticBase<EmptyPresenter> {
}
