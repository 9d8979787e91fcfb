/* Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not on Maven Central): the drawable builder and the BL* views the code uses; the views take no bl_* attributes. */
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {

    public enum Shape {
        Rectangle(GradientDrawable.RECTANGLE), Oval(GradientDrawable.OVAL), Line(GradientDrawable.LINE), Ring(GradientDrawable.RING);

        final int value;

        Shape(int value) {
            this.value = value;
        }
    }

    public enum Gradient {
        Linear(GradientDrawable.LINEAR_GRADIENT), Radial(GradientDrawable.RADIAL_GRADIENT), Sweep(GradientDrawable.SWEEP_GRADIENT);

        final int value;

        Gradient(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        private Shape shape = Shape.Rectangle;
        private Integer solidColor;
        private Integer pressedSolidColor;
        private Integer unPressedSolidColor;
        private float cornersRadius;
        private float[] cornerRadii;
        private float strokeWidth;
        private int strokeColor;
        private Gradient gradient = Gradient.Linear;
        private int gradientAngle = -1;
        private int[] gradientColors;
        private Drawable pressedDrawable;
        private Drawable unPressedDrawable;
        private Drawable selectedDrawable;
        private Drawable unSelectedDrawable;
        private Integer pressedTextColor;
        private Integer unPressedTextColor;

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setSolidColor(int color) {
            this.solidColor = color;
            return this;
        }

        public Builder setPressedSolidColor(int pressedColor, int normalColor) {
            this.pressedSolidColor = pressedColor;
            this.unPressedSolidColor = normalColor;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            this.cornersRadius = radius;
            return this;
        }

        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            this.cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setStrokeWidth(float width) {
            this.strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            this.strokeColor = color;
            return this;
        }

        public Builder setGradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder setGradientAngle(int angle) {
            this.gradientAngle = angle;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            this.gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setGradientColor(int startColor, int centerColor, int endColor) {
            this.gradientColors = new int[]{startColor, centerColor, endColor};
            return this;
        }

        public Builder setPressedDrawable(Drawable drawable) {
            this.pressedDrawable = drawable;
            return this;
        }

        public Builder setSelectedDrawable(Drawable drawable) {
            this.selectedDrawable = drawable;
            return this;
        }

        public Builder setUnSelectedDrawable(Drawable drawable) {
            this.unSelectedDrawable = drawable;
            return this;
        }

        public Builder setUnPressedDrawable(Drawable drawable) {
            this.unPressedDrawable = drawable;
            return this;
        }

        public Builder setPressedTextColor(int color) {
            this.pressedTextColor = color;
            return this;
        }

        public Builder setUnPressedTextColor(int color) {
            this.unPressedTextColor = color;
            return this;
        }

        private GradientDrawable shapeDrawable(Integer color) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(shape.value);
            if (cornerRadii != null) d.setCornerRadii(cornerRadii);
            else if (cornersRadius > 0) d.setCornerRadius(cornersRadius);
            if (strokeWidth > 0) d.setStroke(Math.round(strokeWidth), strokeColor);
            if (gradientColors != null) {
                d.setColors(gradientColors);
                d.setGradientType(gradient.value);
                if (gradientAngle >= 0) {
                    switch ((gradientAngle % 360) / 45) {
                        case 0: d.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); break;
                        case 1: d.setOrientation(GradientDrawable.Orientation.BL_TR); break;
                        case 2: d.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP); break;
                        case 3: d.setOrientation(GradientDrawable.Orientation.BR_TL); break;
                        case 4: d.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT); break;
                        case 5: d.setOrientation(GradientDrawable.Orientation.TR_BL); break;
                        case 6: d.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM); break;
                        default: d.setOrientation(GradientDrawable.Orientation.TL_BR); break;
                    }
                }
            } else if (color != null) {
                d.setColor(color);
            }
            return d;
        }

        public Drawable build() {
            // Selected drawables win over pressed ones, and both win over the solid colors, so a
            // builder given both a selected and a pressed drawable returns only the selected
            // states; BackgroundLibrary instead merges every state it was given into one
            // StateListDrawable.
            if (selectedDrawable != null || unSelectedDrawable != null) {
                StateListDrawable states = new StateListDrawable();
                if (selectedDrawable != null) states.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
                if (unSelectedDrawable != null) states.addState(new int[]{}, unSelectedDrawable);
                return states;
            }
            if (pressedDrawable != null || unPressedDrawable != null) {
                StateListDrawable states = new StateListDrawable();
                if (pressedDrawable != null) states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                if (unPressedDrawable != null) states.addState(new int[]{}, unPressedDrawable);
                return states;
            }
            if (pressedSolidColor != null) {
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed}, shapeDrawable(pressedSolidColor));
                states.addState(new int[]{}, shapeDrawable(unPressedSolidColor));
                return states;
            }
            return shapeDrawable(solidColor);
        }

        public ColorStateList buildTextColor() {
            int normal = unPressedTextColor == null ? 0xFF000000 : unPressedTextColor;
            int pressed = pressedTextColor == null ? normal : pressedTextColor;
            return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
        }
    }
}
