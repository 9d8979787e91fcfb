/*
 * Event holding one visibility flag; ScrollListener posts it on EventBus with false.
 */
package app.event;

public class SearchVisibilityEvent {

    public boolean visible;

    public SearchVisibilityEvent(boolean visible) {
        this.visible = visible;
    }
}
