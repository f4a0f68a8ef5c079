/*
 * Callback for option actions on request items, each tagged with a Type.
 */
package `in`.jalrera.nearbyfriends.adapter

interface LocationHistoryRequestItemClickListener{
    fun onOptionClick(data:Any,position:Int,type: Type)
    enum class Type{
        Accept, Reject, View, Download, ViewLocationHistory
    }
}
