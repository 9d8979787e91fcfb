/*
 * Groups the optional binders that fill each part of a template detail item, one nullable slot per
 * part, all starting as null. Fourteen slots take the full MTopic and one takes a TopicSimple, so
 * a caller has to check each slot before use, and an unset slot means that part is left unbound.
 */
package app.video.detail.binder

import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.topic.TopicSimple
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder

class BinderSet {
    var titleBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var descBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var authorBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var musicBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var tagBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var likeBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var shareBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var followBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var attentionBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var collectBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var commentBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var makeBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var bottomBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    var portraitBinder: ItemBinder<TemplateDetailViewHolder, MTopic>? = null
    /**
     * The only slot typed for TopicSimple rather than MTopic, so it cannot be swapped with the
     * others.
     */
    var topicSimpleBinder: ItemBinder<TemplateDetailViewHolder, TopicSimple>? = null
}
