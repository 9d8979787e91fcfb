package app.common.core.camera.face;

/**
 * Called when the camera drawer has set a prop template, so its music can start with it.
 */
public interface OnTemplateSetListener {
    void onTemplateSet();
}
