/*
 * A visibility switch, true by default; GlideLoadTask reads it to enable cross-fade.
 */
package app.glide.target;

public class ShowFlag {
    public boolean visible = true;
}
