/*
 * Saves the project under the given name and path only when the designer reports an available
 * layer. Before saving, it converts each Kotlin Pair in layers into a ChaosPair. If no layer is
 * available, it logs an error and saves nothing.
 */
package editing.design.host;

import android.util.Log;

import bhb.media.chaos.ChaosPair;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * An internal task to save the project.
 * <p>
 * 用于保存工程的内部任务
 * </p>
 */
public final class SaveProjectTask implements Runnable {
    public final DesignFacade host;
    public final ArrayList layers;
    public final String projectName;
    public final String projectPath;

    public SaveProjectTask(DesignFacade host, ArrayList layers, String projectName, String projectPath) {
        this.host = host;
        this.layers = layers;
        this.projectName = projectName;
        this.projectPath = projectPath;
    }

    @Override
    public final void run() {
        if (host.getDesigner().hasAvailableLayer()) {
            ArrayList<ChaosPair> paramList = new ArrayList<>();
            // Both elements of every pair are cast to String, so any other element type throws a
            // ClassCastException. An empty list saves with an empty parameter list.
            for (Pair pair : (Iterable<Pair>) layers) {
                paramList.add(new ChaosPair((String) pair.getFirst(), (String) pair.getSecond()));
            }
            host.getDesigner().saveProject(projectName, projectPath, paramList);
        } else {
            Log.e("VideoDesigner", "saveProject(): fail...");
        }
    }
}
