/*
 * Empty class with no members, holding no state or behavior.
 */
package app.seek.anim;

public class SeekPlaceholder {
}
