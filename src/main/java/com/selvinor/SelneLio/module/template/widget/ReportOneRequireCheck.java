package com.selvinor.SelneLio.module.template.widget;

import i0.b.b;
import i0.b.c;

public class ReportOneRequireCheck extends c {
    public final ReportOneClickListener owner;
    public final b guard;

    public ReportOneRequireCheck(ReportOneClickListener owner, String name, b guard) {
        super(name);
        this.owner = owner;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Whether the click proceeds rests entirely on the dialog's checkLightClick for this
        // guard.
        return this.owner.report.checkLightClick(this.guard);
    }
}
