package com.selvinor.SelneLio.module.event

import com.selvinor.SelneLio.model.MSquareVideo

/** Posted on the EventBus after a video's like changed; liked is the state now on video. */
class LikeChangedEvent(val liked: Boolean, val video: MSquareVideo)
