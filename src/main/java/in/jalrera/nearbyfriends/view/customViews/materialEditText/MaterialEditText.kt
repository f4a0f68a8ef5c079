package `in`.jalrera.nearbyfriends.view.customViews.materialEditText

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.validation.METValidator

/**
 * An EditText that checks its text against the validators added to it. validate() shows the first failing
 * validator's message as the field's error, or clears the error when all pass.
 */
class MaterialEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val validators = ArrayList<METValidator>()

    fun addValidator(validator: METValidator): MaterialEditText {
        validators.add(validator)
        return this
    }

    fun validate(): Boolean {
        val value: CharSequence = text ?: ""
        val failed = validators.firstOrNull { !it.isValid(value, value.isEmpty()) }
        error = failed?.errorMessage
        return failed == null
    }
}
