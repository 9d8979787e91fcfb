/*
 * Declares no fields or methods; instances carry no state.
 */
package music.search.model;

public class MusicSearchModel {}
