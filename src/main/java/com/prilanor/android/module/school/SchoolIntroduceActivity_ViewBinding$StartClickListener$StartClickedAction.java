package com.prilanor.android.module.school;

import com.prilanor.android.module.school.dialog.BuySchoolCoinDialog;

import app.coroutine.CoroutineLauncher;
import app.core.common.module.stat.event.ComponentTracker;
import com.prilanor.android.utils.ViewUtils;
import binding.runtime.ClickAction;

public class SchoolIntroduceActivity_ViewBinding$StartClickListener$StartClickedAction extends ClickAction {
	public final SchoolIntroduceActivity_ViewBinding$StartClickListener listener;
	
	public SchoolIntroduceActivity_ViewBinding$StartClickListener$StartClickedAction(
			SchoolIntroduceActivity_ViewBinding$StartClickListener listener, String method) {
		super(method);
		this.listener = listener;
	}
	
	/**
	 * Tracking runs before the balance check, so the click is recorded either way. The check is
	 * strict: a balance equal to the price, e.g. 10 against 10, starts the coroutine rather than
	 * the purchase dialog.
	 */
	@Override
	public Object execute() {
		SchoolIntroduceActivity activity = listener.activity;
		ComponentTracker.INSTANCE.track(activity.getComponent(), activity.schoolInfo, false);
		
		//金币不足
		if (activity.accountApi.getUser().account.coin < activity.schoolInfo.getCoin()) {
			//购买金币
			BuySchoolCoinDialog buySchoolCoinDialog = new BuySchoolCoinDialog(activity, activity.schoolInfo.getCoin());
			buySchoolCoinDialog.show();
		} else {
			//金币充足
			ViewUtils.onCompletion(CoroutineLauncher.launch(activity, null, null,
					new SchoolIntroduceActivity$onStartClicked$1(activity, null), 3),
					SchoolIntroduceActivity$onStartClicked$2.INSTANCE);
		}
		// The result is always null.
		return null;
	}
}
