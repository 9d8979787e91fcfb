/*
 * Mutable pair of an integer diamond amount and a double rate, read and written only through
 * getters and setters; nothing here relates the two values or checks either one.
 */
package com.prilanor.android.module.entity;

public class GiftDiamondCount implements BaseEntity {
  private static final long serialVersionUID = 2357954782299686000L;
  private int diamond;
  private double rate;

  public int getDiamond() {
    return this.diamond;
  }

  public double getRate() {
    return this.rate;
  }

  public void setDiamond(int diamond) {
    this.diamond = diamond;
  }

  public void setRate(double rate) {
    this.rate = rate;
  }

}
