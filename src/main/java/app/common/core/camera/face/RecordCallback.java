package app.common.core.camera.face;

import androidx.annotation.NonNull;

/**
 * Recording of a camera piece, reported with the piece's id (its file path).
 */
public interface RecordCallback {
    void onRecordStart(@NonNull String id);

    void onRecordPause(@NonNull String id);

    void onRecordResume(@NonNull String id);

    void onRecordStop(@NonNull String id);
}
