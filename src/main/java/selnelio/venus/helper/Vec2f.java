/*
 * Mutable float 2D vector used for positions, offsets and scale factors. Every arithmetic method
 * returns a new Vec2f and leaves this one unchanged, so chained calls never alias their inputs.
 * Two-operand forms work component by component, and the scalar forms apply one value to both
 * axes. Constructors accept ints, doubles, a JSON [x, y] array or an {x, y} object.
 */
package selnelio.venus.helper;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Vec2f implements Cloneable, Serializable {
    public float x, y;

    /** x 与 y 取相同值 */
    public Vec2f(float x) {
        this.x = x;
        this.y = x;
    }

    public Vec2f(Vec2f position) {
        this.x = position.x;
        this.y = position.y;
    }

    public Vec2f(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2f(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Vec2f(int x) {
        this.x = x;
        this.y = x;
    }

    public Vec2f(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }

    public Vec2f(double x) {
        this.x = (float) x;
        this.y = (float) x;
    }

    public Vec2f(JSONArray position) {
        // optDouble returns NaN for a missing or non-numeric index, so a short array leaves NaN
        // components.
        this.x = (float) position.optDouble(0);
        this.y = (float) position.optDouble(1);
    }

    public Vec2f(JSONObject position) {
        this.x = (float) position.optDouble("x");
        this.y = (float) position.optDouble("y");
    }

    /**
     * Swaps x and y, matching Size2i.rotate(); it does not turn the vector geometrically.
     */
    public Vec2f rotate() {
        return new Vec2f(y, x);
    }

    public Vec2f negative() {
        return new Vec2f(-x, -y);
    }

    public Vec2f mutiply(float multiplier) {
        return new Vec2f(x * multiplier, y * multiplier);
    }

    public Vec2f divide(float dividend) {
        return new Vec2f(x / dividend, y / dividend);
    }

    /**
     * 二者加/乘/减后的x, y 坐标
     */
    public Vec2f plus(Vec2f delta) {
        return new Vec2f(x + delta.x, y + delta.y);
    }

    public Vec2f plus(float delta) {
        return new Vec2f(x + delta, y + delta);
    }

    public Vec2f mutiply(Vec2f multiplier) {
        return new Vec2f(x * multiplier.x, y * multiplier.y);
    }

    public Vec2f divide(Vec2f dividend) {
        // Float division, so a zero component gives Infinity or NaN rather than an exception.
        return new Vec2f(x / dividend.x, y / dividend.y);
    }

    public Vec2f subtract(Vec2f reduction) {
        return new Vec2f(x - reduction.x, y - reduction.y);
    }

    @Override
    public Vec2f clone() {
        try {
            return (Vec2f) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Both fields are primitive, so the shallow copy from super.clone() is already
        // independent.
        return new Vec2f(this);
    }

    /**
     * 到原点的距离
     */
    public float distance() {
        // Euclidean length; (3, 4) gives 5.
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vec2f square() {
        return new Vec2f(x * x, y * y);
    }

    /**
     * 直角坐标系上的 坐标叉积
     */
    public float cross(Vec2f theOther) {
        // The z part of the 3D cross product; (1, 0) crossed with (0, 1) gives 1, and a positive
        // result means theOther lies counterclockwise of this vector.
        return x * theOther.y - y * theOther.x;
    }

    /**
     * 最大值
     */
    public float max() {
        return Math.max(x, y);
    }

    public float min() {
        return Math.min(x, y);
    }

    @Override
    public String toString() {
        return new StringBuilder("Vec2f [x = ")
                .append(x)
                .append(", y = ")
                .append(y)
                .append("]")
                .toString();
    }
}
