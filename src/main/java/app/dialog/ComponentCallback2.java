/*
 * Base lifecycle callback for a ViewComponent, in which every hook does nothing. Key, touch and
 * intercept hooks return false, and onBackPressed returns true. A callback holds its component
 * weakly and reports attach and detach through completeCallback. DelegatingCallback forwards each
 * hook to a delegate that can be replaced, returning the same defaults when there is none. Its
 * bindDelegate passes the wrapper's component on to the delegate and gives the delegate a
 * CompleteCallback built from the wrapper.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;

import java.lang.ref.WeakReference;

public class ComponentCallback2 {

	/**
	 * The component is held weakly, so this callback never keeps it alive, and getComponent
	 * returns null once it is collected.
	 */
	public WeakReference<ViewComponent> componentRef;

	/**
	 * It receives true on every attach and false when a live component is detached.
	 */
	public ValueCallback<Boolean> completeCallback;

	/**
	 * Forwards every hook to delegate when one is set. attach and detach apply to both the wrapper
	 * and the delegate.
	 */
	public static class DelegatingCallback extends ComponentCallback2 {

		/**
		 * Public and mutable, so subclasses can swap the delegate. After a swap they should call
		 * bindDelegate so the new delegate gets the component and completeCallback.
		 */
		public ComponentCallback2 delegate;

		public DelegatingCallback(ComponentCallback2 callback) {
			delegate = callback;
			// At construction no component is attached yet, so binding here only gives the
			// delegate its CompleteCallback.
			bindDelegate();
		}

		public void onPause() {
			if (delegate != null) {
				delegate.onPause();
			}
		}

		public void onAttachFragment(Fragment fragment) {
			if (delegate != null) {
				delegate.onAttachFragment(fragment);
			}
		}

		public void onHiddenChanged(boolean hidden) {
			if (delegate != null) {
				delegate.onHiddenChanged(hidden);
			}
		}

		public void onStart3() {
			if (delegate != null) {
				delegate.onStart3();
			}
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (delegate != null) {
				return delegate.onKeyDown(keyCode, event);
			}
			return false;
		}

		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (delegate != null) {
				return delegate.onKeyUp(keyCode, event);
			}
			return false;
		}

		public boolean onKeyLongPress(int keyCode, KeyEvent event) {
			if (delegate != null) {
				return delegate.onKeyLongPress(keyCode, event);
			}
			return false;
		}

		public void onResume() {
			if (delegate != null) {
				delegate.onResume();
			}
		}

		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			if (delegate != null) {
				delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}

		public void onStop() {
			if (delegate != null) {
				delegate.onStop();
			}
		}

		public void onPrepare() {
			if (delegate != null) {
				delegate.onPrepare();
			}
		}

		public void onCreateView() {
			if (delegate != null) {
				delegate.onCreateView();
			}
		}

		public void onAttach(@NonNull Context context, @Nullable Bundle savedInstanceState) {
			if (delegate != null) {
				delegate.onAttach(context, savedInstanceState);
			}
		}

		public boolean onBackPressed() {
			if (delegate != null) {
				return delegate.onBackPressed();
			}
			// With no delegate, true is returned, which matches the base onBackPressed.
			return true;
		}

		public void onDetach() {
			if (delegate != null) {
				delegate.onDetach();
			}
		}

		public void onSaveState(@NonNull Bundle savedInstanceState) {
			if (delegate != null) {
				delegate.onSaveState(savedInstanceState);
			}
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (delegate != null) {
				delegate.onActivityResult(requestCode, resultCode, data);
			}
		}

		public void onStart2() {
			if (delegate != null) {
				delegate.onStart2();
			}
		}

		public void onRestoreState(@NonNull Bundle savedInstanceState) {
			if (delegate != null) {
				delegate.onRestoreState(savedInstanceState);
			}
		}

		public void onReady() {
			if (delegate != null) {
				delegate.onReady();
			}
		}

		public void onDestroyView() {
			if (delegate != null) {
				delegate.onDestroyView();
			}
		}

		public void onNewIntent(int code, Intent intent) {
			if (delegate != null) {
				delegate.onNewIntent(code, intent);
			}
		}

		public void onWindowFocusChanged(boolean hasFocus) {
			if (delegate != null) {
				delegate.onWindowFocusChanged(hasFocus);
			}
		}

		/**
		 * The delegate is attached before its completeCallback is replaced, so that attach reports
		 * to whatever completeCallback the delegate held before. The replacement happens even when
		 * the wrapper has no live component.
		 */
		public final void bindDelegate() {
			if (delegate != null) {
				ViewComponent vc = getComponent();
				if (null != vc) {
					delegate.attach(vc);
				}
				delegate.completeCallback = new CompleteCallback(this);
			}
		}

		public void attach(@NonNull ViewComponent c) {
			// Super runs first so the wrapper records the component, and may report to its own
			// completeCallback, before the delegate is attached.
			super.attach(c);

			if (delegate != null) {
				delegate.attach(c);
			}
		}

		public final void detach() {
			// The wrapper is removed from its component first, then the delegate goes through its
			// own detach.
			super.detach();

			if (delegate != null) {
				delegate.detach();
			}
		}

		public boolean onTouchEvent(@NonNull MotionEvent ev) {
			if (delegate != null) {
				return delegate.onTouchEvent(ev);
			}
			return false;
		}

		@Override
		public boolean onKeyEvent(KeyEvent keyEvent) {
			if (delegate != null) {
				return delegate.onKeyEvent(keyEvent);
			}
			return false;
		}

		@Override
		public boolean onInterceptBackPressed() {
			if (delegate != null) {
				return delegate.onInterceptBackPressed();
			}
			return false;
		}

		@Override
		public void onPostRestore(@Nullable Bundle savedState) {
			if (null != delegate) {
				delegate.onPostRestore(savedState);
			}
		}

		@Override
		public void onShow2() {
			if (null != delegate) {
				delegate.onShow2();
			}
		}

		@Override
		public void onHide() {
			if (null != delegate) {
				delegate.onHide();
			}
		}

		@Override
		public void onFinish2() {
			if (null != delegate) {
				delegate.onFinish2();
			}
		}

		@Override
		public void onUserVisibleHint(boolean isVisibleToUser) {
			if (delegate != null) {
				delegate.onUserVisibleHint(isVisibleToUser);
			}
		}

		@Override
		public void onLowMemory() {
			if (delegate != null) {
				delegate.onLowMemory();
			}
		}

		@Override
		public void onInit() {
			if (delegate != null) {
				delegate.onInit();
			}
		}

		@Override
		public void onResumeBegin() {
			if (delegate != null) {
				delegate.onResumeBegin();
			}
		}

		@Override
		public void onDestroy() {
			if (delegate != null) {
				delegate.onDestroy();
			}
		}
	}

	@CallSuper
	public void attach(@NonNull ViewComponent c) {
		// The previous component is read before the reference is replaced. completeCallback fires
		// on every attach, but onComponentChanged only fires when the component differs by
		// reference. For example, attach(a) then attach(a) gives two onComplete(true) calls and a
		// single onComponentChanged, from the first call.
		ViewComponent component = getComponent();
		componentRef = new WeakReference<>(c);
		if (null != completeCallback) {
			completeCallback.onComplete(true);
		}
		if (component != c) {
			onComponentChanged();
		}
	}

	/**
	 * ensure call {@link #detach()}
	 * {@link ComponentCallback2#onComponentDetached()}
	 */
	public void detach() {
		ViewComponent component = getComponent();
		// If the callback was never attached or its component was collected, this does nothing: no
		// hook runs and no false result is reported.
		if (null != component) {
			component.removeCallback(this);
			onComponentDetached();
			// Clearing the reference makes a second detach a no-op.
			componentRef.clear();
			if (null != completeCallback) {
				completeCallback.onComplete(false);
			}
		}
	}

	/**
	 * Called when current callback is detached
	 */
	public void onComponentDetached() {
		/* do nothing */
	}

	/**
	 * Returns null before any attach, after detach, or once the component has been collected.
	 */
	@Nullable
	public final ViewComponent getComponent() {
		if (null != componentRef) {
			return componentRef.get();
		}
		return null;
	}

	public void onPause() {
	}

	public void onAttachFragment(Fragment fragment) {
	}

	public void onHiddenChanged(boolean hidden) {
	}

	public void onStart3() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	public void onResume() {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public void onStop() {
	}

	public void onPrepare() {
	}

	public void onCreateView() {
	}

	public void onAttach(@NonNull Context context, @Nullable Bundle savedState) {
	}

	public boolean onBackPressed() {
		return true;
	}

	public void onDetach() {
	}

	public void onSaveState(@NonNull Bundle saveState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart2() {
	}

	public void onRestoreState(@NonNull Bundle savedState) {
	}

	public void onReady() {
	}

	public void onDestroyView() {
	}

	public void onNewIntent(int flags, Intent first) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public boolean onTouchEvent(@NonNull MotionEvent ev) {
		return false;
	}

	public boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean onInterceptBackPressed() {
		return false;
	}

	public void onPostRestore(@Nullable Bundle savedInstanceState) {
	}

	public void onShow2() {
	}

	public void onHide() {
	}

	public void onFinish2() {
	}

	public void onUserVisibleHint(boolean isVisibleToUser) {
	}

	public void onLowMemory() {

	}

	/**
	 * Runs from attach only when the component differs from the previous one by reference,
	 * including the first attach.
	 */
	public void onComponentChanged() {
		/* do nothing */
	}

	/** Removes this callback from the component it was added to. */
	public final void unregister() {
		// Unlike detach, this keeps the weak reference and fires neither onComponentDetached nor
		// completeCallback.
		ViewComponent component = getComponent();
		if (component != null) {
			component.removeCallback(this);
		}
	}

	/** The component is being set up (before its view). */
	public void onInit() {
	}

	/** The component is about to resume. */
	public void onResumeBegin() {
	}

	/** The component is destroyed. */
	public void onDestroy() {
	}
}
