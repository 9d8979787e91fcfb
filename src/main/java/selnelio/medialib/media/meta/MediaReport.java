/*
 * Builds report records, each with an action, a target id, a timestamp string and a count. The
 * single-target factories fix the count at 1. The batch factories sort the ids and collapse each
 * run of equal ids into one record carrying the run length. Every record from one batch call
 * shares a single current-time stamp. The list variant copies the list into an array and delegates
 * to the array variant.
 */
package selnelio.medialib.media.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaReport implements Serializable {
    private final static long serialVersionUID = -7890559719995127198L;

    /**
     * background_make
     * dynamic_make
     * caption_make
     * sticker_make
     */
    public String action = "";
    /**
     * 动态贴图、字幕、贴纸或背景的id
     */
    public String target = "";

    /**
     * The batch factories fill this from System.currentTimeMillis(); the single-target factories
     * store whatever the caller passes.
     */
    public String timestamp = "";

    /**
     * 相同target的数量
     */
    public int total;

    public static MediaReport createBgReportData(String id, String timestamp) {
        return new MediaReport("background_make", id, timestamp, 1);
    }

    public static MediaReport createSubtitleReportData(String id, String timestamp) {
        return new MediaReport("caption_make", id, timestamp, 1);
    }

    public static MediaReport createStickerReportData(String id, String timestamp) {
        return new MediaReport("sticker_make", id, timestamp, 1);
    }

    @Override
    public String toString() {
        return "MediaReport{" +
                "action='" + action + '\'' +
                ", target='" + target + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", total=" + total +
                '}';
    }

    public static ArrayList<MediaReport> createEffectReportData(String[] ids) {
        // One stamp for the whole batch, so all records from this call carry the same time.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sort puts equal ids next to each other, and the run counting below depends on that.
        // It also reorders the caller's array.
        Arrays.sort(ids);
        ArrayList<MediaReport> rtnInfos = new ArrayList<>();
        String lastId = null;
        int total = 1;
        // Example: {"b","a","b"} sorts to {"a","b","b"}. At i=1 the id changes, so ("a",1) is
        // emitted. At i=2 total becomes 2, and because it is last, ("b",2) is emitted. An empty
        // array returns an empty list.
        for (int i = 0; i < ids.length; i++) {
            boolean isFirst = i == 0;
            boolean isLast = i == ids.length - 1;
            String id = ids[i];
            if (!isFirst) {
                if (id.equals(lastId)) {
                    total++;
                } else {
                    rtnInfos.add(new MediaReport("dynamic_make", lastId, timestamp, total));
                    total = 1;
                }
            }

            // The last run is never closed by a change of id, so it is emitted here. With a single
            // element, this is the only record, with total 1.
            if (isLast) {
                rtnInfos.add(new MediaReport("dynamic_make", id, timestamp, total));
            }

            lastId = id;
        }

        return rtnInfos;
    }

    /**
     * Copying into a new array keeps the in-place sort from reordering the caller's list.
     */
    public static ArrayList<MediaReport> createReportData(List<String> typeList, String action) {
        String[] types = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            types[i] = typeList.get(i);
        }

        return createReportData(types, action);
    }

    /**
     * Same run grouping as createEffectReportData, but with the caller's action instead of
     * dynamic_make.
     */
    public static ArrayList<MediaReport> createReportData(String[] ids, String action) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Arrays.sort(ids);
        ArrayList<MediaReport> rtnInfos = new ArrayList<>();
        String lastId = null;
        int total = 1;
        for (int i = 0; i < ids.length; i++) {
            boolean isFirst = i == 0;
            boolean isLast = i == ids.length - 1;
            String id = ids[i];
            if (!isFirst) {
                if (id.equals(lastId)) {
                    total++;
                } else {
                    rtnInfos.add(new MediaReport(action, lastId, timestamp, total));
                    total = 1;
                }
            }

            if (isLast) {
                rtnInfos.add(new MediaReport(action, id, timestamp, total));
            }

            lastId = id;
        }

        return rtnInfos;
    }

    public MediaReport() {
    }

    /**
     * Leaves total at 0, whereas every factory sets at least 1.
     */
    public MediaReport(String action, String target, String timestamp) {
        this.action = action;
        this.target = target;
        this.timestamp = timestamp;
    }

    public MediaReport(String action, String target, String timestamp, int total) {
        this.action = action;
        this.target = target;
        this.timestamp = timestamp;
        this.total = total;
    }

}
