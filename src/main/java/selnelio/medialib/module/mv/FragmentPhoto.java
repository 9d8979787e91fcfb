/*
 * Shows the MV's current photos in a list with a footer for adding more. The adapter is built in
 * onPreload from editModel and filled from editModel.photos in onSetupView, so editModel has to be
 * set before either runs. Tapping a photo opens FragmentGallery as a dialog at that position.
 * Tapping the footer opens FragmentMVAlbumAdd with the current photo count, and the pager result
 * is handed to a PhotoListCallback.
 */
package selnelio.medialib.module.mv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.recycler.adapter.ItemClickListener;
import app.mv.edit.MvEditModel;
import app.mv.edit.MvPhotoAdapter;
import app.mv.edit.PhotoListCallback;
import app.util.AppUtils;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerStaticBase;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public class FragmentPhoto extends MediaPagerStaticBase
        implements ItemClickListener {

    public MvPhotoAdapter adapter;
    public RecyclerViewWrapper photoList;
    public MvEditModel editModel;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_mv_photo;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        setMajorColor(getAppColor(R.color.background_color));
        requestFeatures(0);
        // editModel is read here, so it must already be assigned.
        adapter = new MvPhotoAdapter(context, editModel);
        // Footer taps go to PhotoOpenListener, item taps to onItemClick below.
        adapter.footerClickListener = new PhotoOpenListener();
        adapter.itemClickListeners.add(this);
    }

    @Override
    public void onSetupView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onSetupView(root, savedInstanceState);
        // Fills the adapter before it is attached to the list.
        adapter.replaceAll(editModel.photos);

        photoList = (RecyclerViewWrapper) findViewById(R.id.rv_photos);
        photoList.setAdapter(adapter);
        // Inflated with no parent; the wrapper takes it as a footer.
        View footerView = LayoutInflater.from(root.getContext()).inflate(R.layout.media_footer_mv, null);
        photoList.addFooter(footerView);
    }

    @Override
    public void onItemClick(Object item, int position) {
        PhotoInfo photoInfo = (PhotoInfo) item;
        showGalleryAt(position);
    }

    public void showGalleryAt(int position) {
        // Sized for the single entry passed to the gallery.
        HashMap<String, Serializable> argus = new HashMap<>(1);
        argus.put("position", position);
        // The gallery dialog gets the same editModel, so it works on the same photo list.
        showDialog(FragmentGallery.class, argus, editModel);
    }

    public class PhotoOpenListener implements ItemClickListener {
        @Override
        public void onItemClick(Object item, int position) {
            PhotoInfo photoInfo = (PhotoInfo) item;

            // Passed as "entity", which FragmentMVAlbumAdd reads as its preselected count: with 5
            // photos here, the user can add at most 15 more before reaching the limit of 20.
            final int currentCount = editModel.photos.size();
            AppUtils.dispatchPager(FragmentPhoto.this, FragmentMVAlbumAdd.class,
                    MapsKt.mapOf(TuplesKt.to("entity", currentCount)))
                    .then(new PhotoListCallback(PhotoOpenListener.this));
        }
    }
}
