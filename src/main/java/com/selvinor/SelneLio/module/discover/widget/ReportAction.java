/*
 * Report action run through the click guard: it builds a report entity for the dialog's comment,
 * opens the report screen with it, logs a tracking event for the scene, then dismisses the dialog.
 */
package com.selvinor.SelneLio.module.discover.widget;

import android.content.Intent;

import com.prilanor.android.app.core.Navigation;
import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.model.MSquareComment;
import com.selvinor.SelneLio.module.report.ReportEntity;
import com.selvinor.SelneLio.module.report.ReportScene;
import com.selvinor.SelneLio.module.report.ReportType;
import com.selvinor.SelneLio.module.report.ui.ReportModule;

import binding.runtime.ClickAction;

import com.selvinor.SelneLio.track.ReportEventHelper;

public class ReportAction extends ClickAction {
  public final ReportClickListener owner;

  public ReportAction(ReportClickListener owner, String guard) {
    super(guard);
    this.owner = owner;
  }

  @Override
  public Object execute() {
    VideoCommentLongClickDialog dialog = owner.dialog;
    MSquareComment comment = dialog.comment;
    // A reply is reported as VIDEO_REPLY, any other comment as VIDEO_COMMENT.
    ReportType type = comment.isReply ? ReportType.VIDEO_REPLY : ReportType.VIDEO_COMMENT;
    ReportEntity entity = new ReportEntity(type, ReportScene.VIDEO_COMMENT, comment.id, null);
    ViewComponent component = dialog.mComponent;
    Intent it = new Intent(component.getTheActivity(), ReportModule.class);
    it.putExtra("entity", entity);
    // The scene here is always VIDEO_COMMENT, so which tracker fires depends only on that
    // constant's position in ReportScene; ordinal 4 or above 5 logs nothing, and reordering the
    // enum changes the event.
    switch (entity.getScene().ordinal()) {
      case 0:
        ReportEventHelper.trackReportOpen(component, true);
        break;
      case 1:
        ReportEventHelper.trackReportEnter(component, true);
        break;
      case 2:
        ReportEventHelper.trackReportShow(component, true);
        break;
      case 3:
        ReportEventHelper.trackReportStart(component, true);
        break;
      case 5:
        ReportEventHelper.trackReportComment(component, true);
        break;
      default:
        break;
    }
    Navigation.startActivityByIntent(component, it, null);
    dialog.dismiss();
    return null;
  }
}
