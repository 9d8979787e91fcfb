package app.editing.freeze;

/**
 * Posted task that resets the panel's surface container when it runs.
 */
public final class ContainerRefreshTask implements Runnable
{
    //region Members

    public final FreezePanel panel;

    //endregion

    //region Constructors

    public ContainerRefreshTask(FreezePanel panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        panel.container.reset();
    }
    //endregion
}
