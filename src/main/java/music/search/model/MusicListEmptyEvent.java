package music.search.model;

/** Posted on the default EventBus when removing a music leaves the muxed-music list empty. */
public final class MusicListEmptyEvent {
}
