package app.event;

/**
 * @Description : 空事件
 */
public class EmptyEvent {
    /**
     * Carries no fields, so only the event type itself is meaningful.
     */
    public EmptyEvent() {
    }
}
