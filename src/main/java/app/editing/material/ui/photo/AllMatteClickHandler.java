/*
 * Binding the all-matte entry opens the album API's all-matte screen over the category view
 * model's current files. The screen is configured with a duration filter and an AlbumItemSelector.
 * Its result goes to AllMatteResultCallback.
 */
package app.editing.material.ui.photo;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.api.AlbumAPI;
import com.selvinor.module.editing.material.photo.PhotoAlbumCategoryFragment;

import app.media.callback.ItemBinder;
import selnelio.medialib.ui.adapter.holder.AllMatteViewHolder;

import java.util.Objects;

import kotlin.Unit;

public final class AllMatteClickHandler implements ItemBinder<AllMatteViewHolder, Unit> {

    public final PhotoAlbumCategoryFragment fragment;

    public AllMatteClickHandler(PhotoAlbumCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void bind(AllMatteViewHolder itemView, Unit binding_holder) {
        final PhotoAlbumCategoryFragment _this = fragment;
        AllMatteViewHolder holder = (AllMatteViewHolder) itemView;
        AlbumAPI albumApi = _this.albumApi;
        // Throws a NullPointerException when the fragment has no album API, before any config is
        // built.
        Objects.requireNonNull(albumApi);
        AlbumScanConfig config = new AlbumScanConfig();
        // A candidate file is kept only if the companion's duration check accepts it for this
        // fragment.
        config.setFilter(it -> PhotoAlbumCategoryFragment.Companion.isDurationValid(_this, it));
        config.setSelector(new AlbumItemSelector(_this));
        Unit unit = Unit.INSTANCE;
        albumApi.openAllMatte(_this, config, _this.getPhotoAlbumViewModel().getFiles().getValue()).then(new AllMatteResultCallback(_this));
    }
}
