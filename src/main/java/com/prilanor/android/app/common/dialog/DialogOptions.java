/*
 * Shows a list of text options in a recycler view above a cancel label. The constructor only
 * stores the listener and the options. onViewCreated builds an OptionAdapter, registers a
 * DialogResultListener built from this dialog on the adapter's item clicks, adds all stored
 * options and makes the cancel view dismiss the dialog. The adapter inflates one row layout for
 * every item and binds each row's text, and also its colour when that colour is non-zero.
 */
package com.prilanor.android.app.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.base.dialog.action.DialogDismissListener;
import app.base.dialog.action.DialogResultListener;
import app.dialog.BaseDialog;
import app.recycler.adapter.BaseItemAdapter;
import app.recycler.adapter.ItemClickListener;
import app.recycler.adapter.ItemHolder;

public class DialogOptions extends BaseDialog {

    public RecyclerViewWrapper recyclerView;

    /**
     * One row of the list: the text to show and a colour, where 0 means keep the colour the row
     * layout defines.
     */
    public static class Option2 {

        @Nullable
        public final String text;

        public int textColor;

        public Option2(@NonNull String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }
    }

    public OptionAdapter adapter;

    public Option2[] options;

    public ItemClickListener<Option2> listener;

    /**
     * The varargs options are only stored here; they reach the adapter once the view exists in
     * onViewCreated.
     */
    public DialogOptions(@NonNull ViewComponent host, ItemClickListener<Option2> listener, Option2... options) {
        super(host);
        setContentView(R.layout.app_dialog_options);
        setWindowAnimator(R.style.PopAnim);
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        recyclerView = view.findViewById(R.id.rv_options);
        adapter = new OptionAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.itemClickListeners.add(new DialogResultListener(this));
        adapter.addItems(options);
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogDismissListener(this));
    }

    public static class OptionAdapter extends BaseItemAdapter {

        public OptionAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes(int viewType) {
            return R.layout.app_item_option;
        }

        @Override
        public ItemHolder createViewHolder(View view, int viewType) {
            return new OptionHolder(view);
        }

        @Override
        public void onBindItem(ItemHolder holder, Object item, int position) {
            OptionHolder oHolder = (OptionHolder) holder;
            Option2 oItem = (Option2) item;
            oHolder.textView.setText(oItem.text);

            // Zero is treated as "no colour": Option2("Delete", 0) keeps the layout's text colour,
            // while Option2("Delete", 0xFFFF0000) turns the row red.
            if (oItem.textColor != 0) {
                oHolder.textView.setTextColor(oItem.textColor);
            }
        }

        /**
         * A non-static inner class; it looks up its text view once when the holder is created, and
         * onBindItem reuses it for each bind.
         */
        public class OptionHolder extends ItemHolder<Option2> {

            public TextView textView;

            public OptionHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_item);
            }
        }
    }
}
