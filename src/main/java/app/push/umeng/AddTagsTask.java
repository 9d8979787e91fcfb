/*
 * Adds a fixed array of tags to the device through the push agent's tag manager; UMPush.addTags
 * runs it on the thread pool, off the caller's thread.
 */
package app.push.umeng;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.Arrays;

public final class AddTagsTask implements Runnable {

    public final PushAgent pushAgent;

    public final String[] tags;

    public AddTagsTask(PushAgent agent, String[] tags) {
        this.pushAgent = agent;
        this.tags = tags;
    }

    @Override
    public final void run() {
        PushAgent push = this.pushAgent;
        String[] tags = this.tags;
        TagManager manager = push.getTagManager();
        // Without a tag manager there is nothing to add to, so the task ends quietly.
        if (null == manager) return;
        try {
            String log = "addTags--->" + Arrays.asList(tags).toString();
            // Results go to the shared TagAddCallback, and exceptions are logged under the UMPush
            // tag rather than rethrown into the pool.
            manager.addTags(TagAddCallback.instance, tags);
        } catch (Exception e) {
            Log.e("UMPush", e.getLocalizedMessage(), e);
        }
    }
}
