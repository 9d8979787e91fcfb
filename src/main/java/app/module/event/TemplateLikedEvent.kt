package app.module.event

import com.selvinor.SelneLio.model.MTopic

/**
 * Posted on the EventBus after a template's like was changed on the server; liked is the state
 * already applied to topic.
 */
class TemplateLikedEvent(val liked: Boolean, val topic: MTopic)
