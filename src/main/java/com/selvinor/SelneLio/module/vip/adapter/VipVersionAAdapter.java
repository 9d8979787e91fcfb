/*
 * Shows VIP goods as list rows that, like the coin adapter, are sized to half the screen width
 * left after a 22dp margin. Binding shows the promotion tag in full when present, the name, and
 * the preformatted price text. A non-empty brief is scanned for numbers, which get a price text
 * style, while the text between and after them gets a common style. An empty brief hides the
 * description view.
 */
package com.selvinor.SelneLio.module.vip.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MVipGood;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.prilanor.android.utils.ScreenUtils;
import com.prilanor.android.utils.DensityUtils;
import app.recycler.adapter.ItemHolder;
import com.prilanor.android.view.recycler.BaseListAdapter;

public class VipVersionAAdapter extends BaseListAdapter<MVipGood, VipVersionAAdapter.Holder> {

    public final int screenWidth;

    public VipVersionAAdapter(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
        this.screenWidth = ScreenUtils.getScreenSize(component.getAppContext()).getWidth();
    }

    @Override
    public int onBindLayout(int i) {
        return R.layout.item_vip_dialog_a;
    }

    @Override
    public ItemHolder onCreateHolder(View view, int i) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width =  (screenWidth - DensityUtils.dp2px(component.getAppContext(), 22f)) / 2;
        view.setLayoutParams(params);

        return new Holder(view, component);
    }

    @Override
    public void onItemUpdate(ItemHolder itemHolder, Object o, int pos) {
        Holder holder = (Holder) itemHolder;
        super.onItemUpdate(holder, (MVipGood) o, pos);

        MVipGood item = holder.getItem();

        if (!TextUtils.isEmpty(item.promoteTitle)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            // Unlike the coin adapter, the tag is not shortened.
            holder.tvTag.setText(item.promoteTitle);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        holder.tvVipName.setText(item.name);

        if (!TextUtils.isEmpty(item.brief)) {
            holder.tvVipDesc.setVisibility(View.VISIBLE);

            String desc = item.brief;
            // 正则匹配数字
            {
                // Matches an integer without leading zeros, or a lone 0, optionally followed by a
                // point and one or two digits. For example, "12.5" and "0.99" match whole, while
                // "007" yields three matches: "0", "0" and "7".
                String reg = "((([1-9]\\d*)|([0]))(\\.(\\d){1,2})?)";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(desc);

                // Only the matched text is kept, so positions are recovered below by searching.
                ArrayList<String> matchList = new ArrayList<>();
                while (matcher.find()) {
                    matchList.add(matcher.group());
                }

                if (matchList.size() > 0) {
                    SpannableString spanStr = new SpannableString(desc);
                    int lastEndIndex = 0;

                    // Each match is found again with indexOf starting at the previous match's end,
                    // which keeps repeated numbers in order. For example, in "Save 30.50 per 3
                    // months" the matches give price spans 5–10 and 15–16 and common spans 0–5 and
                    // 10–15, and the tail step below covers 16–23.
                    for (String match : matchList) {
                        int startIndex = desc.indexOf(match, lastEndIndex);
                        int lastIndex = match.length() + startIndex;

                        // A common-style span is added only when text lies between the previous
                        // end and this match, so adjacent matches leave no empty span.
                        if (lastEndIndex >= 0 && lastEndIndex < startIndex) {
                            TextAppearanceSpan basePriceDescSpan = new TextAppearanceSpan(holder.context, R.style.VipDialogCommonDescFont);
                            spanStr.setSpan(basePriceDescSpan, lastEndIndex, startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        TextAppearanceSpan priceDescSpan = new TextAppearanceSpan(holder.context, R.style.VipDialogPriceDescFont);
                        spanStr.setSpan(priceDescSpan, startIndex, lastIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        lastEndIndex = lastIndex;
                    }

                    // Text after the last number gets the common style, and a brief that ends in a
                    // number skips this step.
                    if (lastEndIndex < desc.length()) {
                        TextAppearanceSpan basePriceDescSpan = new TextAppearanceSpan(holder.context, R.style.VipDialogCommonDescFont);
                        spanStr.setSpan(basePriceDescSpan, lastEndIndex, desc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    holder.tvVipDesc.setText(spanStr);
                } else {
                    // With no numbers found, the brief is shown as plain text without spans.
                    holder.tvVipDesc.setText(desc);
                }
            }
        } else {
            holder.tvVipDesc.setVisibility(View.GONE);
        }

        holder.tvVipPrice.setText(item.priceAlertFormated);
    }

    public static class Holder  extends LocalRvHolderBase<MVipGood> {

        @BindView(R.id.tvTag)
        public TextView tvTag;

        @BindView(R.id.tvVipName)
        public TextView tvVipName;

        @BindView(R.id.tvVipDesc)
        public TextView tvVipDesc;

        @BindView(R.id.tvVipPrice)
        public TextView tvVipPrice;

        public Holder(@NonNull View itemView, @NonNull ViewComponent viewComponent) {
            super(itemView, viewComponent);
        }
    }
}
