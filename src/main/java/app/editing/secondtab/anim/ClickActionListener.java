/*
 * Turns a view click into a call of the stored Kotlin function with the stored tab item. A null
 * function makes the click do nothing.
 */
package app.editing.secondtab.anim;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * 封装事件和数据
 */
public final class ClickActionListener implements View.OnClickListener {

    public final Function1 listener;
    public final EditTabItem item;

    public ClickActionListener(Function1 listener, EditTabItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Function1 listener = this.listener;
        EditTabItem tabItem = this.item;
        // The item is handed over as stored, so a null item reaches the function as null.
        if (null != listener)
            listener.invoke(tabItem);
    }
}
