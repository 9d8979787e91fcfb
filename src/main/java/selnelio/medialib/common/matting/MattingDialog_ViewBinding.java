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

/**
 * This binds the MattingDialog views to its fields and wires the cancel click. Each lookup passes
 * a description naming the target field.
 */
public final class MattingDialog_ViewBinding implements Unbinder {
  @UiThread
  public MattingDialog_ViewBinding(final MattingDialog target, View source) {
    View view;
    target.ivCover = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover, "field 'ivCover'", ImageView.class);
    // The progress bar and lottie_face views are looked up but not kept in a field.
    ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.pbProgress, "field 'progressBar'"), R.id.pbProgress, "field 'progressBar'", ProgressBar.class);
    target.tvHint = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvHint, "field 'tvHint'"), R.id.tvHint, "field 'tvHint'", PagedTextView.class);
    // tvCancel is bound both as a field and as the click target for CancelClickListener.
    view = ViewBinder2.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'tvCancel'");
    target.tvCancel = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    target.lvMatte = ViewBinder2.findRequiredView(source, R.id.lottie_matte, "field 'lvMatte'");
    target.lvFaceContainer = ViewBinder2.findRequiredView(source, R.id.lottie_face_container, "field 'lvFaceContainer'");
    ViewBinder2.findRequiredView(source, R.id.lottie_face, "field 'lvFace'");
    target.tvVipAlready = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvVipAlready, "field 'tvVipAlready'"), R.id.tvVipAlready, "field 'tvVipAlready'", TextView.class);
    target.llVipBuyLayer = ViewBinder2.findRequiredView(source, R.id.llVipBuyLayer, "field 'llVipBuyLayer'");
    target.tvVipTips = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvVipTips, "field 'tvVipTips'"), R.id.tvVipTips, "field 'tvVipTips'", TextView.class);
    target.btnVipBuy = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.btnVipBuy, "field 'btnVipBuy'"), R.id.btnVipBuy, "field 'btnVipBuy'", TextView.class);
  }
}
