/*
 * Shared click listener, reached through INSTANCE, whose onClick only reads
 * PersonalTitleBar.DEFAULT_FLAG into a local and makes no other change.
 */
package app.personal.widget.listeners;

import android.view.View;

import com.prilanor.android.module.personal.widget.PersonalTitleBar;

public final class TitleBarClickListener implements View.OnClickListener {
    public static final TitleBarClickListener INSTANCE = new TitleBarClickListener();

    public TitleBarClickListener() {
    }

    @Override
    public final void onClick(View view) {
        int defaultFlag = PersonalTitleBar.DEFAULT_FLAG;
    }
}
