/*
 * Gathers the chosen videos from the media library and hands them to the fragment. Invoke finds
 * the rvVideos list in the fragment's root view, reads that wrapper's data adapter, copies the
 * adapter's items into a new list and passes the list to finish.
 */
package com.selvinor.module.editing.material.old.videolib;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

public class ConfirmTask extends MethodExecutor {
  public final ConfirmClickListener listener;

  public ConfirmTask(ConfirmClickListener listener, String methodName) {
    super(methodName);
    this.listener = listener;
  }
  @Override
  public Object invoke() {
    MediaVideoLibFragment fragment = listener.fragment;
    Objects.requireNonNull(fragment);
    ArrayList selected = new ArrayList<>();
    View root = fragment.getView();
    RecyclerView.Adapter<?> adapter = ((RecyclerViewWrapper) (root == null ? null
        : root.findViewById(R.id.rvVideos))).getDataAdapter();
    // Only a SelectedVideoAdapter supplies items; with any other adapter the list stays empty and
    // finish still runs with zero videos.
    if(adapter instanceof SelectedVideoAdapter) {
      selected.addAll(((SelectedVideoAdapter) adapter).getItems(false));
    }
    fragment.finish(selected);
    return null;
  }
}
