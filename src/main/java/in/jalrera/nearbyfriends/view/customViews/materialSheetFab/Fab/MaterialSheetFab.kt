/*
 * Turns a button, a sheet and an overlay into a two-state toggle using only view visibility. The
 * constructor colours the sheet and the button, sets the click listeners and starts closed.
 * showSheet and hideSheet then swap the three visibilities. No animation runs, and the sheet's own
 * visibility is the only state kept.
 */
package `in`.jalrera.nearbyfriends.view.customViews.materialSheetFab.Fab

import android.content.res.ColorStateList
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * A FAB that opens a sheet of menu items over a dim overlay. Tapping the FAB shows the sheet in its place; tapping
 * the overlay or calling hideSheet() closes it and brings the FAB back. The bound is nullable because MapFragment
 * declares MaterialSheetFab<Fab?>.
 */
class MaterialSheetFab<FAB : FloatingActionButton?>(
    private val fab: FAB,
    private val sheet: View,
    private val overlay: View,
    sheetColor: Int,
    fabColor: Int,
) {

    /**
     * Read from the sheet view on every access rather than stored, so it follows visibility
     * changes made anywhere.
     */
    val isSheetVisible: Boolean
        get() = sheet.visibility == View.VISIBLE

    init {
        // A CardView keeps its colour in the card background, so that is set instead of replacing
        // the view's background.
        if (sheet is CardView) sheet.setCardBackgroundColor(sheetColor) else sheet.setBackgroundColor(sheetColor)
        fab?.backgroundTintList = ColorStateList.valueOf(fabColor)
        fab?.setOnClickListener { showSheet() }
        overlay.setOnClickListener { hideSheet() }
        // Starts closed. The sheet is INVISIBLE, so it keeps its layout space, while the overlay
        // is GONE and takes none.
        sheet.visibility = View.INVISIBLE
        overlay.visibility = View.GONE
    }

    fun showSheet() {
        // Makes repeated taps on the button no-ops while the sheet is open.
        if (isSheetVisible) return
        fab?.visibility = View.INVISIBLE
        overlay.visibility = View.VISIBLE
        sheet.visibility = View.VISIBLE
    }

    /**
     * Has no guard, so calling it while closed just sets the closed visibilities again.
     */
    fun hideSheet() {
        sheet.visibility = View.INVISIBLE
        overlay.visibility = View.GONE
        fab?.visibility = View.VISIBLE
    }
}
