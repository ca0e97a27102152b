/*
 * Adds position, a selected flag, title2 and subtitle to RouteConfig.
 */
package route

import com.book.keep.arouter.RouteConfig

class RouteParams : RouteConfig() {
    var position: Int = 0

    var selected: Boolean = false

    var title2: String = ""

    var subtitle: String = ""
}
