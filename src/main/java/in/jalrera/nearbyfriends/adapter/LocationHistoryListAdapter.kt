/*
 * Shows a list of integers as dates at the year, month or day level, binding each row to a
 * formatted label with the pattern chosen by `type`. A tap on a row, or on the "view" item of a
 * row's popup menu, goes through processClick. processClick passes the listener a year, month and
 * day. The row's value fills the field that matches the level, and the constructor's fields supply
 * the other two. Private helpers can also draw centered white text on a circle bitmap filled with
 * a random color from the palette.
 */
package `in`.jalrera.nearbyfriends.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.LocationHistoryListItemBinding
import `in`.jalrera.nearbyfriends.util.AppDatabase
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import java.util.Random

/**
 * year, month and day are the fixed context of the current level, and dateList holds the value
 * that varies from row to row. For example, in a Day list each entry is a day of month within the
 * given year and month.
 */
class LocationHistoryListAdapter(
    val context: Context,
    private val dateList: ArrayList<Int>,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    private val itemClickListener: LocationHistoryItemClickListener,
    val type: LocationHistoryItemClickListener.LocationHistoryType = LocationHistoryItemClickListener.LocationHistoryType.Year
) : RecyclerView.Adapter<LocationHistoryListAdapter.LocationHistoryViewHolder>() {

    companion object {
        /**
         * Palette of ARGB colors that getCircleBitmap picks from at random.
         */
        var color = intArrayOf(
            0xffe57373.toInt(), 0xffF06292.toInt(),
            0xffba68c8.toInt(), 0xff9575cd.toInt(),
            0xff7986cb.toInt(), 0xff64b5f6.toInt(),
            0xff4fc3f7.toInt(), 0xff4dd0e1.toInt(),
            0xff4dB6ac.toInt(), 0xff81c784.toInt(),
            0xffAED581.toInt(), 0xffff8A65.toInt(), 0xffd4e157.toInt(),
            0xffffd54f.toInt(), 0xffffb74d.toInt(), 0xffa1887f.toInt(),
            0xff90a4ae.toInt()
        )
    }
    private val db:AppDatabase
    init {
        db = AppDatabase(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationHistoryViewHolder {
        Logcat.currentMethod(Exception())
        return LocationHistoryViewHolder(
            LocationHistoryListItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    override fun onBindViewHolder(holder: LocationHistoryViewHolder, position: Int) {
        try {
            Logcat.currentMethod(Exception())
            // The label pattern and the popup button's visibility both depend on the list level.
            val date = when(type){
                LocationHistoryItemClickListener.LocationHistoryType.Year -> {
                    holder.binding.option.visibility = View.VISIBLE
                    "${dateList[position]}"
                }
                LocationHistoryItemClickListener.LocationHistoryType.Month ->{
                    holder.binding.option.visibility = View.VISIBLE
                    // The row value is treated as a zero-based month, so 1 is added; day also gets
                    // 1 added. For example, with day 0 and row value 2, the input is "1-3-<year>",
                    // which formats as "Mar <year>".
                    Interface.formatDate("${day+1}-${dateList[position]+1}-$year","dd-MM-yyyy","MMM yyyy")
                }
                LocationHistoryItemClickListener.LocationHistoryType.Day ->{
                    // Day rows hide the option button, so only a plain row tap reaches the
                    // listener.
                    holder.binding.option.visibility = View.GONE
                    // Here the row value is already the day of month, and only month is shifted.
                    // For example, value 5 with month 0 gives "5-1-<year>".
                    Interface.formatDate("${dateList[position]}-${month+1}-$year","dd-MM-yyyy", "EEE MMM d yyyy")
                }
            }
            holder.binding.dateTV.text = date
            // The click handler captures the position from bind time, which stays valid because
            // updateLocationHistoryList rebinds every row.
            holder.binding.root.setOnClickListener { processClick(position, false) }
            holder.binding.option.setOnClickListener( fun(it: View) {
                val popupMenu = PopupMenu(it.context, holder.binding.option)
                popupMenu.inflate(R.menu.location_history_option)
                popupMenu.menu.findItem(R.id.viewLocationOption)
                    .setTitle(it.context.getString(R.string.view_location_history)+" of "+date)
                popupMenu.setOnMenuItemClickListener {
                    // Only the view item reports a click, flagged as coming from the option menu.
                    // Any item dismisses the menu and counts as handled.
                    if(it.itemId == R.id.viewLocationOption)
                        processClick(position, true)

                    popupMenu.dismiss()
                    return@setOnMenuItemClickListener true
                }
                popupMenu.show()
            })
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * The row value replaces the field for the current level, and the other two pass through
     * unchanged. For example, in a Month list with year Y, the row value 4 sends (Y, 4, day).
     */
    private fun processClick(position: Int, isFromOptionClick:Boolean){
        when(type){
            LocationHistoryItemClickListener.LocationHistoryType.Day -> itemClickListener.onLocationHistoryItemClicked(year, month, dateList[position],type, isFromOptionClick)
            LocationHistoryItemClickListener.LocationHistoryType.Month -> itemClickListener.onLocationHistoryItemClicked(year, dateList[position], day,type, isFromOptionClick)
            LocationHistoryItemClickListener.LocationHistoryType.Year -> itemClickListener.onLocationHistoryItemClicked(dateList[position], month, day, type, isFromOptionClick)
        }
    }
    /**
     * Replaces the contents of the backing list in place and rebinds every row.
     */
    fun updateLocationHistoryList(updatedList:List<Int>){
        Logcat.currentMethod(Exception())
        Logcat.e("Update","Called")
        dateList.clear()
        dateList.addAll(updatedList)
        notifyDataSetChanged()
    }

    class LocationHistoryViewHolder(var binding: LocationHistoryListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Lays out the text centered within the canvas width minus 16dp, then centers the block on the
     * bitmap.
     */
    private fun draw(context: Context, bitmap: Bitmap?, text: String): Bitmap? {
        Logcat.currentMethod(Exception())
        val resources = context.resources
        val density = resources.displayMetrics.density
        val canvas = Canvas(bitmap!!)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.textSize = 12 * density
        textPaint.setShadowLayer(1f, 0f, 1f, Color.BLACK)
        /**
         * For example, with density 2 and a 96px bitmap, the text width is 64, which gives x = 16.
         */
        val textWidth = canvas.width - (16 * density).toInt()
        /**
         * StaticLayout.Builder requires API 23; older devices use the constructor.
         */
        val staticLayout: StaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length - 1, textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(1.0f, 0.0f)
                .setIncludePad(false)
                .build()
        } else {
            StaticLayout(
                text,
                textPaint,
                textWidth,
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0.0f,
                false
            )
        }
        val textHeight = staticLayout.height
        val x = (bitmap.width - textWidth) / 2f
        val y = (bitmap.height - textHeight) / 2f
        /**
         * Save and restore keep the translation from affecting later drawing on this canvas.
         */
        canvas.save()
        canvas.translate(x, y)
        staticLayout.draw(canvas)
        canvas.restore()
        return bitmap
    }

    /**
     * Makes a square bitmap sized by the dimension resource, fills an oval with a random palette
     * color, and then draws the text over it.
     */
    private fun getCircleBitmap(context: Context, text: String): Bitmap? {
        Logcat.currentMethod(Exception())
        var bitmap: Bitmap? = null
        try {
            val markerSize =
                context.resources.getDimension(R.dimen.location_history_icon_size).toInt()
            bitmap = Bitmap.createBitmap(
                markerSize,
                markerSize,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val paint = Paint()
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val rectF = RectF(rect)
            paint.isAntiAlias = true
            paint.color = Companion.color[Random().nextInt(Companion.color.size)]
            paint.style = Paint.Style.FILL
            canvas.drawOval(rectF, paint)
            // SRC_IN keeps only the pixels where the destination already has alpha, which is the
            // oval area.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
        } catch (ignored: Exception) {
        }
        return draw(context, bitmap, text)
    }

}
