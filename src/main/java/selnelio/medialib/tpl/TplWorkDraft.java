package selnelio.medialib.tpl;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.prilanor.android.module.file.AppFileProvider;

import app.file.util.FileUtils;

import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

@Keep
public final class TplWorkDraft implements Serializable {
    /**
     * Fixed so that saved drafts keep deserializing after the class changes.
     */
    private static final long serialVersionUID = -6100505274107300457L;

    public String thumbUri;
    public String savePath;
    public ThemeInfo themeInfo;
    public MusicInfo importMusic;

    /**
     * 上一次预览面板切换的位置
     */
    public int focus;

    /**
     * 记录最后一次修改时间
     */
    public long modifiedAt = System.currentTimeMillis();

    public HashMap<String, TplState> sourceState = new HashMap<>();

    /**
     * 复制外部资源文件到草稿目录
     *
     * @param path 草稿目录绝对路径
     * @return 是否数据完整
     */
    public boolean saveFiles(@NonNull String path) {
        // An empty sourceState returns true.
        boolean completed = true;

        String defDir = AppFileProvider.get("elriNor");
        int copies = 0;

        for (String key : sourceState.keySet()) {
            TplState state = sourceState.get(key);
            // Only states with a type above 0 whose import file exists are handled. Files already
            // inside the draft path or under the "elriNor" directory stay where they are.
            if (state.type > 0 && FileUtils.pathExists(state.importUri)) {
                String importUri = state.importUri;
                if (!importUri.contains(path) && !importUri.startsWith(defDir)) {
                    // Copies are named path/<current millis>_<copy number>wt. delete() matches that "wt" suffix.
                    String newUri = new StringBuilder(path)
                            .append(File.separator)
                            .append(System.currentTimeMillis())
                            .append('_').append(copies++)
                            .append("wt").toString();

                    // the new path is recorded before the copy is attempted
                    state.importUri = newUri;
                    if (!FileUtils.copyFile(importUri, newUri)) {
                        completed = false;
                        // The first failed copy stops the loop, so the remaining states are not
                        // copied.
                        break;
                    }
                }
            }
        }
        return completed;
    }

    public void delete() {
        // Deletes only ".tpl" files and names ending in "wt" from the parent folder of savePath,
        // leaving other files. savePath is cleared in every case.
        if (!FileUtils.isEmptyDirectories(savePath)) {
            File file = new File(FileUtils.getParentPath(savePath));
            File[] fileArray = file.listFiles();
            for (File tmpFile: fileArray) {
                if (tmpFile.getName().endsWith(".tpl") || tmpFile.getName().endsWith("wt")) {
                    tmpFile.delete();
                }
            }
        }
        savePath = null;
    }
}
