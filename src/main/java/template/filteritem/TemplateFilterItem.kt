/*
 * Holds a filter name and an isTitle flag, with a custom toString.
 */
package template.filteritem

data class TemplateFilterItem(val name: String, val isTitle: Boolean) {
    override fun toString(): String {
        return "TemplateFilterItem(name=$name, isTitle=$isTitle)"
    }
}
