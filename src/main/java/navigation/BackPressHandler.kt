package navigation

/**
 * A screen that may take the back press itself instead of letting its host go back.
 */
interface BackPressHandler {
    /**
     * True when the back press was taken here.
     */
    fun isBackEnabled(): Boolean

    fun handleBackPressed(): Boolean = isBackEnabled()
}
