/*
 * Activity base that fixes the MVP presenter to EmptyPresenter and adds no members of its own.
 */
package com.prilanor.android.module.base;

import com.prilanor.android.app.mvp.empty.EmptyPresenter;
import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

public class LocalActivityBase extends LocalMVPActivityBase<EmptyPresenter> {
}
