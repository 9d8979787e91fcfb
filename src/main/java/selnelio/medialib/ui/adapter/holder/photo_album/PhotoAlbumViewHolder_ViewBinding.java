/*
 * Binds the photo-album row's child views into PhotoAlbumViewHolder fields when constructed on the
 * UI thread. Each field is looked up by resource id under the source view. The cant-select view's
 * clicks are then wired to OnCantSelectClickListener. Each lookup carries a description naming the
 * field, and for cantSelect also the click method.
 */
package selnelio.medialib.ui.adapter.holder.photo_album;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class PhotoAlbumViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public PhotoAlbumViewHolder_ViewBinding(
            final PhotoAlbumViewHolder holder,
            android.view.View source) {
        // findRequiredView locates the child by id, and castView narrows it to the field's
        // declared type; the same id and description go to both calls.
        holder.tvSelect = ViewBinder2.castView(
                ViewBinder2.findRequiredView(
                        source,
                        R.id.tvSelect,
                        "field 'tvSelect'"
                ),
                R.id.tvSelect,
                "field 'tvSelect'",
                android.widget.TextView.class);

        holder.ivPhoto = ViewBinder2.castView(
                ViewBinder2.findRequiredView(
                        source,
                        R.id.ivPhoto,
                        "field 'ivPhoto'"
                ),
                R.id.ivPhoto,
                "field 'ivPhoto'",
                android.widget.ImageView.class);

        holder.layoutBottom = ViewBinder2.castView(
                ViewBinder2.findRequiredView(
                        source,
                        R.id.layoutBottom,
                        "field 'layoutBottom'"
                ),
                R.id.layoutBottom,
                "field 'layoutBottom'",
                android.view.ViewGroup.class);

        holder.tvVideoDuration = ViewBinder2.castView(
                ViewBinder2.findRequiredView(
                        source,
                        R.id.tvVideoDuration,
                        "field 'tvVideoDuration'"
                ),
                R.id.tvVideoDuration,
                "field 'tvVideoDuration'",
                android.widget.TextView.class);

        holder.layoutAllMatte = ViewBinder2.castView(
                ViewBinder2.findRequiredView(
                        source,
                        R.id.layoutAllMatte,
                        "field 'layoutAllMatte'"
                ),
                R.id.layoutAllMatte,
                "field 'layoutAllMatte'",
                android.view.ViewGroup.class);

        // selectedMask and cantSelect stay plain View fields, so they skip the castView step.
        holder.selectedMask = ViewBinder2.findRequiredView(
                source,
                R.id.selectedMask,
                "field 'selectedMask'");

        holder.cantSelect = ViewBinder2.findRequiredView(
                source,
                R.id.cantSelect,
                "field 'cantSelect' and method 'onCantSelect'");
        // The listener keeps the holder itself rather than its current item, so a recycled
        // holder's click acts on whatever item is bound at click time; cantSelect must already be
        // assigned above.
        holder.cantSelect.setOnClickListener(new OnCantSelectClickListener(this,holder));
    }
}
