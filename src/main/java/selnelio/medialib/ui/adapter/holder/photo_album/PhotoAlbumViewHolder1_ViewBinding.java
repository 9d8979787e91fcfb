/*
 * Binds the photo album item's child views to the holder and sends clicks on the cantSelect view
 * to a task whose branch is chosen on each click. The task asks the holder's manager whether it
 * should deal with the current PhotoAlbum itself. If so, the manager's handleCantSelect runs.
 * Otherwise the material view model's show-hints callback gets the item's media file and the view
 * model's full flag. Only cantSelect gets a listener here; the other views are just stored in
 * holder fields.
 */
package selnelio.medialib.ui.adapter.holder.photo_album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.api.material.MaterialViewModel;
import com.prilanor.android.module.api.material.PhotoAlbum;

import selnelio.medialib.R;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;
import widget.click.ViewBinder2;

public final class PhotoAlbumViewHolder1_ViewBinding implements Unbinder {

  @UiThread
  public PhotoAlbumViewHolder1_ViewBinding(final PhotoAlbumViewHolder1 holder, View view) {
    View view1;

    // Each id is found in the item view and cast to the type of the holder field it fills, with a
    // description string naming that field.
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
    view1 = ViewBinder2.findRequiredView(view, R.id.cantSelect, "field 'cantSelect' and method 'onCantSelect'");
    holder.cantSelect = view1;
    view1.setOnClickListener(new CantSelectClickListener(this, holder));
  }

  public static class CantSelectClickListener extends DebouncedClickListener {
    private final PhotoAlbumViewHolder1 holder;

    CantSelectClickListener(PhotoAlbumViewHolder1_ViewBinding binding, PhotoAlbumViewHolder1 holder) {
      this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
      // The condition array is empty, so nothing stops the click before the task runs.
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
      final PhotoAlbumViewHolder1 holder = outer.holder;
      // shouldHandleCantSelect picks the branch: true lets the manager act alone, false falls
      // through to the hint callback; getItem must return a PhotoAlbum or the cast throws.
      if (holder.getManager().shouldHandleCantSelect((PhotoAlbum) holder.getItem())) {
        holder.getManager().handleCantSelect();
      } else {
        // The model is held in a local so the same instance supplies both the hint callback and
        // the isFull flag.
        final MaterialViewModel model = holder.getManager().getMaterialViewModel();
        model.getCantSelect().getShowHints().invoke(((PhotoAlbum) holder.getItem()).getMediaFile(), model.isFull());
      }
      return null;
    }
  }
}
