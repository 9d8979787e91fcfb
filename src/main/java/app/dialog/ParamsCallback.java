/*
 * Keeps argument injection going down the fragment tree. Each ViewComponent fragment that attaches
 * to a bound component has its arguments injected, and is then bound itself, so its own child
 * fragments are handled the same way.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import com.prilanor.android.app.core.ViewComponent;

public class ParamsCallback extends ComponentCallback2 {

	public final ActivityKit owner;

	public ParamsCallback(ActivityKit owner) {
		this.owner = owner;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		if(fragment instanceof ViewComponent) {
			ViewComponent component = (ViewComponent) fragment;
			AppUtils.injectArguments(component);
			ActivityKit.bindParams(owner, component);
		}
	}
}
