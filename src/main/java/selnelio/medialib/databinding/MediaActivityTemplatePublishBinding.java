/*
 * Binds the publish layout, a ScrollView root with seventeen required child views, into final
 * public fields so callers need no lookups of their own. Both inflate overloads load
 * R.layout.media_activity_template_publish and pass the new root to bind, which also serves a view
 * inflated elsewhere. bind resolves each id in a fixed order and stops at the first absent one,
 * reporting its resource name. Only when every lookup succeeds does it cast the root and build the
 * instance.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.CommonTitleBar;

import selnelio.medialib.R;

public final class MediaActivityTemplatePublishBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ScrollView, the type bind
   * casts to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnMakeAgain;

  @NonNull
  public final TextView btnPublish;

  @NonNull
  public final EditText edtDesc;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final TextView icDesc;

  @NonNull
  public final TextView icTitle;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final ConstraintLayout layoutPublishSuccess;

  @NonNull
  public final CommonTitleBar title;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvDescCharNum;

  @NonNull
  public final TextView tvSee;

  @NonNull
  public final TextView tvTitleCharNum;

  /**
   * Typed as plain View, so any view class under view_desc_input passes the lookup; the same holds
   * for view_title_input below.
   */
  @NonNull
  public final View viewDescInput;

  @NonNull
  public final View viewTitleInput;

  /**
   * The constructor is private, so instances come only from bind, after each reference has been
   * checked non-null.
   */
  private MediaActivityTemplatePublishBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnMakeAgain, @NonNull TextView btnPublish,
      @NonNull EditText edtDesc, @NonNull EditText edtTitle, @NonNull TextView icDesc,
      @NonNull TextView icTitle, @NonNull ImageView imgCover, @NonNull ImageView imgSuccess,
      @NonNull ConstraintLayout layoutPublishSuccess, @NonNull CommonTitleBar title,
      @NonNull TextView tvAgreement, @NonNull TextView tvDescCharNum, @NonNull TextView tvSee,
      @NonNull TextView tvTitleCharNum, @NonNull View viewDescInput,
      @NonNull View viewTitleInput) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMakeAgain = btnMakeAgain;
    this.btnPublish = btnPublish;
    this.edtDesc = edtDesc;
    this.edtTitle = edtTitle;
    this.icDesc = icDesc;
    this.icTitle = icTitle;
    this.imgCover = imgCover;
    this.imgSuccess = imgSuccess;
    this.layoutPublishSuccess = layoutPublishSuccess;
    this.title = title;
    this.tvAgreement = tvAgreement;
    this.tvDescCharNum = tvDescCharNum;
    this.tvSee = tvSee;
    this.tvTitleCharNum = tvTitleCharNum;
    this.viewDescInput = viewDescInput;
    this.viewTitleInput = viewTitleInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaActivityTemplatePublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have no parent to build layout params from, and
    // the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaActivityTemplatePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; attaching happens by hand
    // just below and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_activity_template_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaActivityTemplatePublishBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    // A break jumps past the return to the error lines after the block, so leaving this block at
    // all means a lookup found nothing.
    missingId: {
      id = R.id.btnClose;
      // findViewById is generic, so assigning to ImageView casts the result. A view of another
      // class under this id throws ClassCastException instead of taking the missing-view path.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMakeAgain;
      TextView btnMakeAgain = rootView.findViewById(id);
      if (btnMakeAgain == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      TextView btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.edtDesc;
      EditText edtDesc = rootView.findViewById(id);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = rootView.findViewById(id);
      if (edtTitle == null) {
        break missingId;
      }

      // The layout ids mix styles (ic_desc beside edtDesc), while the fields are all camelCase.
      // Renaming an id in the layout needs the matching change here.
      id = R.id.ic_desc;
      TextView icDesc = rootView.findViewById(id);
      if (icDesc == null) {
        break missingId;
      }

      id = R.id.ic_title;
      TextView icTitle = rootView.findViewById(id);
      if (icTitle == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = rootView.findViewById(id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.layoutPublishSuccess;
      ConstraintLayout layoutPublishSuccess = rootView.findViewById(id);
      if (layoutPublishSuccess == null) {
        break missingId;
      }

      id = R.id.title;
      CommonTitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvDescCharNum;
      TextView tvDescCharNum = rootView.findViewById(id);
      if (tvDescCharNum == null) {
        break missingId;
      }

      id = R.id.tvSee;
      TextView tvSee = rootView.findViewById(id);
      if (tvSee == null) {
        break missingId;
      }

      id = R.id.tvTitleCharNum;
      TextView tvTitleCharNum = rootView.findViewById(id);
      if (tvTitleCharNum == null) {
        break missingId;
      }

      id = R.id.view_desc_input;
      View viewDescInput = rootView.findViewById(id);
      if (viewDescInput == null) {
        break missingId;
      }

      id = R.id.view_title_input;
      View viewTitleInput = rootView.findViewById(id);
      if (viewTitleInput == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups succeed. A layout that has every id but a
      // root that is not a ScrollView fails with ClassCastException, not the missing-view message.
      return new MediaActivityTemplatePublishBinding((ScrollView) rootView, btnClose, btnMakeAgain,
          btnPublish, edtDesc, edtTitle, icDesc, icTitle, imgCover, imgSuccess, layoutPublishSuccess,
          title, tvAgreement, tvDescCharNum, tvSee, tvTitleCharNum, viewDescInput, viewTitleInput);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if btnClose
    // is found but btnMakeAgain is not, the btnMakeAgain entry is reported, even if later ids are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that guards against a mismatched
    // layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
