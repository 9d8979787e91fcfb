/*
 * Works directly on the FragmentGallery's fields: the pager's current item picks the photo, mvData
 * loses it, and then the pages and the title are refreshed.
 */
package app.mv.edit;

import android.view.View;

import selnelio.medialib.module.mv.FragmentGallery;

/**
 * Removes the photo on show from the MV; the gallery closes when none is left.
 */
public final class GalleryRemoveListener implements View.OnClickListener {
    public final FragmentGallery fragment;

    public GalleryRemoveListener(FragmentGallery fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = fragment.viewPager.getCurrentItem();
        fragment.mvData.removePhotos(position);
        if (fragment.mvData.photos.isEmpty()) {
            fragment.finish();
            return;
        }
        fragment.pagerAdapter.notifyDataSetChanged();
        // Removing the last photo moves the title to the new last one: removing position 4 of 5
        // leaves 4 photos and shows index 3.
        int current = Math.min(position, fragment.mvData.photos.size() - 1);
        fragment.updatePageTitle(fragment.mvData.photos.get(current), current);
    }
}
