package h.d.a.d.navigation

/**
 * 标记接口
 */
interface Routable
