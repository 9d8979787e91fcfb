/*
 * Freezes the designer's edit bounds by calling freezeEditBounds(true); nothing in this code
 * unfreezes them.
 */
package editing.design.api;

public final class FreezeBoundsTask implements Runnable {

    public final DesignerEngine editor;

    public FreezeBoundsTask(DesignerEngine editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        this.editor.getDesigner().freezeEditBounds(true);
    }
}
