package com.prilanor.android.data;

import java.io.Serializable;

/** An x and y offset. */
public class Offset implements Serializable {
    public int x;
    public int y;

    public Offset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
