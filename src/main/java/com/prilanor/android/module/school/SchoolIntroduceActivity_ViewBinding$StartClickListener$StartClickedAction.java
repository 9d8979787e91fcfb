package com.prilanor.android.module.school;

import com.prilanor.android.module.school.dialog.BuySchoolCoinDialog;

import app.coroutine.CoroutineLauncher;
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
		// The activity decides: not enough coins opens the coin purchase, otherwise it joins (paying
		// when the school costs coins).
		listener.activity.onStartClicked();
		return null;
	}
}
