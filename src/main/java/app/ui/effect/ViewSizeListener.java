/*
 * Holds the last reported ViewSize; onSizeChanged fires only when a new one differs from it.
 */
package app.ui.effect;

/**
 * @see ViewSize
 */
public abstract class ViewSizeListener {
    public ViewSize size;
    public abstract void onSizeChanged(ViewSize size);
}
