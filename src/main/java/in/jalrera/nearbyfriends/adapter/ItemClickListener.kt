/*
 * Declares a click callback whose type defaults to View when omitted.
 */
package `in`.jalrera.nearbyfriends.adapter

interface ItemClickListener {

    fun onOptionClick(data:Any?, type: ClickType = ClickType.View)

    enum class ClickType {View, Edit, Delete}
}
