/*
 * Immutable description of one ad request: the ad type, the ad code (kept in name), a display size
 * and a fallback size.
 */
package ad.core;

import com.prilanor.android.ad.common.ADType;

/**
 * 公共SDK广告请求封装类
 */
public class AdRequest {
    /**
     * 广告类型
     */
    public final ADType type;
    /**
     * adCode
     */
    public final String name;
    /**
     * 预留广告展示大小
     */
    public final SizeRatio size;
    public final SizeRatio fallbackSize;

    /**
     * With no fallback given, fallbackSize is the same SizeRatio object as size.
     */
    public AdRequest(ADType type, String code, SizeRatio size) {
        this.type = type;
        this.name = code;
        this.size = size;
        this.fallbackSize = size;
    }

    /**
     * The fallback is stored as given, so it may differ from size or be null.
     */
    public AdRequest(ADType type, String code, SizeRatio size, SizeRatio fallback) {
        this.type = type;
        this.name = code;
        this.size = size;
        fallbackSize = fallback;
    }
}
