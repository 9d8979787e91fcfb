/*
 * Fragment that shows a series of views one at a time. onSetupView loads createItems() into a
 * queue and shows the first item, and each click on the root view calls showNextItem. Subclasses
 * decide through shouldShow whether to move on. A refusal or an empty queue removes the fragment
 * and hides the current view and every remaining one. The Runnable of each accepted item is posted
 * to its view.
 */
package app.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.app.common.R;
import com.prilanor.android.data.KeyValuePair;

import app.dialog.BaseFragment;

import java.util.Arrays;
import java.util.LinkedList;

public abstract class BaseQueueDialog extends BaseFragment {

    /**
     * Pending items, each a view paired with an optional Runnable, taken from the head of the
     * list.
     */
    public LinkedList<KeyValuePair<View, Runnable>> queue = new LinkedList<>();

    /**
     * Last item that shouldShow accepted; it is null until the first item is shown.
     */
    public KeyValuePair<View, Runnable> currentItem;

    @Override
    public int bindLayout() {
        return R.layout.app_empty;
    }

    /**
     * Called with null as nextView once the queue is empty, and its result is then ignored.
     */
    public abstract boolean shouldShow(@Nullable View currentView, @Nullable View nextView);

    public abstract KeyValuePair<View, Runnable>[] createItems();

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        requestFeatures(64, 512);
    }

    /**
     * Loading indicators do nothing in this dialog.
     */
    @Override
    public void hideLoading() {}

    @Override
    public void showLoading(String hint) {}

    @Override
    public void showForceLoading(String hint) {}

    @CallSuper
    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);
        view.setOnClickListener(new BackClickListener(this));
        final KeyValuePair<View, Runnable>[] items = createItems();
        queue.addAll(Arrays.asList(items));
        showNextItem();
    }

    public void showNextItem() {
        if (queue.isEmpty()) {
            shouldShow(currentItem != null? currentItem.key: null, null);
            dismiss();
        } else {
            final KeyValuePair<View, Runnable> item = queue.poll();
            // An item that shouldShow rejects is hidden and ends the whole series through dismiss.
            if (shouldShow(currentItem != null? currentItem.key: null, item.key)) {
                currentItem = item;
                if (item.value != null) {
                    item.key.post(item.value);
                }
            } else {
                item.key.setVisibility(View.GONE);
                dismiss();
            }
        }
    }

    public void dismiss() {
        FragmentTransaction transaction = getParentComponent().getTheFragmentManager().beginTransaction();
        transaction.remove(this).commitAllowingStateLoss();

        if (currentItem != null) {
            currentItem.key.setVisibility(View.GONE);
        }

        // Pops items until the queue is empty, hiding each view; a null entry stops the loop
        // early.
        do {
            if (!queue.isEmpty()) {
                KeyValuePair<View, Runnable> info = queue.pop();
                if (info != null) {
                    info.key.setVisibility(View.GONE);
                } else {
                    break;
                }
            } else {
                break;
            }
        } while (true);
    }
}
