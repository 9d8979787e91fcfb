/*
 * An interface with no methods or constants; implementing it adds no behavior.
 */
package app.webview.bridge;

public interface WebBridgeMarker {}
