package com.prilanor.android.module.group.track

import app.track.AbstractTracker

/**
 * The callback added to a page while an event is collected for it (any visibility change of the
 * page drops the event's registration): the trackers' own TrackCallback.
 */
typealias SensorEventCallback = AbstractTracker.TrackCallback
