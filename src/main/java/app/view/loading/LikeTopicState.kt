/*
 * An immutable holder pairing an MTopic with an isLike flag.
 */
package app.view.loading

import com.selvinor.SelneLio.model.MTopic

class LikeTopicState(
    val isLike: Boolean,
    val template: MTopic
)
