/*
 * Turns each non-null SearchEvent into one analytics post: the event's way is mapped by ordinal to
 * one of three fixed labels, and StatisticsService posts SearchCompose sensor data carrying
 * keyword_type and keyword. Null events are ignored.
 */
package app.topic.layout;

import androidx.lifecycle.Observer;

import search.event.SearchEvent;

import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.module.statistics.StatisticsService;
import com.selvinor.SelneLio.module.search.helper.TrackSearchEventHelper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

// 监听搜索关键词变化，上报搜索事件（关键词及其来源类型）
public final class SearchKeywordTracker implements Observer<SearchEvent> {

    public final TrackSearchEventHelper helper;

    public SearchKeywordTracker(TrackSearchEventHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onChanged(SearchEvent event) {
        if (event != null) {
            String keyword = event.getKeyword();
            String keywordType;
            // The label depends on the declaration order of the way constants: ordinals 0, 1 and 2
            // each pick a label, reordering them changes what is reported, and any ordinal past 2
            // throws NoWhenBranchMatchedException.
            switch (event.getWay().ordinal()) {
                case 0:
                    keywordType = "\u76f4\u63a5\u641c\u7d22";
                    break;
                case 1:
                    keywordType = "\u6700\u8fd1\u641c\u7d22";
                    break;
                case 2:
                    keywordType = "\u70ed\u95e8\u641c\u7d22";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            StatisticsService.INSTANCE.postSensorData(EventCollector.attachProperties(SensorEntity.SearchCompose.class,
                    MapsKt.mapOf(TuplesKt.to("keyword_type", keywordType), TuplesKt.to("keyword", keyword))));
        }
    }
}
