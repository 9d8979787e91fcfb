/*
 * Holds the controller, a cancelable flow, two maps and two lists given at construction, keeping
 * them in public final fields for use as a download task listener; the class body defines only the
 * constructor.
 */
package app.media.effect;

import com.prilanor.android.data.Cancelable;

import java.util.List;
import java.util.Map;

public final class ResultCollector implements EffectDownloader.TaskListener {
    public final EffectHandler controller;
    public final Cancelable.Flow flow;
    public final Map firstMap;
    public final Map secondMap;
    public final List firstList;
    public final List secondList;

    public ResultCollector(EffectHandler effectUploadManager, Cancelable.Flow flow2, Map firstMap, Map secondMap, List firstList, List secondList) {
        this.controller = effectUploadManager;
        this.flow = flow2;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.firstList = firstList;
        this.secondList = secondList;
    }
}
