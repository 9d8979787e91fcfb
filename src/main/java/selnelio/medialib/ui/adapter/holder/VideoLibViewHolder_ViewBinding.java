/*
 * Binds the video library item's child views to the holder and attaches two click handlers, one on
 * cantSelect and one on selectorView. Each click builds a new task that is invoked at most once.
 * The cantSelect task reads whether the material view model is full and passes that flag, with the
 * item's video info, to the view model's show-hints callback. The selector task hands the click to
 * the holder's own onSelectorClicked. The listeners keep the holder and each task reaches it
 * through its listener, so the manager and current item are read at click time.
 */
package selnelio.medialib.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.api.material.entity.VideoLib;
import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public final class VideoLibViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public VideoLibViewHolder_ViewBinding(final VideoLibViewHolder holder, View view) {
    View view1;

    view1 = ViewBinder2.findRequiredView(view, R.id.ivThumb, "field 'ivThumb'");
    holder.ivThumb = ViewBinder2.castView(view1, R.id.ivThumb, "field 'ivThumb'", ImageView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.tvTime, "field 'tvTime'");
    holder.tvTime = ViewBinder2.castView(view1, R.id.tvTime, "field 'tvTime'", TextView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.ivDownload, "field 'ivDownload'");
    holder.ivDownload = ViewBinder2.castView(view1, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.progressView, "field 'progressView'");
    holder.progressView = ViewBinder2.castView(view1, R.id.progressView, "field 'progressView'", ProgressView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.ivVip, "field 'ivVip'");
    holder.ivVip = ViewBinder2.castView(view1, R.id.ivVip, "field 'ivVip'", ImageView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.tvSelect, "field 'tvSelect'");
    holder.tvSelect = ViewBinder2.castView(view1, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    // selectedMask is kept as a plain View, so no cast step follows the lookup.
    holder.selectedMask = ViewBinder2.findRequiredView(view, R.id.selectedMask, "field 'selectedMask'");
    view1 = ViewBinder2.findRequiredView(view, R.id.cantSelect, "field 'cantSelect' and method 'onCantSelect'");
    holder.cantSelect = view1;
    // The listener is attached before view1 is reassigned below, so cantSelect is both a field and
    // a click target.
    view1.setOnClickListener(new CantSelectClickListener(this, holder));
    // selectorView is looked up only to receive a click listener; no holder field keeps it.
    view1 = ViewBinder2.findRequiredView(view, R.id.selectorView, "method 'onSelectorClicked'");
    view1.setOnClickListener(new SelectorClickListener(this, holder));
  }

  public static class CantSelectClickListener extends DebouncedClickListener {
    private final VideoLibViewHolder holder;

    CantSelectClickListener(VideoLibViewHolder_ViewBinding binding, VideoLibViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
      // With no conditions in the array the loop is skipped, so each click goes on to the task.
      final ActionCondition[] conditions = {};
      final MethodExecutor task = new CantSelectTask(this, "onCantSelect");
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

  public static class CantSelectTask extends MethodExecutor {
    private final CantSelectClickListener outer;

    CantSelectTask(CantSelectClickListener outer, String name) {
      super(name);
      this.outer = outer;
    }

    @Override
    public Object invoke() {
      final selnelio.medialib.ui.adapter.holder.VideoLibViewHolder holder = outer.holder;
      // The full flag comes from the same view model whose show-hints callback receives it,
      // together with the item's video info; the item must be a VideoLib or the cast throws
      // ClassCastException.
      boolean booleanValue = holder.getManager().getMaterialViewModel().isFull();
      holder.getManager().getMaterialViewModel().getCantSelect().getShowHints().invoke(((VideoLib) holder.getItem()).getVideoInfo(), booleanValue);
      return null;
    }
  }

  public static class SelectorClickListener extends DebouncedClickListener {
    private final VideoLibViewHolder holder;

    SelectorClickListener(VideoLibViewHolder_ViewBinding binding, VideoLibViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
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
      // Unlike the sticker binding, the selection logic stays in the holder's onSelectorClicked
      // rather than being called on the manager here.
      outer.holder.onSelectorClicked();
      return null;
    }
  }
}
