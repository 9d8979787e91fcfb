/*
 * Binds the dialog_template_comment_header layout, whose root is a HorizontalScrollView holding a
 * LinearLayout and three text views. bind resolves four child IDs in order and throws, naming the
 * first one missing. The fifth field, viewCollection, is not looked up but taken from the root
 * itself, so getRoot and viewCollection refer to one object.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class DialogTemplateCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout llCollection;

  @NonNull
  public final TextView tvIntime;

  @NonNull
  public final TextView tvProps;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final HorizontalScrollView viewCollection;

  private DialogTemplateCommentHeaderBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout llCollection, @NonNull TextView tvIntime, @NonNull TextView tvProps,
      @NonNull TextView tvTemplate, @NonNull HorizontalScrollView viewCollection) {
    this.rootView = rootView;
    this.llCollection = llCollection;
    this.tvIntime = tvIntime;
    this.tvProps = tvProps;
    this.tvTemplate = tvTemplate;
    this.viewCollection = viewCollection;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters to the inflated root without attaching it. The addView
    // below attaches it only when requested, then bind resolves the children.
    View root = inflater.inflate(R.layout.dialog_template_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateCommentHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id left at the ID just tried. If tv_props is missing,
    // ll_collection and tv_intime resolve, id stays R.id.tv_props, and its resource name ends the
    // message.
    missingId: {
      id = R.id.ll_collection;
      LinearLayout llCollection = (LinearLayout) rootView.findViewById(id);
      if (llCollection == null) {
        break missingId;
      }

      id = R.id.tv_intime;
      TextView tvIntime = (TextView) rootView.findViewById(id);
      if (tvIntime == null) {
        break missingId;
      }

      id = R.id.tv_props;
      TextView tvProps = (TextView) rootView.findViewById(id);
      if (tvProps == null) {
        break missingId;
      }

      id = R.id.tv_template;
      TextView tvTemplate = (TextView) rootView.findViewById(id);
      if (tvTemplate == null) {
        break missingId;
      }

      // The root view itself is the viewCollection scroll view.
      HorizontalScrollView viewCollection = (HorizontalScrollView) rootView;

      // The first and last arguments are the same root. A root that is not a HorizontalScrollView
      // has already failed at the cast above with ClassCastException.
      return new DialogTemplateCommentHeaderBinding((HorizontalScrollView) rootView, llCollection,
          tvIntime, tvProps, tvTemplate, viewCollection);
    }
    // Only the four child lookups can reach this line. viewCollection needs no lookup, so it is
    // never the reported ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
