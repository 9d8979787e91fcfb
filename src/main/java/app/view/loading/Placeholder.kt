package app.view.loading

/**
 * 占位类
 */
class Placeholder2
