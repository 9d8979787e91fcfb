/*
 * Finds the sticker item's child views by id, casts each to its widget type and stores it in the
 * holder, then ties a click on the select label to the manager's toggleSelection. A click goes
 * from SelectorClickListener, which checks an empty list of conditions, to a new SelectorClickTask
 * that is invoked at most once. The holder is the only state they share: the listener keeps it and
 * the task reads it back through the listener.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public final class StickerViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public StickerViewHolder_ViewBinding(final StickerViewHolder holder, View view) {
    View view1;

    // Each lookup pairs the id with a description naming the holder field, and the found view is
    // then cast to that field's declared type.
    view1 = ViewBinder2.findRequiredView(view, R.id.ivThumb, "field 'ivThumb'");
    holder.ivThumb = ViewBinder2.castView(view1, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.tvTime, "field 'tvTime'");
    holder.tvTime = ViewBinder2.castView(view1, R.id.tvTime, "field 'tvTime'", TextView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.ivDownload, "field 'ivDownload'");
    holder.ivDownload = ViewBinder2.castView(view1, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.progressView, "field 'progressView'");
    holder.progressView = ViewBinder2.castView(view1, R.id.progressView, "field 'progressView'", ProgressView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.tvSelect, "field 'tvSelect' and method 'onSelectorClicked'");
    holder.tvSelect = ViewBinder2.castView(view1, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    // The listener goes on tvSelect here, before view1 is reused for the next lookup, so the same
    // view is both a field and a click target.
    view1.setOnClickListener(new SelectorClickListener(this, holder));
    view1 = ViewBinder2.findRequiredView(view, R.id.ivVip, "field 'ivVip'");
    holder.ivVip = ViewBinder2.castView(view1, R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  public static class SelectorClickListener extends DebouncedClickListener {
    private final StickerViewHolder holder;

    SelectorClickListener(StickerViewHolder_ViewBinding binding, StickerViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
      // The array is empty, so the loop below never returns early and every single click reaches
      // the task.
      final ActionCondition[] conditions = {};
      final MethodExecutor task = new SelectorClickTask(this, "onSelectorClicked");
      // every condition must pass before the handler runs
      for (ActionCondition condition : conditions) {
        if (!condition.isSatisfied()) {
          return;
        }
      }
      // the handler runs at most once per task
      if (!task.invoked) {
        task.invoked = true;
        task.result = task.invoke();
      }
    }
  }

  public static class SelectorClickTask extends MethodExecutor {
    private final SelectorClickListener outer;

    SelectorClickTask(SelectorClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      final StickerViewHolder holder = outer.holder;
      // The item is read at click time, not at bind time, and must be an IMaterial or the cast
      // throws ClassCastException.
      holder.getManager().toggleSelection((IMaterial) holder.getItem());
      return null;
    }
  }
}
