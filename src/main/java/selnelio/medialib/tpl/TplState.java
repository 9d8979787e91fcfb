/*
 * Snapshots one layer's editable settings from either a preview object or a LayerProperties. The
 * LayerProperties path fills image fields or text fields depending on the layer kind; for images
 * it moves any source under the temp directory into the video cache through copyRes, so the stored
 * path names the copy when copying succeeds. TplWorkDraft.saveFiles later copies sources only for
 * states whose type is above 0.
 */
package selnelio.medialib.tpl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache.MediaFileManager;
import app.editor.layer.LayerPreview;
import app.file.util.FileUtils;
import app.render.Previewable;
import sdk.tpl.layer.LayerProperties;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;

/**
 * 模板工程，记录随工程文件存储，随模板、草稿复用的修改信息。
 */

public final class TplState implements Serializable {
    /**
     * A fixed serialVersionUID keeps states saved earlier readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 5715288237674009560L;

    /**
     * 导入路径
     */
    public String importUri;
    /**
     * 类型
     */
    public int type;
    /**
     * 矩阵数据
     */
    public final float[] matrix = new float[9];
    /**
     * 变换矩阵值
     */
    public float[] transform;
    /**
     * 文字内容
     */
    public String text;
    /**
     * 字体字形
     */
    public String font;
    /** 字体颜色 */
    public int color;
    public boolean beauty;
    /**
     * 是否抠图
     */
    public boolean isMatting;
    /**
     * 上一次导入抠图的源文件路径
     */
    public String mattingImport;
    /**
     * Set only on the LayerProperties image path.
     */
    public float[] sourceTransform;

    private TplState() {}

    public TplState(@NonNull Previewable state) {
        // Throws ClassCastException unless the Previewable is a LayerPreview.
        LayerPreview preview = (LayerPreview) state;
        importUri = preview.sourcePath;
        // Mode 2 maps to type 1 and mode 3 to type 2; any other mode leaves type at 0, which
        // TplWorkDraft.saveFiles skips.
        if (preview.mode == 2) {
            type = 1;
        } else if (preview.mode == 3) {
            type = 2;
        }

        // Writes into the existing 9-slot array instead of replacing it, since matrix is final.
        preview.transformMatrix.getValues(matrix);
        transform = preview.transformer.values();
        text = preview.text;
        font = preview.fontName;
        color = preview.textColor;
        beauty = preview.beautify;
    }

    public TplState(@NonNull LayerProperties state) {
        // A layer that is neither image nor text leaves every field at its default.
        if (state.isImage()) {
            importUri = state.getSourcePath();
            type = state.getType();
            state.getMatrix().getValues(matrix);
            beauty = state.isLocked();
            text = "";
            isMatting = state.isFlipped();
            mattingImport = state.getSourceName();
            sourceTransform = state.getTransformValues();
            // Both paths are read first, then each is swapped for its cache copy only if it lay
            // under temp and the copy succeeded.
            importUri = copyRes(importUri);
            mattingImport = copyRes(mattingImport);
        }
        else if (state.isText()) {
            text = state.getText();
            font = state.getFontName();
            color = state.getFontSize();
        }
    }

    /**
     * Empty paths, paths outside the temp directory and failed copies come back unchanged;
     * otherwise the file is copied into videoCache under its own name, so <temp>/a.jpg becomes
     * <videoCache>/a.jpg.
     */
    private String copyRes(@NonNull String sourcePath) {
        String tempDir = MediaFileManager.get("temp");
        if (!TextUtils.isEmpty(sourcePath) && sourcePath.startsWith(tempDir)) {
            String sysDir = MediaFileManager.get("videoCache");
            File chkFile = new File(sourcePath);
            File tarFile = new File(sysDir, chkFile.getName());
            String tarPath = tarFile.getAbsolutePath();
            if (FileUtils.copyFile(sourcePath, tarPath)) {
                return tarPath;
            }
        }

        return sourcePath;
    }

    @Override
    public String toString() {
        // Omits color, isMatting, mattingImport and sourceTransform.
        return new StringBuilder()
                .append("TplState{")
                .append("importUri='").append(importUri).append('\'')
                .append(", type=").append(type)
                .append(", matrix=").append(Arrays.toString(matrix))
                .append(", transform=").append(Arrays.toString(transform))
                .append(", text='").append(text).append('\'')
                .append(", font='").append(font).append('\'')
                .append(", beauty=").append(beauty)
                .append('}').toString();
    }
}
