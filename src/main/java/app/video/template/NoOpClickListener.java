package app.video.template;

import android.view.View;

import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

/**
 * Click handler that does nothing; one stateless instance is shared.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int noPosition = androidx.recyclerview.widget.RecyclerView.NO_POSITION;
    }

    public static final NoOpClickListener instance = new NoOpClickListener();
}
