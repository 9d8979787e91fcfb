/*
 * Binds the network alert toast layout: a FrameLayout root with one TextView at R.id.tv_text, the
 * same ID the text toast binding looks up. inflate builds the tree unattached and passes it to
 * bind, which returns the binding or throws with the missing ID's resource name.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class NetAlertToastLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private NetAlertToastLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetAlertToastLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved so the throw after the block can name it.
        int id;
        missingId:
        {
            id = R.id.tv_text;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The root must be a FrameLayout or the cast throws ClassCastException.
            return new NetAlertToastLayoutBinding((FrameLayout) rootView, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NetAlertToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetAlertToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below instead of by the inflater; attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.net_alert_toast_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public final TextView tvText;
}
