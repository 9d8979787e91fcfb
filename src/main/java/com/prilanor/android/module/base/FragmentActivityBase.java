/*
 * Activity base that uses the shared fragment-host layout and leaves the fragment to subclasses
 * through createFragment. After the inherited view setup, it posts a FragmentAddTask carrying the
 * activity and the saved state.
 */
package com.prilanor.android.module.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.module.common.R;

import app.login.state.FragmentAddTask;

public abstract class FragmentActivityBase extends LocalActivityBase {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_base;
    }

    public abstract Fragment createFragment(@Nullable Bundle savedInstanceState);

    @Override
    public void performSetupView(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.performSetupView(root, savedInstanceState);
        // super runs first, so the task is queued only after the base setup has finished.
        post(new FragmentAddTask(this, savedInstanceState));
    }
}
