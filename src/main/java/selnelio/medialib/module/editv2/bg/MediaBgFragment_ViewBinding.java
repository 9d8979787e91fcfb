/*
 * Wires ten views in the fragment's layout to click listeners, each found by resource id and given
 * its own listener built with this binding and the fragment. Two listeners switch between the
 * background and ratio tabs, two cancel or confirm, and six pick a ratio. Every listener then runs
 * the same pattern per tap: a new click object, one checkLightClick condition and a task that does
 * the work.
 */
package selnelio.medialib.module.editv2.bg;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import butterknife.internal.Utils;

public final class MediaBgFragment_ViewBinding implements Unbinder {

    /**
     * Utils.findRequiredView throws if an id is absent from the view, using the quoted text in its
     * message, so the layout must hold all ten ids. Each listener stores only the fragment and
     * ignores this binding, and the binding keeps no reference to the views after wiring.
     */
    @UiThread
    public MediaBgFragment_ViewBinding(MediaBgFragment fragment, View view) {
        Utils.findRequiredView(view, R.id.tvTabBg, "method 'switchBgTab'")
                .setOnClickListener(new SwitchBgTabListener(this, fragment));

        Utils.findRequiredView(view, R.id.tvTabRatio, "method 'switchRatioTab'")
                .setOnClickListener(new SwitchRatioTabListener(this, fragment));

        Utils.findRequiredView(view, R.id.ivCancelBg, "method 'cancelUseBg'")
                .setOnClickListener(new CancelUseBgListener(this, fragment));

        Utils.findRequiredView(view, R.id.ivConfirm, "method 'confirm'")
                .setOnClickListener(new ConfirmListener(this, fragment));

        Utils.findRequiredView(view, R.id.tvRatio16to9, "method 'selectRatio16to9'")
                .setOnClickListener(new SelectRatio16to9Listener(this, fragment));

        Utils.findRequiredView(view, R.id.tvRatio9to16, "method 'selectRatio9to16'")
                .setOnClickListener(new SelectRatio9to16Listener(this, fragment));

        Utils.findRequiredView(view, R.id.tvRatio1to1, "method 'selectRatio1to1'")
                .setOnClickListener(new SelectRatio1to1Listener(this, fragment));

        Utils.findRequiredView(view, R.id.tvRatio3to4, "method 'selectRatio3to4'")
                .setOnClickListener(new SelectRatio3to4Listener(this, fragment));

        Utils.findRequiredView(view, R.id.tvRatio4to3, "method 'selectRatio4to3'")
                .setOnClickListener(new SelectRatio4to3Listener(this, fragment));

        Utils.findRequiredView(view, R.id.tvRatioOrigin, "method 'selectRatioOrigin'")
                .setOnClickListener(new SelectRatioOriginListener(this, fragment));
    }

}
