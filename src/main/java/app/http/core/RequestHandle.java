/*
 * Handle for cancelling and tagging a request. The nested delegate forwards each call to the
 * wrapped HttpRequest, so cancelling or tagging the handle acts on the request itself.
 */
package app.http.core;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.Taggable;

import java.util.Set;

public interface RequestHandle extends Cancelable, Taggable<Object, Object> {
    class RequestHandleDelegate implements RequestHandle {
        /**
         * Each delegate method forwards to this request unchanged, so tags set through the handle
         * are the request's own tags and visible to any code holding the request.
         */
        public final HttpRequest request;
        public RequestHandleDelegate(HttpRequest request) {
            this.request = request;
        }

        @Override
        public void cancel() {
            request.cancel();
        }

        @Override
        public <E> E getTag(E defValue) {
            return request.getTag(defValue);
        }

        @Override
        public <E> E getTag(Object key, E defValue) {
            return request.getTag(key, defValue);
        }

        @Override
        public boolean hasTag(Object key) {
            return request.hasTag(key);
        }

        @Override
        public void setTag(Object value) {
            request.setTag(value);
        }

        @Override
        public void setTag(Object key, Object value) {
            request.setTag(key, value);
        }

        @Override
        public Set<Object> tags() {
            return request.tags();
        }
    }
}
