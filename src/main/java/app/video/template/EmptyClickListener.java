/*
 * Stateless click listener shared through one static instance; its onClick changes no state and
 * calls no other code.
 */
package app.video.template;

import android.view.View;

import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

public final class EmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int noPosition = androidx.recyclerview.widget.RecyclerView.NO_POSITION;
    }

    public static final EmptyClickListener instance = new EmptyClickListener();
}
