/*
 * Declares a final class in the pager package with no members.
 */
package app.pager;

public final class PagerUtils {
}
