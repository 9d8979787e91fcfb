/*
 * Holds one mutable flag that switches off the display transition for a load.
 */
package app.glide.target;

@SuppressWarnings("unused")
public class LoadFlags {

    public boolean transitionDisabled;
}
