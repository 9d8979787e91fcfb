/*
 * Runnable that adds the given BottomSheetFragment under its tag through the host's fragment
 * manager, skipping the add when the fragment is already added, and always committing with state
 * loss allowed.
 */
package app.dialog;

import androidx.fragment.app.FragmentTransaction;

public final class AddFragmentTask implements Runnable {
    public final BottomSheetFragment fragment;

    public AddFragmentTask(BottomSheetFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void run() {
        BottomSheetFragment fragment = this.fragment;
        FragmentTransaction transaction = fragment.getViewComponent().getTheFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(fragment, fragment.tag);
        }
        transaction.commitAllowingStateLoss();
    }
}
