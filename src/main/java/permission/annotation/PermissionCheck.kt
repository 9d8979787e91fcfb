package permission.annotation

/**
 * 标注注解
 *
 * @param permissions 权限检查项
 * @param requires 通用检查项
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PermissionCheck(val invokeInterval: Int = -1, val permissions: Array<String> = [], val requires: Array<String> = [])
