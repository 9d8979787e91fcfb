/*
 * Registered by ActivityKit.startActivity in launchCallbacks for the launched class, and run with
 * the launched component. It attaches the launch future's callback, if the future is still
 * reachable, and always adds an ObjectResultHandler. That handler shares its box with the caller's
 * IntentResultHandler, so both work with the same result holder.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.ObjectBox;

import java.lang.ref.WeakReference;

public final class RestoreCallback implements ComponentCallback<ViewComponent> {
	public final ActivityLifecycleDispatcher core;
	public final WeakReference<CallbackFuture.SimpleCallbackFuture<?>> futureRef;
	public final ObjectBox<CallbackFuture<?>> box;

	public RestoreCallback(@NonNull ActivityLifecycleDispatcher core,
					@NonNull WeakReference<CallbackFuture.SimpleCallbackFuture<?>> futureRef,
					@NonNull ObjectBox<CallbackFuture<?>> box) {
		this.core = core;
		this.futureRef = futureRef;
		this.box = box;
	}

	@Override
	public final void accept(final ViewComponent activityBase) {
		// The future may already have been collected, since only a weak reference is kept. In that
		// case only the ObjectResultHandler is added.
		Future.VComplete<?, ?> complete = futureRef.get();
		if (complete != null && ((CallbackFuture<?>) complete.future()).getCallback() != null) {
			activityBase.addCallback(((CallbackFuture<?>) complete.future()).getCallback());
		}
		activityBase.addCallback(new ObjectResultHandler(core, box, activityBase));
	}
};
