package `in`.jalrera.nearbyfriends.view.customViews.materialEditText.validation

/**
 * A check that MaterialEditText.validate runs on its text; errorMessage is shown on the field when it fails.
 */
abstract class METValidator(var errorMessage: String) {

    abstract fun isValid(text: CharSequence, isEmpty: Boolean): Boolean
}
