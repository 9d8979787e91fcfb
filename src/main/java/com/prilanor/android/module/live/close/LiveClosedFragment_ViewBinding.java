/*
 * Binds the views of the closed-live screen to fields on the fragment and wires two taps, on the
 * close icon and on the back-home text, to the same finish step. The constructor looks up each
 * view in source by id, checks its type and stores most of them on the target. Each clickable view
 * gets a listener that builds a ClickGuard holding a light-click condition and a finish action. A
 * tap calls onPreClick, runs the guard, and calls onPostClick only when the guard returns true.
 */
package com.prilanor.android.module.live.close;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;
import butterknife.internal.Utils;

public final class LiveClosedFragment_ViewBinding implements Unbinder {
    @UiThread
    public LiveClosedFragment_ViewBinding(LiveClosedFragment target, View source) {
        View view;

        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickClose'");
        // The cast result is discarded: the close icon is type-checked and given a listener but is
        // not stored on the target.
        Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view.setOnClickListener(new CloseClickListener(target));

        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.tv_live_duration, "field 'tvLiveDuration'");
        target.tvLiveDuration = Utils.castView(view, R.id.tv_live_duration, "field 'tvLiveDuration'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_visitor_count, "field 'tvVisitorCount'");
        target.tvVisitorCount = Utils.castView(view, R.id.tv_visitor_count, "field 'tvVisitorCount'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_gifts_count, "field 'tvGiftsCount'");
        target.tvGiftsCount = Utils.castView(view, R.id.tv_gifts_count, "field 'tvGiftsCount'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rv_rank_list, "field 'rvRankList'");
        target.rvRankList = Utils.castView(view, R.id.rv_rank_list, "field 'rvRankList'", RecyclerViewWrapper.class);

        view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onClickClose'");
        Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
        view.setOnClickListener(new BackHomeClickListener(target));

        view = Utils.findRequiredView(source, R.id.li_gifts_record, "field 'liGiftsRecord'");
        target.liGiftsRecord = Utils.castView(view, R.id.li_gifts_record, "field 'liGiftsRecord'", LinearLayout.class);
    }

    /**
     * Handles taps on the close icon and keeps the fragment so that the nested condition and
     * action can call back into it.
     */
    class CloseClickListener extends ClickListenerBase {

        private final LiveClosedFragment fragment;

        CloseClickListener(LiveClosedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            // The array is created empty and filled after the guard exists, because the
            // light-click check needs a reference to the very guard that holds it.
            ClickCondition[] conditions = new ClickCondition[1];
            ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new CloseFinishAction("onClickClose"), false);
            conditions[0] = new CloseLightClickCheck("checkLightClick", guard); fragment.onPreClick(guard);

            // onPostClick runs only when execute(true) returns true; on false the fragment gets
            // onPreClick but no post-click call for this tap.
            if (guard.execute(true)) {
                fragment.onPostClick(guard);
            }
        }

        /**
         * Condition whose require() delegates to the fragment's checkLightClick, passing the guard
         * it belongs to.
         */
        class CloseLightClickCheck extends ClickCondition {

            private final ClickGuard guard;

            CloseLightClickCheck(String name, ClickGuard guard) {
                super(name);
                this.guard = guard;
            }

            @Override
            public boolean require() {
                return fragment.checkLightClick(guard);
            }
        }

        /**
         * Action for the close icon: asks the hosting activity to finish with the reason "closed"
         * and returns null, as it has no result.
         */
        class CloseFinishAction extends ClickAction {

            CloseFinishAction(String name) {
                super(name);
            }

            @Override
            public Object execute() {
                fragment.getTheActivity().performFinish("closed");

                return null;
            }
        }
    }

    /**
     * Mirrors CloseClickListener for the back-home text; both paths end in
     * performFinish("closed"), so the two views behave the same.
     */
    class BackHomeClickListener extends ClickListenerBase {

        private final LiveClosedFragment fragment;

        BackHomeClickListener(LiveClosedFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void doClick(View v) {
            ClickCondition[] conditions = new ClickCondition[1];
            // This action is also named onClickClose, matching the one fragment handler that both
            // views are described as bound to.
            ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new BackHomeFinishAction("onClickClose"), false);
            conditions[0] = new BackHomeLightClickCheck("checkLightClick", guard); fragment.onPreClick(guard);

            if (guard.execute(true)) {
                fragment.onPostClick(guard);
            }
        }

        class BackHomeLightClickCheck extends ClickCondition {

            private final ClickGuard guard;

            BackHomeLightClickCheck(String name, ClickGuard guard) {
                super(name);
                this.guard = guard;
            }

            @Override
            public boolean require() {
                return fragment.checkLightClick(guard);
            }
        }

        class BackHomeFinishAction extends ClickAction {

            BackHomeFinishAction(String name) {
                super(name);
            }

            @Override
            public Object execute() {
                fragment.getTheActivity().performFinish("closed");

                return null;
            }
        }
    }

    @Override
    public void unbind() {

    }
}
