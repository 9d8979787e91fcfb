/*
 * Looks up the RecyclerViewWrapper with id rv_platform_social under the source view at
 * construction and assigns it to SocialView.rvPlatformSocial, failing if it is absent. unbind
 * releases nothing.
 */
package com.selvinor.SelneLio.common.social;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import widget.click.ViewBinder2;

public final class SocialView_ViewBinding implements Unbinder {
  @UiThread
  public SocialView_ViewBinding(SocialView target, View source) {
    int viewId = R.id.rv_platform_social;
    target.rvPlatformSocial = ViewBinder2.castView(ViewBinder2.findRequiredView(source, viewId, "field 'rvPlatformSocial'"), viewId, "field 'rvPlatformSocial'", RecyclerViewWrapper.class);
  }

    @Override
    public void unbind() {
    }
}
