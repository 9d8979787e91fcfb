/*
 * Runnable that shows the template-making hint on a detail item. It first records in
 * PreferenceStore that the hint was shown. It then makes the hint view visible, puts its scale
 * pivot at the bottom centre and plays a 600 ms pop-in scale animation on it.
 */
package app.video.detail.callback;

import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder;

import app.dialog.PreferenceStore;
import app.video.animation.PropertyAnimatorWrapper;

import java.util.Objects;

public final class ShowTemplateHintTask implements Runnable {
    public final TemplateDetailViewHolder holder;

    public ShowTemplateHintTask(TemplateDetailViewHolder templateDetailViewHolder) {
        this.holder = templateDetailViewHolder;
    }

    @Override
    public final void run() {
        TemplateDetailViewHolder templateDetailViewHolder = this.holder;
        // The flag is stored before the view is touched, so it is saved even if a null hint view
        // throws afterwards.
        PreferenceStore.putValue("is_show_template_make_hint", true);
        View view = templateDetailViewHolder.tvHintTplMake;
        Objects.requireNonNull(view);
        view.setVisibility(View.VISIBLE);
        TextView textView = templateDetailViewHolder.tvHintTplMake;
        Objects.requireNonNull(textView);
        TextView textView2 = templateDetailViewHolder.tvHintTplMake;
        Objects.requireNonNull(textView2);
        // Pivots are in the view's own pixels. If the view has not been laid out yet, its height
        // is 0 and the pivot sits on the top edge.
        textView.setPivotY(textView2.getHeight());
        TextView textView3 = templateDetailViewHolder.tvHintTplMake;
        Objects.requireNonNull(textView3);
        TextView textView4 = templateDetailViewHolder.tvHintTplMake;
        Objects.requireNonNull(textView4);
        textView3.setPivotX(textView4.getWidth() / 2.0f);
        // Pops the hint in from its bottom centre
        PropertyAnimatorWrapper propertyAnimatorWrapper = new PropertyAnimatorWrapper(false);
        TextView textView5 = templateDetailViewHolder.tvHintTplMake;
        Objects.requireNonNull(textView5);
        propertyAnimatorWrapper.setTarget(textView5);
        // Scale runs from 0 up to 1.2 and settles at 1, which gives a short overshoot.
        propertyAnimatorWrapper.setScale(new float[]{0.0f, 1.2f, 1.0f});
        propertyAnimatorWrapper.setDuration(600L);
        propertyAnimatorWrapper.start();
    }
}
