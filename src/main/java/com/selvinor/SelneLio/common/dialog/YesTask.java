/*
 * Runs when the confirm action executes. It dismisses the dialog first and then, if onDateSelected
 * is set, passes it the dialog's three date values joined by hyphens.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

import kotlin.jvm.functions.Function1;

public class YesTask extends MethodExecutor {
    public final YesClickListener listener;
    public YesTask(YesClickListener listener, String s) {
        super(s);
        this.listener = listener;
    }
    @Override
    public Object invoke2() {
        DatePickerDialog dialog = listener.dialog;
        dialog.dismiss();
        Function1 onDateSelected = dialog.onDateSelected;
        if (onDateSelected != null) {
            // getDateValues is called once per element, and the values are concatenated as they
            // are, so no padding is added. Values a, b and c give "a-b-c".
            onDateSelected.invoke(dialog.getDateValues()[0] + "-" + dialog.getDateValues()[1] + "-" + dialog.getDateValues()[2]);
        }
        return null;
    }
}
