/*
 * Copies the given file to the fragment's temp cover path, read when the task runs rather than
 * when it is built, and leaves the source file in place.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditFragment;

import java.io.File;

import app.file.util.FileUtils;

public final class FileMoveTask implements Runnable {
    public final File file;
    public final EditFragment fragment;

    public FileMoveTask(File file, EditFragment fragment) {
        this.file = file;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditFragment editFragment = this.fragment;
        File it = this.file;
        FileUtils.copyFile(it.getAbsolutePath(), editFragment.tempCoverPath);
    }
}
