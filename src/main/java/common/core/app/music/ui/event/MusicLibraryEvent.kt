package common.core.app.music.ui.event

/**
 * EventBus event for the music library page.
 */
class MusicLibraryEvent
