package `in`.jalrera.nearbyfriends.view.customViews.materialEditText.validation

import java.util.regex.Pattern

/**
 * Valid when the whole text matches the pattern.
 */
class RegexpValidator(errorMessage: String, private val pattern: Pattern) : METValidator(errorMessage) {

    override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean = pattern.matcher(text).matches()
}
