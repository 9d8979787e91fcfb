/*
 * Empty final class that declares no fields and no methods.
 */
package app.pager;

public final class PagerPlaceholder {
}
