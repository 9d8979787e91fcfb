package shared.framework.base.module.event

/** Tells the community tab to refresh its last page (the recommended feed). */
class FollowVideoUpdateEvent
