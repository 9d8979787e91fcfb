/*
 * Any click on the view it is set on closes the gallery by finishing the FragmentGallery it was
 * built with.
 */
package app.mv.edit;

import android.view.View;

import selnelio.medialib.module.mv.FragmentGallery;

/**
 * The gallery's close button.
 */
public final class GalleryActionListener implements View.OnClickListener {
    public final FragmentGallery fragment;

    public GalleryActionListener(FragmentGallery fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
