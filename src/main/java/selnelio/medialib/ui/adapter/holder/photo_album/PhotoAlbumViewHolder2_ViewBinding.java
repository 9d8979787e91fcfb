/*
 * Binds the second photo album item layout, which has the same views as the first plus a
 * selectedMask view and a separate selectorView. Clicks on cantSelect run a task that lets the
 * manager's handleCantSelect deal with the current PhotoAlbum when shouldHandleCantSelect says so.
 * Otherwise that task passes the item's media file and the view model's full flag to the
 * show-hints callback. Clicks on selectorView pass the current item to the manager's
 * toggleSelection. Each click creates a new task that is invoked at most once, and every task
 * reads the holder, manager and item through its listener at click time.
 */
package selnelio.medialib.ui.adapter.holder.photo_album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.api.material.MaterialViewModel;
import com.prilanor.android.module.api.material.PhotoAlbum;

import selnelio.medialib.R;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public final class PhotoAlbumViewHolder2_ViewBinding implements Unbinder {

  @UiThread
  public PhotoAlbumViewHolder2_ViewBinding(final PhotoAlbumViewHolder2 holder, View view) {
    View view1;

    view1 = ViewBinder2.findRequiredView(view, R.id.tvSelect, "field 'tvSelect'");
    holder.tvSelect = ViewBinder2.castView(view1, R.id.tvSelect, "field 'tvSelect'", TextView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.ivPhoto, "field 'ivPhoto'");
    holder.ivPhoto = ViewBinder2.castView(view1, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.layoutBottom, "field 'layoutBottom'");
    holder.layoutBottom = ViewBinder2.castView(view1, R.id.layoutBottom, "field 'layoutBottom'", ViewGroup.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.tvVideoDuration, "field 'tvVideoDuration'");
    holder.tvVideoDuration = ViewBinder2.castView(view1, R.id.tvVideoDuration, "field 'tvVideoDuration'", TextView.class);
    view1 = ViewBinder2.findRequiredView(view, R.id.layoutAllMatte, "field 'layoutAllMatte'");
    holder.layoutAllMatte = ViewBinder2.castView(view1, R.id.layoutAllMatte, "field 'layoutAllMatte'", ViewGroup.class);
    // selectedMask is assigned straight from the lookup as a View, without a cast.
    holder.selectedMask = ViewBinder2.findRequiredView(view, R.id.selectedMask, "field 'selectedMask'");
    view1 = ViewBinder2.findRequiredView(view, R.id.cantSelect, "field 'cantSelect' and method 'onCantSelect'");
    holder.cantSelect = view1;
    // The cantSelect listener must be set before view1 is reused for selectorView.
    view1.setOnClickListener(new CantSelectClickListener(this, holder));
    // selectorView has no holder field; it is looked up only to carry the selection click
    // listener.
    view1 = ViewBinder2.findRequiredView(view, R.id.selectorView, "method 'onSelectorClicked'");
    view1.setOnClickListener(new SelectorClickListener(this, holder));
  }

  public static class CantSelectClickListener extends DebouncedClickListener {
    private final PhotoAlbumViewHolder2 holder;

    CantSelectClickListener(PhotoAlbumViewHolder2_ViewBinding binding, PhotoAlbumViewHolder2 holder) {
      this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
      // An empty conditions array means the check below never stops a click.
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
      final PhotoAlbumViewHolder2 holder = outer.holder;
      // When shouldHandleCantSelect returns true, only handleCantSelect runs and no hint is shown;
      // otherwise the hint branch below runs.
      if (holder.getManager().shouldHandleCantSelect((PhotoAlbum) holder.getItem())) {
        holder.getManager().handleCantSelect();
      } else {
        final MaterialViewModel model = holder.getManager().getMaterialViewModel();
        model.getCantSelect().getShowHints().invoke(((PhotoAlbum) holder.getItem()).getMediaFile(), model.isFull());
      }
      return null;
    }
  }

  public static class SelectorClickListener extends DebouncedClickListener {
    private final PhotoAlbumViewHolder2 holder;

    SelectorClickListener(PhotoAlbumViewHolder2_ViewBinding binding, PhotoAlbumViewHolder2 holder) {
      this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
      // Again there are no conditions, so each click that reaches onSingleClick goes on to the
      // toggle.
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
      final selnelio.medialib.ui.adapter.holder.photo_album.PhotoAlbumViewHolder2 holder = outer.holder;
      // The cast to IMaterial throws ClassCastException if the holder's item is of another type;
      // the toggle goes to the manager, not the holder.
      holder.getManager().toggleSelection((IMaterial) holder.getItem());
      return null;
    }
  }
}
