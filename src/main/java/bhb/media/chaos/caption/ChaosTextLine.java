/*
 * Mutable holder for one piece of laid-out text and its drawing position.
 */
package bhb.media.chaos.caption;

public class ChaosTextLine {

  public String text;
  public float x, y;

  public ChaosTextLine(String text) {
    this.text = text;
  }

}
