/*
 * Action run by ImportClick's ClickAction. invoke2 calls importVideo on the owner's FragMuxerList
 * and returns null.
 */
package com.prilanor.android.module.music.fragment;

import widget.click.MethodExecutor;

public class ImportAction extends MethodExecutor {

    public final ImportClick owner;

    public ImportAction(ImportClick owner, String action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.list.importVideo();
        return null;
    }
}
