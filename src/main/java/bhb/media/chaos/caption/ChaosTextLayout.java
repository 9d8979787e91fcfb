package bhb.media.chaos.caption;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * {@link ChaosTextAttribute}的布局抽象类，提供了文字排版的算法
 * <p>
 *
 * 这里会根据给定的文字布局属性(参见 {@link ChaosTextAttribute}) 通过{@link #make(String, Rect)}
 * 、{@link #scale(String, ChaosTextBounds)}、{@link #split(String, ChaosTextBounds, boolean)}等方法进行排版处理：
 *
 * {@link #make(String)}设置文本大小并测量外包矩形区域(Rect)
 * <p>
 *
 * {@link #scale(String, ChaosTextBounds)}—为满足矩形区域的限制来对文字大小进行缩放处理
 * <p>
 *
 * {@link #split(String, ChaosTextBounds, boolean)}—对给定矩形区域(ChaosTextBounds)和文字根据配置进行排版处理，并分割并创建行区域集合
 * <p>
 *
 * <p><strong>详细前往看 {@link ChaosTextAttribute}、{@link ChaosVecContext} 和 {@link ChaosTextDrawer}</strong></p>
 *
 * @see ChaosTextAttribute
 * @see ChaosTextLine
 * @see ChaosTextBounds
 */
public abstract class ChaosTextLayout {
    public ChaosTextAttribute attrs;
    /**
     * This one paint is shared with ChaosTextDrawer. make, scale and split change its text size,
     * so measurements depend on call order.
     */
    public Paint paint;
    public Rect rect = new Rect();

    public ChaosTextLayout(ChaosTextAttribute attrs) {
        this.attrs = attrs;
        this.paint = attrs.createPaint();
    }

    /**
     * The subclass is chosen by attrs.vertical.
     */
    public static ChaosTextLayout newInstance(ChaosTextAttribute attributes) {
        if (!attributes.vertical) {
            return new ChaosTextLayoutHorizontal(attributes);
        } else {
            return new ChaosTextLayoutVertical(attributes);
        }
    }

    /**
     * Resets the text size to attrs.textSize, undoing any earlier scale-down. The measured box
     * goes into rect, which line layout reads for line height.
     */
    public void make(String text) {
        paint.setTextSize(attrs.textSize);
        paint.getTextBounds(text, 0, text.length(), rect);
    }

    public abstract void make(String text, Rect bounds);

    public abstract ChaosTextLine scale(String text, ChaosTextBounds bounds);

    public abstract ChaosTextLine[] split(String text, ChaosTextBounds bounds, boolean autoCreateBounds);
}
