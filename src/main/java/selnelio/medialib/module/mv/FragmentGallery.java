/*
 * A dialog page that shows the photos of the shared MvEditModel full-size in a ViewPager, with a
 * close button, a delete button and a "current / total" title. onPreload creates the shared model
 * if none exists, reads the model and builds the adapter. onSetupView then binds the views to that
 * adapter, so it depends on onPreload having run first. Close and delete clicks go to
 * GalleryActionListener and GalleryRemoveListener, which get this fragment; updatePageTitle
 * refreshes the counter.
 */
package selnelio.medialib.module.mv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.annotation.WindowAnimator;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerDialogBase;

import app.dialog.ViewComponentKt;
import app.ui.effect.ViewUtils2;

import app.mv.edit.GalleryAdapter;
import app.mv.edit.GalleryActionListener;
import app.mv.edit.GalleryRemoveListener;
import app.mv.edit.MvEditModel;

/**
 * 图片预览大图
 *
 */

@WindowAnimator(entryA = WindowAnimator.Anim.CENTER_FADE_IN, exitA = WindowAnimator.Anim.CENTER_FADE_OUT)
public final class FragmentGallery extends MediaPagerDialogBase implements GalleryAdapter.GalleryListener {
    public TextView titleView;
    public TextView deleteView;
    public ViewPager viewPager;
    public MvEditModel mvData;
    public GalleryAdapter pagerAdapter;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_mv_gallery;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        // A missing model is created here so that getTag is given a non-null instance.
        if (MvEditModel.instance == null) {
            MvEditModel.instance = new MvEditModel();
        }

        // The model comes from getTag, which is passed the shared instance.
        mvData = getTag(MvEditModel.instance);
        pagerAdapter = new GalleryAdapter(this, mvData, this);
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        TextView btBack = findViewById(R.id.media_action_bar_up);
        btBack.setOnClickListener(new GalleryActionListener(this));
        ViewUtils2.setCompoundDrawableResources(btBack, R.mipmap.view_close_light, 0, 0, 0);

        titleView = findViewById(R.id.media_action_bar_title);
        deleteView = findViewById(R.id.media_action_bar_next);
        deleteView.setText(getString(R.string.delete));

        viewPager = findViewById(R.id.vp_gallery);
        viewPager.setAdapter(pagerAdapter);

        // The "position" argument picks the first page shown and falls back to 0 when it is
        // absent.
        viewPager.setCurrentItem(getArgument("position", 0));

        // The title is set once here for the starting page; photo is unused by updatePageTitle, so
        // null is passed.
        updatePageTitle(null, viewPager.getCurrentItem());

        deleteView.setOnClickListener(new GalleryRemoveListener(this));
    }

    public void updatePageTitle(PhotoInfo photo, int position) {
        // The expression is evaluated left to right, so position + 1 is added as numbers first:
        // position 0 with 5 photos gives "1 / 5".
        titleView.setText(position + 1 + " / " + mvData.photos.size());
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        // The app context is supplied by the ViewComponentKt default implementation.
        return ViewComponentKt.$default$getAppContext(this);
    }
}
