/*
 * Moves cover decoding off the current thread by submitting a CoverDecodeTask for the same
 * fragment to ThreadPools; it does no decoding itself.
 */
package app.edit.cover;

import app.player.task.ThreadPools;

import com.selvinor.module.tpl.edit.cover.EditCoverFragment;

public final class CoverPostTask implements Runnable {
    public final EditCoverFragment fragment;

    public CoverPostTask(EditCoverFragment editCoverFragment) {
        this.fragment = editCoverFragment;
    }

    @Override
    public final void run() {
        ThreadPools.execute(new CoverDecodeTask(this.fragment));
    }
}
