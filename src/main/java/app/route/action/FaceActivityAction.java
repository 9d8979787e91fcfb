/*
 * Opens the face activity page through the owner's faceApi, either at a given category and face or
 * at its default entry.
 */
package app.route.action;

import com.prilanor.android.app.core.ViewComponent;

import java.util.Map;

public final class FaceActivityAction implements Runnable {
    public final FaceSchemeHandler owner;
    public final Map params;
    public final ViewComponent component;

    public FaceActivityAction(FaceSchemeHandler owner, Map params, ViewComponent component) {
        this.owner = owner;
        this.params = params;
        this.component = component;
    }

    @Override
    public final void run() {
        // containsKey alone decides the branch; a map holding only "face_id" takes the else path
        // and opens with no selection.
        if (!this.params.isEmpty() && this.params.containsKey("category_id")) {
            String categoryId = (String) this.params.get("category_id");
            // May be null when the key is absent; it is passed on as is.
            String faceId = (String) this.params.get("face_id");
            this.owner.faceApi.forwardFaceActivity(this.component, categoryId, faceId);
        } else {
            // The click event is posted only for the unselected entry, not when a category is
            // given.
            this.owner.statisticsApi.postEvent("selnelioFace_click");
            this.owner.faceApi.forwardFaceActivity(this.component, null, null);
        }
    }
}
