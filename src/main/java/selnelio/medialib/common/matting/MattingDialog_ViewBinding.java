/*
 * Binds the views of a matting dialog layout to fields on a MattingDialog target. Each view is
 * looked up by id with ViewBinder2.findRequiredView, and most are cast to their field type with
 * castView. The text arguments name the field and the method each lookup serves. The cancel view
 * is the one view that also gets a click listener, a CancelClickListener holding the target. All
 * work happens in the constructor, which is marked to run on the UI thread.
 */
package selnelio.medialib.common.matting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.text.PagedTextView;

import selnelio.medialib.R;

import widget.click.ViewBinder2;

public final class MattingDialog_ViewBinding implements Unbinder {
  @UiThread
  public MattingDialog_ViewBinding(final MattingDialog target, View source) {
    View view;
    target.ivCover = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_matting_cover, "field 'ivCover'"), R.id.iv_matting_cover, "field 'ivCover'", ImageView.class);
    target.progressBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.pb_matting, "field 'progressBar'"), R.id.pb_matting, "field 'progressBar'", ProgressBar.class);
    target.tvHint = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_matting_hint, "field 'tvHint'"), R.id.tv_matting_hint, "field 'tvHint'", PagedTextView.class);
    target.tvProgress = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tv_matting_progress, "field 'tvProgress'"), R.id.tv_matting_progress, "field 'tvProgress'", TextView.class);
    // This single view is stored as a field and also receives the click listener.
    view = ViewBinder2.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'tvCancel'");
    target.tvCancel = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    // lvMatte and lvFaceContainer stay plain View, so no cast is applied.
    target.lvMatte = ViewBinder2.findRequiredView(source, R.id.lv_matte, "field 'lvMatte'");
    target.lvFaceContainer = ViewBinder2.findRequiredView(source, R.id.lv_face_container, "field 'lvFaceContainer'");
    // ivAttention is looked up by the iv_attention_topic id.
    target.ivAttention = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.iv_attention_topic, "field 'ivAttention'"), R.id.iv_attention_topic, "field 'ivAttention'", ImageView.class);
  }
}
