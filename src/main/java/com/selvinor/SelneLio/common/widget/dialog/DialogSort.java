/*
 * Popup for choosing a sort order of default, hottest or newest. It places itself at the top end
 * of the screen and, each time it shows, ticks the row that matches sortType. The click handlers
 * bound to the rows set sortType, report it through OnSortSelectedListener and dismiss the popup.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.R2;

import com.prilanor.android.utils.DensityUtils;

public class DialogSort extends LocalDialogBase {

    @BindView(R2.id.tv_default)
    public CheckTextView tvDefault;

    @BindView(R2.id.tv_hottest)
    public CheckTextView tvHottest;

    @BindView(R2.id.tv_newest)
    public CheckTextView tvNewest;

    public OnSortSelectedListener listener;
    /**
     * An empty string means default; the other values used are "newest" and "hottest".
     */
    public String sortType = "";

    public DialogSort(@NonNull ViewComponent componentAgent, OnSortSelectedListener listener) {
        super(componentAgent);

        this.listener = listener;

        // 15 dp and 45 dp are converted to pixels for the device's density before being used as
        // the offsets.
        setPosition(DensityUtils.dp2px(componentAgent.getAppContext(), 15), DensityUtils.dp2px(componentAgent.getAppContext(), 45));
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        requestFeatures(false, true, true, 0.3f, 0);
        setGravity(Gravity.TOP | Gravity.END);
        setContentView(R.layout.dialog_tag_filter);
    }

    /**
     * Exactly one row is ticked when sortType is one of the three known values; any other value
     * leaves all three unticked.
     */
    @Override
    public void onShow() {
        super.onShow();
        tvDefault.setChecked("".equals(sortType));
        tvNewest.setChecked("newest".equals(sortType));
        tvHottest.setChecked("hottest".equals(sortType));
    }

    public interface OnSortSelectedListener {
        void onSelected(String selectType);
    }
}
