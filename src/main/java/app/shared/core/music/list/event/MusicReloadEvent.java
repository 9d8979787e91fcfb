package app.shared.core.music.list.event;

/** Posted on the default EventBus when the muxed-music list should load again (FragMuxerList listens). */
public final class MusicReloadEvent {
}
