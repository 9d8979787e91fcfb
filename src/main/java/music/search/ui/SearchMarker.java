/*
 * Marker interface with no methods; MusicSearchPresenter implements it.
 */
package music.search.ui;

public interface SearchMarker {}
