package common.core.app.music.ui.event

/**
 * EventBus event asking the music library page to show its "import music" dialog.
 */
class ImportMusicEvent
