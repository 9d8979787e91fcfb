/*
 * Runnable that tells each child fragment of the merge activity that the activity is exiting,
 * calling dispatchExit on each one in list order.
 */
package app.video.merge;

import com.selvinor.SelneLio.video.VideoMergeActivity;

import app.dialog.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExitChildrenTask implements Runnable {
    public final VideoMergeActivity activity;

    public ExitChildrenTask(VideoMergeActivity videoMergeActivity) {
        this.activity = videoMergeActivity;
    }

    @Override
    public final void run() {
        VideoMergeActivity activity = this.activity;
        // Lets every child component know that the activity is exiting
        Iterator<BaseFragment> it = ((ArrayList<BaseFragment>) (ArrayList) activity.getChildren()).iterator();
        while (it.hasNext()) {
            it.next().dispatchExit();
        }
    }
}
