/*
 * Rebuilds the recent-search chips whenever the observed keyword list changes. It removes the old
 * chips, then adds one tappable rounded TextView per non-empty keyword. A null list just leaves
 * the container empty.
 */
package app.editing.sticker.callback;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerSearchFragment;
import com.google.android.flexbox.FlexboxLayout;

import app.ui.effect.ViewUtils2;

import java.util.LinkedList;

import kotlin.Unit;

/**
 * 历史搜索
 */
public final class RecentTagsObserver implements Observer {

    public final StickerSearchFragment fragment;

    public RecentTagsObserver(StickerSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        StickerSearchFragment thisFragment = fragment;
        LinkedList<String> linkedList = (LinkedList<String>) value;
        ((FlexboxLayout) thisFragment.getView().findViewById(R.id.layoutRecentSearch)).removeAllViews();
        // 最近搜索
        if (linkedList != null) {
            // Each chip is inserted at index 0, so the display order is the reverse of the list.
            // For [a, b, c] the chips read c, b, a, and the last-added keyword shows first.
            for (String keyword : linkedList) {
                // Empty keywords are skipped, so they never produce a blank chip.
                if (keyword.length() != 0) {
                    FlexboxLayout flexboxLayout = (FlexboxLayout) thisFragment.getView().findViewById(R.id.layoutRecentSearch);
                    // A fresh listener is made for each chip and attached to that chip only.
                    View.OnClickListener createOnClickListener = new StickerSearchClickListener(thisFragment);
                    TextView textView = new TextView(thisFragment.getContext());
                    textView.setOnClickListener(createOnClickListener);
                    textView.setBackground(thisFragment.getAppDrawable((int) R.drawable.media_btn_round_black_bg));
                    textView.setText(keyword);
                    // Density-independent pixels, so the 14 does not follow the user's font size.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    // The padding is 8dp left and right and 4dp top and bottom. Each value is
                    // converted from dp to pixels through the chip's own context.
                    textView.setPadding(ViewUtils2.dpToPx(textView.getContext(), 8.0f), ViewUtils2.dpToPx(textView.getContext(), 4.0f), ViewUtils2.dpToPx(textView.getContext(), 8.0f), ViewUtils2.dpToPx(textView.getContext(), 4.0f));
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 16dp right and top margins space the chips apart inside the flexbox.
                    marginLayoutParams.rightMargin = ViewUtils2.dpToPx(textView.getContext(), 16.0f);
                    marginLayoutParams.topMargin = ViewUtils2.dpToPx(textView.getContext(), 16.0f);
                    Unit unit = Unit.INSTANCE;
                    textView.setLayoutParams(marginLayoutParams);
                    flexboxLayout.addView(textView, 0);
                }
            }
        }
    }
}
