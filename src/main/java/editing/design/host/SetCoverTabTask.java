package editing.design.host;

/**
 * 内部任务类，用于设置封面编辑的当前标签页。
 * <p>
 * An internal task class for setting the current tab in the cover editor.
 * </p>
 */
public final class SetCoverTabTask implements Runnable {
    public final DesignFacade host;
    public final boolean coverTab;

    public SetCoverTabTask(DesignFacade host, boolean coverTab) {
        this.host = host;
        this.coverTab = coverTab;
    }

    @Override
    public final void run() {
        // The boolean is passed straight through. The designer decides which tab true and false
        // select.
        host.getDesigner().setCoverWhichTab(coverTab);
    }
}
