/*
 * Marker interface with no methods, used only as a type.
 */
package app.dialog;

public interface LifecycleMarker {
}
