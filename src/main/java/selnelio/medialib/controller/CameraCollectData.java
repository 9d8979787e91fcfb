/*
 * Holds the effect ids chosen in the camera and is Serializable so it can be passed or stored.
 * Skin, face and makeup hold lists of ids, while filter, hair, whole makeup and props hold one id
 * each. copyInfo builds a new instance through the setters but passes the same list and string
 * references. Changing a list in the copy therefore also changes the original. toString prints
 * every field under the label "CameraRecordInfo".
 */
package selnelio.medialib.controller;

import java.io.Serializable;
import java.util.List;

public class CameraCollectData implements Serializable {
    /**
     * A fixed id keeps already-serialized instances readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 8951814138431269575L;

    public List<String> cameraSkinId;
    public List<String> cameraFaceId;
    public String cameraFilterId;
    public String cameraHairId;
    public List<String> cameraMakeUpId;
    public String cameraMakeUpWholeId;
    public String cameraPropsId;

    /**
     * Shallow copy: each setter stores the reference it is given, so lists are shared rather than
     * duplicated.
     */
    public CameraCollectData copyInfo(){
        CameraCollectData collect = new CameraCollectData();
        collect.setCameraFaceId(cameraFaceId);
        collect.setCameraFilterId(cameraFilterId);
        collect.setCameraHairId(cameraHairId);
        collect.setCameraMakeUpId(cameraMakeUpId);
        collect.setCameraMakeUpWholeId(cameraMakeUpWholeId);
        collect.setCameraPropsId(cameraPropsId);
        collect.setCameraSkinId(cameraSkinId);
        return collect;
    }

    public List<String> getCameraFaceId() {
        return cameraFaceId;
    }

    public String getCameraFilterId() {
        return cameraFilterId;
    }

    public String getCameraHairId() {
        return cameraHairId;
    }

    public List<String> getCameraMakeUpId() {
        return cameraMakeUpId;
    }

    public String getCameraMakeUpWholeId() {
        return cameraMakeUpWholeId;
    }

    public String getCameraPropsId() {
        return cameraPropsId;
    }

    public List<String> getCameraSkinId() {
        return cameraSkinId;
    }

    public void setCameraFaceId(List<String> cameraFaceId) {
        this.cameraFaceId = cameraFaceId;
    }

    public void setCameraFilterId(String cameraFilterId) {
        this.cameraFilterId = cameraFilterId;
    }

    public void setCameraHairId(String cameraHairId) {
        this.cameraHairId = cameraHairId;
    }

    public void setCameraMakeUpId(List<String> cameraMakeUpId) {
        this.cameraMakeUpId = cameraMakeUpId;
    }

    public void setCameraMakeUpWholeId(String cameraMakeUpWholeId) {
        this.cameraMakeUpWholeId = cameraMakeUpWholeId;
    }

    public void setCameraPropsId(String cameraPropsId) {
        this.cameraPropsId = cameraPropsId;
    }

    public void setCameraSkinId(List<String> cameraSkinId) {
        this.cameraSkinId = cameraSkinId;
    }

    @Override
    public String toString() {
        // Each field prints inside quotes, lists in their own toString form, and a null field as
        // null.
        return "CameraRecordInfo{" +
                "cameraSkinId='" + cameraSkinId + '\'' +
                ", cameraFaceId='" + cameraFaceId + '\'' +
                ", cameraFilterId='" + cameraFilterId + '\'' +
                ", cameraHairId='" + cameraHairId + '\'' +
                ", cameraMakeUpId='" + cameraMakeUpId + '\'' +
                ", cameraMakeUpWholeId='" + cameraMakeUpWholeId + '\'' +
                ", cameraPropsId='" + cameraPropsId + '\'' +
                '}';
    }
}
