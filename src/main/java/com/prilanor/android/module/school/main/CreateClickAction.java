/*
 * Runs the create action on the main school list. It reads the presenter's school rights, asks the
 * school view to handle a CREATE action with them, and then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.prilanor.android.module.school.main;

import android.view.View;

import com.selvinor.SelneLio.model.school.MSchoolRights;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import binding.runtime.ClickAction;

public class CreateClickAction extends ClickAction {
  public final CreateClickListener listener;
  public final View view;

  public CreateClickAction(CreateClickListener listener, String key, View view) {
    super(key);
    this.listener = listener;
    this.view = view;
  }

  @Override
  public Object execute() {
    MainSchoolPresenter presenter = (MainSchoolPresenter) listener.fragment.getPresenter();
    MSchoolRights schoolRights = presenter.schoolRights;
    // Creating is only offered once the school rights are loaded
    if (schoolRights != null) {
      presenter.schoolView.handleAction(MainSchoolContract.View.ACTION.CREATE, null, schoolRights);
    }
    // Tracking runs whether or not the rights were loaded, so a click with null rights is still
    // reported.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    return null;
  }
}
