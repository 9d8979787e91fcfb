/*
 * Fetches music categories: fetchMusicCategories issues a GET on the prefixed "topic/category"
 * path with the single query pair type=music and delivers the parsed MusicCate list to the
 * caller's ArrayCallback.
 */
package app.http.banner;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.http.base.LocalHttpClientBase;
import com.selvinor.SelneLio.model.MusicCate;

public class MusicClient extends LocalHttpClientBase {
    public MusicClient(@NonNull ViewComponent owner) {
        super(owner.getAppContext(), owner.getHandler(), "1.0");
    }

    /**
     * 获取音乐分类
     *
     * @param callback 回调
     */
    public void fetchMusicCategories(@NonNull HttpClientBase.ArrayCallback<MusicCate> callback) {
        String url = generateAPIUrl("topic/category");
        // convert2Map turns the one KeyValuePair into the query map sent with the GET.
        engine.get(url, KeyValuePair.convert2Map(new KeyValuePair<>("type", "music")), callback);
    }

}
