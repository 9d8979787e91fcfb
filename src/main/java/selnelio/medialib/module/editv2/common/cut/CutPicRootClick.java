package selnelio.medialib.module.editv2.common.cut;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

public class CutPicRootClick extends d {
  final CutPicFragment fragment;

  public CutPicRootClick(
      CutPicFragment_ViewBinding owner,
      CutPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View source) {
    // Empty on purpose: a root click goes through no light-click check.
    final c[] checks = new c[0];
    final CutPicRootAction action = new CutPicRootAction(
        this,
        "clickRoot"
    );
    final b guard = new b(
        this.fragment,
        source,
        "",
        new String[]{

        },
        checks,
        action,
        false);
    // onPreClick always runs. onPostClick runs only when guard.c(true) returns true.
    this.fragment.onPreClick(guard);
    if (guard.c(true)) {
      this.fragment.onPostClick(guard);
    }
  }
}
