package com.selvinor.module.editing.widget;

import app.editing.actions.MediaListAppendCallback;
import app.util.AppUtils;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.material.MaterialLibOpenType;
import com.selvinor.module.editing.material.MaterialLibPager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import widget.click.MethodExecutor;

public class ForwardAlbumTask extends MethodExecutor {
  public final ForwardAlbumListener listener;

  public ForwardAlbumTask(ForwardAlbumListener listener, String method) {
    super(method);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    // Same call as AddSourceTask, so the two buttons behave alike: the selection clears, the
    // material library opens and its picks go on the main track after the last clip.
    listener.container.coordinator.editDelegate.resetView();
    EditFragmentV2 fragment = (EditFragmentV2) listener.container.coordinator.editDelegate;
    AppUtils.dispatchPager(fragment, MaterialLibPager.class, MapsKt.mapOf(
            TuplesKt.to("entity", new MaterialLibOpenType.TypeA(9, false))))
            .then(new MediaListAppendCallback(fragment));

    return null;
  }
}
