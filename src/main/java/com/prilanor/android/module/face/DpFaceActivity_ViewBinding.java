/*
 * Binds DpFaceActivity's views from the given root view. Each required view is looked up by
 * resource id, cast to its field type where the field needs one, and stored on the activity. The
 * save, back, change-face and upload views each get their own click listener. The description
 * strings name the field, and also the handler method where a listener is attached. Listeners are
 * built with this binding and the activity but keep only the activity.
 */
package com.prilanor.android.module.face;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.prilanor.android.module.face.widget.FullWidthPhotoView;
import com.prilanor.android.pager.PagerSlidingTabStrip;

import widget.click.ViewBinder2;

public class DpFaceActivity_ViewBinding implements Unbinder {
   /**
    * Must run on the UI thread and before any click, since the click actions read fields such as
    * flExchangeTip that this constructor sets.
    */
   @UiThread
   public DpFaceActivity_ViewBinding(final DpFaceActivity activity, View source) {
      activity.photoView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.photo_view, "field 'photoView'"), R.id.photo_view, "field 'photoView'", FullWidthPhotoView.class);
      activity.templateTabStrip = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.pstp_face_template_list, "field 'templateTabStrip'"), R.id.pstp_face_template_list, "field 'templateTabStrip'", PagerSlidingTabStrip.class);
      activity.viewPager = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.vp_template, "field 'viewPager'"), R.id.vp_template, "field 'viewPager'", ViewPager.class);
      // ivSave, flChangeFace and flExchangeTip are stored as plain View objects, with no cast.
      activity.ivSave = ViewBinder2.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'save'");
      activity.ivSave.setOnClickListener(new DpFaceActivity_ViewBinding$SaveClickListener(this, activity));
      // The back view is found once and cast for the ivBack field; the listener goes on the uncast
      // reference, which is the same object.
      View view = ViewBinder2.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
      activity.ivBack = ViewBinder2.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
      view.setOnClickListener(new DpFaceActivity_ViewBinding$BackClickListener(this, activity));
      activity.tvSingleFaceTips = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_single_face_tips, "field 'tvSingleFaceTips'"), R.id.tv_single_face_tips, "field 'tvSingleFaceTips'", TextView.class);
      activity.flChangeFace = ViewBinder2.findRequiredView(source, R.id.fl_change_face, "field 'flChangeFace' and method 'changeFace'");
      activity.flChangeFace.setOnClickListener(new DpFaceActivity_ViewBinding$ChangeFaceClickListener(this, activity));
      activity.ivChangeFace = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_avatar, "field 'ivChangeFace'"), R.id.iv_avatar, "field 'ivChangeFace'", ImageView.class);
      View flUploadPic = ViewBinder2.findRequiredView(source, R.id.fl_upload_pic, "field 'flUploadPic' and method 'uploadPic'");
      activity.flUploadPic = ViewBinder2.castView(flUploadPic, R.id.fl_upload_pic, "field 'flUploadPic'", FrameLayout.class);
      flUploadPic.setOnClickListener(new DpFaceActivity_ViewBinding$UploadPicClickListener(this, activity));
      activity.flExchangeTip = ViewBinder2.findRequiredView(source, R.id.fl_exchange_tip, "field 'flExchangeTip'");
   }
}
