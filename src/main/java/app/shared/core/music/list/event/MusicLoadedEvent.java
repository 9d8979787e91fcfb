package app.shared.core.music.list.event;

/** Posted on the default EventBus when the scan of muxed music finished (FragMuxerList listens). */
public final class MusicLoadedEvent {
}
