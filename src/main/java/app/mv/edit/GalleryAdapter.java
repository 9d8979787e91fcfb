/*
 * Feeds a ViewPager from model.photos, creating one plain ImageView per page and loading the
 * photo's URI into it. The page count is read live from the model, so callers change the model and
 * then call notifyDataSetChanged. setPrimaryItem reports each new current page to the listener
 * once.
 */
package app.mv.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prilanor.android.app.core.ViewComponent;

import app.glide.target.GlideRequestFactory;
import selnelio.medialib.R;
import selnelio.medialib.module.mv.PhotoInfo;

/**
 * Pages of the MV gallery: one full-size photo of the model per page. The listener hears which
 * photo became the current page.
 */
public final class GalleryAdapter extends PagerAdapter {

    public interface GalleryListener {
        void updatePageTitle(PhotoInfo photo, int position);
    }

    public final ViewComponent component;
    public final MvEditModel model;
    public final GalleryListener listener;
    public final GlideRequestFactory imageLoader;
    /**
     * Holds the last position reported to the listener. It starts at -1, so the first current page
     * is always reported.
     */
    private int primary = -1;

    public GalleryAdapter(@NonNull ViewComponent component, @NonNull MvEditModel model, @NonNull GalleryListener listener) {
        this.component = component;
        this.model = model;
        this.listener = listener;
        this.imageLoader = GlideRequestFactory.from(component.getAppContext());
    }

    @Override
    public int getCount() {
        return model.photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageLoader.buildRequest(imageView, model.photos.get(position).uri, R.color.raw_color_gray_dark_dark, R.color.raw_color_gray_dark_dark);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt after a photo is removed. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and re-create all pages
        // on notifyDataSetChanged, so photos that shifted show at their new positions.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this again and again for the same page, so only a change of position is
        // reported. The bound check skips a stale position, for example position 3 once only 3
        // photos remain.
        if (position != primary && position < model.photos.size()) {
            primary = position;
            listener.updatePageTitle(model.photos.get(position), position);
        }
    }
}
