/*
 * Runs the "forwardSearch" method action. It opens MusicSearchActivity from the listener's
 * fragment and chains a MusicPickCallback for the Mmusic result, then returns null.
 */
package com.prilanor.android.module.music.fragment;

import com.prilanor.android.module.music.ui.MusicSearchActivity;

import widget.click.MethodExecutor;

import music.list.task.MusicPickCallback;

import java.util.Objects;

import com.selvinor.SelneLio.model.Mmusic;

public class ForwardSearchAction extends MethodExecutor {
    public final ForwardSearchClickListener listener;
    public ForwardSearchAction(ForwardSearchClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }


    @Override
    public Object invoke2() {
        // requireNonNull throws a NullPointerException before any activity is dispatched if the
        // listener holds no fragment.
        Objects.requireNonNull(listener.fragment).<Mmusic>dispatchActivity(MusicSearchActivity.class, null)
            .then(new MusicPickCallback(listener.fragment));
        return null;
    }

}
