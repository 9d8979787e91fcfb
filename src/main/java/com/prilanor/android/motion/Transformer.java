/*
 * Holds a 2D transform made of an anchor point, a translation, a scale and a rotation, which
 * callers change step by step and can roll back. The constructor saves a snapshot through
 * saveInternal, and reset later copies translation, scale and rotation back from that snapshot.
 * translate, scale, rotate and reset each raise the invalidate flag, and it stays set until flush
 * clears it, so a consumer can poll isInvalidate to know when to reapply the transform. values and
 * setValues exchange all seven fields as one array in a fixed order.
 */
package com.prilanor.android.motion;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * DESC：用来描述一个精确的二维空间变换方式
 *
 */
public final class Transformer implements Cloneable, Serializable {

	public final static int ANCHOR_CENTER_X = -1;
	public final static int ANCHOR_CENTER_Y = -1;
	private static final long serialVersionUID = 1072645347017911087L;

	// 旋转轴
	private float anchorX, anchorY;

	private float rotation;
	// 位移
	private float transX = 0.f;
	private float transY = 0.f;

	// 缩放
	private float scaleX = 1.f;
	private float scaleY = 1.f;

	/**
	 * Starts true, so a new instance reads as changed until its first flush.
	 */
	private boolean invalidate = true;
	
	/**
	 * Snapshot read by reset. It is made by clone, so later changes to this instance's own fields
	 * do not reach it.
	 */
	private Transformer internal;

	public Transformer(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		saveInternal();
	}

	public void flush() {
		invalidate = false;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}

	public Transformer getInternal() {
		return internal;
	}

	public float getRotation() {
		return rotation;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getTransX() {
		return transX;
	}

	public float getTransY() {
		return transY;
	}

	public boolean isEmpty() {
		return anchorX == 0 && anchorY == 0 &&
				transX == 0 && transY == 0 && scaleX == 1f
				&& scaleY == 1f && rotation == 0f;
	}

	public boolean isInvalidate() {
		return invalidate;
	}

	/**
	 * The anchor is left as it is. Only translation, scale and rotation return to the snapshot
	 * values.
	 */
	public void reset() {
		transX = internal.transX;
		transY = internal.transY;
		scaleX = internal.scaleX;
		scaleY = internal.scaleY;
		rotation = internal.rotation;
		invalidate = true;
	}

	public void rotate(float degree) {
		// Rotations add up. For example, rotate(30) then rotate(45) leaves a rotation of 75.
		rotation += degree;
		invalidate = true;
	}

	public void saveInternal(){
		this.internal = clone();
	}
	
	/**
	 * Factors multiply the current scale rather than replace it. For example, scaleX 1.5 followed
	 * by scale(2, 0.5) gives scaleX 3 and halves scaleY.
	 */
	public void scale(float scaleX, float scaleY) {
		this.scaleX *= scaleX;
		this.scaleY *= scaleY;
		invalidate = true;
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	/**
	 * Expects the order that values returns: anchorX, anchorY, transX, transY, scaleX, scaleY,
	 * rotation. Any other length throws, and the invalidate flag is not touched.
	 */
	public void setValues(float[] values) {
		if (values.length != 7)
			throw new IllegalArgumentException("");

		anchorX = values[0];
		anchorY = values[1];
		transX = values[2];
		transY = values[3];
		scaleX = values[4];
		scaleY = values[5];
		rotation = values[6];
	}

	@Override
	public String toString() {
		return new StringBuilder("Transformer{")
				.append("rotation=").append(rotation)
				.append(", transX=").append(transX)
				.append(", transY=").append(transY)
				.append(", scaleX=").append(scaleX)
				.append(", scaleY=").append(scaleY)
				.append('}').toString();
	}
	
	public void translate(float dx, float dy) {
		transX += dx;
		transY += dy;
		invalidate = true;
	}

	public float[] values() {
		return new float[] { anchorX, anchorY, transX, transY, scaleX, scaleY, rotation };
	}

	@Override
	public Transformer clone() {
		Transformer clone = null;
		try {
			// super.clone copies each field as it is, including the internal reference, so the
			// copy points at the same snapshot object.
			clone = (Transformer) super.clone();
		} catch (CloneNotSupportedException exception) {
			exception.printStackTrace();
			clone = new Transformer(this);
		}
		return clone;
	}

	/**
	 * Fallback copy used only by clone. invalidate keeps its default of true and internal stays
	 * null.
	 */
	private Transformer(@NonNull Transformer transformer){
		this.anchorX = transformer.anchorX;
		this.anchorY = transformer.anchorY;
		this.transX = transformer.transX;
		this.transY = transformer.transY;
		this.scaleX = transformer.scaleX;
		this.scaleY = transformer.scaleY;
		this.rotation = transformer.rotation;
	}
}
