/*
 * Binds the contact-service dialog's views. The constructor finds tv_content, casts it to TextView
 * and stores it in the dialog's tvContent. It then attaches a FocusClickListener to tv_focus and a
 * CancelClickListener to tv_cancel. Each lookup passes a label naming the bound field or method,
 * and unbind does nothing.
 */
package com.selvinor.SelneLio.module.userinfo.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class ContactServiceDialog_ViewBinding implements Unbinder {
    @UiThread
    public ContactServiceDialog_ViewBinding(ContactServiceDialog contactServiceDialog, View view) {
        contactServiceDialog.tvContent = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'", TextView.class);
        ViewBinder2.findRequiredView(view, R.id.tv_focus, "method 'focus'").setOnClickListener(new FocusClickListener(this, contactServiceDialog));
        ViewBinder2.findRequiredView(view, R.id.tv_cancel, "method 'closeDialog'").setOnClickListener(new CancelClickListener(this, contactServiceDialog));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
