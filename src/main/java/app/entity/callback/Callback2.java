/*
 * Marker interface with no methods; implementers only declare the type.
 */
package app.entity.callback;

public interface Callback2 {
}
