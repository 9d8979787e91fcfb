/*
 * Three slide events (open, close and reset) plus two helpers. The wrapper forwards each event to
 * a delegate and compares equal to it. The adapter maps open and close onto one boolean handler
 * and ignores reset.
 */
package app.pager;

import java.util.Objects;

public interface SlideCallback {
    void onOpen();

    void onClose();

    void onReset();

    class SlideCallbackWrapper implements SlideCallback {
        public final SlideCallback delegate;

        public SlideCallbackWrapper(SlideCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onOpen() {
            delegate.onOpen();
        }

        @Override
        public void onClose() {
            delegate.onClose();
        }

        @Override
        public void onReset() {
            delegate.onReset();
        }

        /**
         * A wrapper equals its own delegate object as well as any wrapper of an equal delegate.
         * Because hashCode returns the delegate's hash, a wrapper and its delegate fall into the
         * same hash bucket.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (delegate == obj) return true;
            if (getClass() != obj.getClass())
                return false;
            SlideCallbackWrapper other = (SlideCallbackWrapper) obj;
            return Objects.equals(delegate, other.delegate);
        }

        @Override
        public int hashCode() {
            return delegate != null ? delegate.hashCode() : 0;
        }
    }

    class SlideCallbackAdapter implements SlideCallback {

        @Override
        public void onOpen() {
            dispatchResult(true);
        }

        @Override
        public void onClose() {
            dispatchResult(false);
        }

        @Override
        public void onReset() {

        }

        public void dispatchResult(boolean open) {
            throw new NullPointerException();
        }
    }
}
