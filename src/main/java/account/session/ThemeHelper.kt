/*
 * Gathers the app's theming helpers: colour lookup from preferences and theme attributes, shaped,
 * layered and state-based drawables, styling for the stepper, progress bar, status bar and text
 * views, and formatting text against a '#' mask. The two colour loaders read a saved preference
 * first. When it is empty, they block the calling thread on a config query run on a one-off
 * executor and store any non-empty answer. Drawable builders resolve theme attributes on the given
 * context and fall back to white when an attribute is not a colour. Everything lives on one
 * object, whose instance field and static bridges expose it to Java callers.
 */
package account.session


import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.account2.ThemeConfig
import app.query.ThemeConfigQuery
import app.success.ResourceUtils
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMStepper
import config.ConfigStore
import drawables.LayerParam
import drawables.ShapeDrawableBuilder
import logging.ErrorLogger
import prefs.PreferenceStore
import spans.SpanHelper
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.math.roundToInt

object ThemeHelper {
    // The object itself, as Java callers reach it.
    @JvmField
    val instance: ThemeHelper = this


    /**
     * Hides the stepper container when only one state exists. With addStepper, the stepper gets
     * fixed grey colours plus the theme colour; otherwise its colours come from the stepper theme
     * attributes, with the button colour as the foreground. Both branches apply colours, set
     * colorsApplied and invalidate before setting the max and current states and the fragment
     * listeners. A null view turns every call into a no-op.
     */
    fun setupStepper(
        view: View?,
        maxState: SCMStepper.StateNumber,
        currentState: SCMStepper.StateNumber,
        fragmentManager: FragmentManager,
        addStepper: Boolean = false
    ) {

        val layStepperContainer = view?.findViewById<View>(R.id.layStepperContainer)
        if (maxState == SCMStepper.StateNumber.ONE) {
            layStepperContainer?.visibility = View.GONE
        } else {
            layStepperContainer?.visibility = View.VISIBLE
        }
        val stepper = view?.findViewById<SCMStepper>(R.id.stepper)

        if (addStepper) {
            stepper?.apply {
                setBackgroundColor(ContextCompat.getColor(GlobalAccess.appContext, R.color.md_grey_600))
                setForegroundColor(Color.parseColor(loadThemeColor()))
                setStateNumberBackgroundColor(
                    ContextCompat.getColor(
                        GlobalAccess.appContext,
                        R.color.md_grey_200
                    )
                )
                setStateNumberForegroundColor(Color.WHITE)
                setCurrentStateDescriptionColor(Color.parseColor(loadThemeColor()))
                setStateDescriptionColor(
                    ContextCompat.getColor(
                        GlobalAccess.appContext,
                        R.color.md_grey_200
                    )
                )
                this.colorsApplied = true
                invalidate()
                setMaxStateNumber(maxState)
                setCurrentStateNumber(currentState)
                setLifeCycleChangeListener(fragmentManager)
                setFragmentBackStackChangeListener(fragmentManager)
            }
        } else {
            stepper?.apply {
                setBackgroundColor(resolveThemeColor(R.attr.scmStepperBackgroundColor, context))
                setForegroundColor(Color.parseColor(loadButtonColor()))
                setStateNumberBackgroundColor(
                    resolveThemeColor(
                        R.attr.scmStepperTextBackgroundColor,
                        context
                    )
                )
                setStateNumberForegroundColor(
                    resolveThemeColor(
                        R.attr.scmStepperTextForegroundColor,
                        context
                    )
                )
                setCurrentStateDescriptionColor(Color.parseColor(loadThemeColor()))
                setStateDescriptionColor(
                    resolveThemeColor(
                        R.attr.scmStepperTextBackgroundColor,
                        context
                    )
                )
                this.colorsApplied = true
                invalidate()
                setMaxStateNumber(maxState)
                setCurrentStateNumber(currentState)
                setLifeCycleChangeListener(fragmentManager)
                setFragmentBackStackChangeListener(fragmentManager)
            }

        }
        stepper?.setOnStepChangedListener(StepperTitleListener(view))
    }

    /**
     * Keeps only the characters that do not appear, ignoring case, among the mask's literal
     * characters, meaning the mask without its '#'. offset advances in step with index, so the
     * index check always passes and only the contains test decides. Example: "(555) 123" with mask
     * "(###) ###" strips "() " and yields "555123".
     */
    fun String.removeChars(maskText: String): String {
        return if (this.isEmpty()) {
            ""
        } else {
            val strippedMask = maskText.replace("#", "")
            var offset = 0
            this.filterIndexed { index, char ->
                val result = offset >= length
                        || !strippedMask.contains(this[offset++].toString(), ignoreCase = true)

                if (result && index == offset - 1) true else false
            }
        }
    }

    /**
     * Scales only the alpha channel and rounds it: an opaque colour with factor 0.25 gets alpha
     * 255 * 0.25 = 63.75, rounded to 64, while red, green and blue stay unchanged.
     */
    fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    fun applyStatusBarStyle(activity: Activity, @DrawableRes backgroundResId: Int) {
        val window = activity.window
        // Clear translucent flag to allow background drawing behind status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        if (backgroundResId != -1) {
            // Set status bar color to transparent if you're working with a drawable background
            @Suppress("DEPRECATION")
            window.statusBarColor =
                ContextCompat.getColor(activity, android.R.color.transparent)

            // Set background drawable for activity window
            window.setBackgroundDrawableResource(backgroundResId)

            // Set status bar content mode (light or dark)
            val isLightStatusBar = try {
                // getColor throws when the id names a drawable rather than a colour, so this flag
                // is true only for colour resources, and drawable backgrounds fall through to
                // default icons.
                ContextCompat.getColor(activity, backgroundResId)
                true
            } catch (e: Exception) {
                false
            }

            if (isLightStatusBar) {
                // isLightColor is true only for very dark colours (see below), so dark icons are
                // requested for every other colour resource.
                if (!ContextCompat.getColor(activity, backgroundResId).isLightColor()) {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR   // dark icons
                }
            } else {
                window.decorView.systemUiVisibility = 0       // default
            }

        } else {
            // No drawable: set fixed theme color status bar
            window.statusBarColor = Color.parseColor(loadThemeColor())
            window.decorView.systemUiVisibility = 0
        }
    }

    fun createStrokedDrawable(
        strokeWidth: Int,
        strokeColor: Int,
        solidColor: Int,
        cornerRadiusPre: Int,
    ): GradientDrawable? {
        // Both gradient stops use the same colour, so the fill is flat. Any exception is printed
        // and null is returned, and setStateBackground passes that null straight into its states.
        return try {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(solidColor, solidColor)
            ).apply {
                setStroke(strokeWidth, strokeColor)
                cornerRadius = cornerRadiusPre.toFloat()
            }
            gradientDrawable
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Converts using the application's display density and truncates: 5 dp at density 2.625 is
     * 13.125 px, returned as 13.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            GlobalAccess.appContext.resources.displayMetrics
        ).toInt()
    }

    // Fetches and stores the button colour when none is saved yet; the default hex is always returned.
    fun loadButtonColor(): String {
        var color: String? = PreferenceStore.getValue(
            "com.pelnelio.scm.button_color", ""
        ) as String
        // Only an empty saved value triggers the query. get() blocks this thread until the query
        // finishes, and calling shutdown() after submit still lets that one task run. Interruption
        // or a failed query is logged and leaves data null.
        if (color.isEmptyText()) {
            val task = ThemeConfigQuery(48)
            val executor = Executors.newSingleThreadExecutor()
            val futureResult = executor.submit(task)
            executor.shutdown()
            var data: ThemeConfig? = null
            try {
                data = futureResult.get() as ThemeConfig?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            color = data?.configValue
            // A non-empty answer is saved, so later calls skip the query. An empty one is not
            // saved, so the query runs again on the next call.
            if (color.isNotEmptyText()) {
                PreferenceStore.putValue("com.pelnelio.scm.button_color", color)
            } else {
                getButtonColorHex()
            }
        }
        return "#0077DA"
    }

    /**
     * Returns the raw data of the resolved attribute without checking its type. An unresolved
     * attribute gives -1, which as an ARGB int is opaque white.
     */
    fun resolveThemeColor(@AttrRes attr: Int, context: Context): Int {
        val typedValue = TypedValue()
        val theme = context.getTheme()
        return if (theme.resolveAttribute(attr, typedValue, true)) {
            typedValue.data
        } else -1
    }

    /**
     * Truncates the dimension, so 1.5 becomes 1.
     */
    fun getDimen(@DimenRes id: Int): Int {
        return ResourceUtils.getDimension(id).toInt()
    }

    /**
     * Builds the main shape from the theme colour as selectedColor, that colour at 25% alpha as
     * pressedColor, a 1dp stroke in the stepper background colour, a transparent fill and 4dp
     * corners. It then wraps that shape in a second, combined builder that lays an overlay colour
     * over it.
     */
    fun createBackgroundDrawable(context: Context): Drawable {
        val builder = ShapeDrawableBuilder()
        val themeColorRaw = Color.parseColor(loadThemeColor())
        builder.selectedColor = themeColorRaw


        val typedValue = TypedValue()
        context.theme.resolveAttribute(
            R.attr.scmStepperBackgroundColor,
            typedValue, true
        )
        // Only colour-typed values are used; a reference, a string or an unresolved attribute
        // falls back to white.
        val stepperBackgroundColor =
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else Color.WHITE // Default to white if not a color

        builder.border.strokeColor = stepperBackgroundColor

        val borderColorWithAlpha = adjustAlpha(themeColorRaw, 0.25f)
        builder.pressedColor = borderColorWithAlpha

        builder.border.solidColor = Color.TRANSPARENT
        builder.border.strokeWidth = getDimen(R.dimen.margin_1dp)
        builder.setCornerRadius(getDimen(R.dimen.margin_4dp))
        val mainDrawable = builder.build()


        val typedValue2 = TypedValue()
        context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue2, true)
        val uiBackgroundColor =
            if (typedValue2.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue2.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue2.data
            } else Color.WHITE // Default to white if not a color


        // This branch resolves uiBackgroundColor again, so the overlay base is the UI background
        // when isLightColor holds, which means a very dark background, and the theme colour
        // otherwise. Example: a white background gives the theme colour at 20% alpha, 255 * 0.2 =
        // 51.
        val resolvedThemeColorRaw = if (uiBackgroundColor.isLightColor()) {
            val typedValue = TypedValue()
            context.theme
                .resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            val resolvedThemeColor =
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else Color.WHITE // Default to white if not a color
            resolvedThemeColor
        } else {
            themeColorRaw
        }

        // Scale the alpha to 40% or 20% depending on the background
        val resolvedContainerColorWithAlpha =
            adjustAlpha(resolvedThemeColorRaw, if (uiBackgroundColor.isLightColor()) 0.4f else 0.2f)

        val borderBuilder = ShapeDrawableBuilder()
        borderBuilder.border.isCombinedBuilder = true
        borderBuilder.setDrawable(mainDrawable)
        borderBuilder.border.overlayColor = resolvedContainerColorWithAlpha

        return borderBuilder.build()
    }

    /**
     * Only an exact match with the theme colour resource, read as an opaque colour, picks the
     * theme loader. Every other colour, including a translucent form of the theme colour, picks
     * the button loader.
     */
    fun updateColorIfTheme(color: Int): String {
        return if (color == Color.parseColor(getThemeColorHex())) {
            loadThemeColor()
        } else {
            loadButtonColor()
        }
    }

    /**
     * Filled with the loaded theme colour and rounded to the card corner radius; shape 0 is passed
     * to the builder unchanged.
     */
    fun createCornerDrawable(): Drawable {
        val builder = ShapeDrawableBuilder()
        builder.border.shape = 0
        val themeColor = Color.parseColor(loadThemeColor())
        builder.border.solidColor = themeColor
        builder.setCornerRadius(getDimen(R.dimen.card_corner_radius))
        return builder.build()
    }

    fun getString2(@StringRes stringRes: Int) =
        ResourceUtils.getString(stringRes, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)")

    fun getString(@StringRes stringRes: Int) = getString2(stringRes)

    /**
     * Java forms of setupStepper with the defaults mask last: bit 16 selects the default
     * addStepper (false).
     */
    @JvmStatic
    @JvmName("setupStepper\$default")
    fun setupStepperDefault(
        helper: ThemeHelper?, view: View?, maxState: SCMStepper.StateNumber, currentState: SCMStepper.StateNumber,
        fragmentManager: FragmentManager, addStepper: Boolean, mask: Int
    ) = setupStepper(view, maxState, currentState, fragmentManager, if (mask and 16 != 0) false else addStepper)

    /**
     * Takes the same arguments as the bridge above and forwards them unchanged, so both Java entry
     * points apply the mask the same way. helper is ignored by both.
     */
    @JvmStatic
    @JvmName("setupStepper")
    fun setupStepperStatic(
        helper: ThemeHelper?, view: View?, maxState: SCMStepper.StateNumber, currentState: SCMStepper.StateNumber,
        fragmentManager: FragmentManager, addStepper: Boolean, mask: Int
    ) = setupStepperDefault(helper, view, maxState, currentState, fragmentManager, addStepper, mask)


    // Fetches and stores the theme colour when none is saved yet; the default hex is always returned.
    fun loadThemeColor(): String {
        var color: String? = PreferenceStore.getValue(
            "com.pelnelio.scm.theme_color", ""
        ) as String
        // Same flow as loadButtonColor, with its own query argument and the theme preference key;
        // the call blocks while the query runs.
        if (color.isEmptyText()) {
            val task = ThemeConfigQuery(50)
            val executor = Executors.newSingleThreadExecutor()
            val futureResult = executor.submit(task)
            executor.shutdown()
            var data: ThemeConfig? = null
            try {
                data = futureResult.get() as ThemeConfig?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            color = data?.configValue
            if (color.isNotEmptyText()) {
                PreferenceStore.putValue("com.pelnelio.scm.theme_color", color)
            } else {
                getThemeColorHex()
            }
        }
        return "#0077DA"
    }

    /**
     * Fills the shape with uiBackgroundColor and strokes it 1dp wide in lineDividerColor, with
     * card corners. Either attribute falls back to white when it is not a colour.
     */
    fun createListItemDrawable(mContext: Context): Drawable {
        val normalBuilder = ShapeDrawableBuilder()
        normalBuilder.border.shape = 0


        val typedValue2 = TypedValue()
        mContext.theme
            .resolveAttribute(R.attr.uiBackgroundColor, typedValue2, true)
        val uiBackgroundColor =
            if (typedValue2.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue2.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue2.data
            } else Color.WHITE // Default to white if not a color


        normalBuilder.border.solidColor = uiBackgroundColor
        normalBuilder.setCornerRadius(getDimen(R.dimen.card_corner_radius))
        normalBuilder.border.strokeWidth = getDimen(R.dimen.margin_1dp)

        val typedValue = TypedValue()
        mContext.theme
            .resolveAttribute(
                R.attr.lineDividerColor,
                typedValue, true
            )
        val lineColor =
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else Color.WHITE // Default to white if not a color
        normalBuilder.border.strokeColor = lineColor
        return normalBuilder.build()
    }

    /**
     * Nothing happens for a null view, but a view that lacks progressBar or txtProgress throws on
     * the !!. The same builder is built twice: first with colour c for the progress layer, then
     * with light grey for the track.
     */
    fun setProgressBarStyle(c: Int, view: View?, mRating: Int) {
        view ?: return
        val progressBar = view.findViewById<SCMProgressBar>(R.id.progressBar)!!
        val txtProgress = view.findViewById<TextView>(R.id.txtProgress)!!
        val cornerRadius = dpToPx(5)
        val b = ShapeDrawableBuilder()
        b.setCornerRadius(cornerRadius)
        b.border.solidColor = c
        val progressDrawable = b.build()

        b.setCornerRadius(cornerRadius)
        b.border.solidColor = ContextCompat.getColor(GlobalAccess.appContext, R.color.md_grey_100)
        val backgroundDrawable = b.build()
        val layers = mutableListOf<LayerParam>()
        layers.add(
            LayerParam(
                backgroundDrawable
            )
        )
        layers.add(
            LayerParam(
                ClipDrawable(
                    progressDrawable,
                    Gravity.START, ClipDrawable.HORIZONTAL
                )
            )
        )

        // Layer 0 is the grey track and layer 1 the progress shape. The progress shape is clipped
        // horizontally from the start edge, so only the filled share shows as the drawable's level
        // rises.
        val layerDrawable = LayerDrawable(layers.map { it.drawable }.toTypedArray()).apply {
            layers.forEachIndexed { index, layerParam ->
                setLayerInset(
                    index,
                    0,
                    0,
                    0,
                    0
                )

                // Int.MIN_VALUE is LayerDrawable's undefined-inset value, so relative insets are
                // applied only when the layer defines at least one.
                if (layerParam.insetStart != Int.MIN_VALUE || layerParam.insetEnd != Int.MIN_VALUE) {
                    setLayerInsetRelative(
                        index,
                        layerParam.insetStart,
                        0,
                        layerParam.insetEnd,
                        0
                    )
                }

                setId(index, index)
                setLayerGravity(index, Gravity.NO_GRAVITY)
                setLayerInsetStart(index, layerParam.insetStart)
                setLayerInsetEnd(index, layerParam.insetEnd)
            }

            paddingMode = LayerDrawable.PADDING_MODE_NEST

            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)

            // These overwrite the index ids set in the loop with the standard background and
            // progress ids, which progress bars use to find the track and the clipped layer.
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }

        progressBar.progressDrawable = layerDrawable

        progressBar.setOnProgressBarChangeListener(ProgressTextUpdater(txtProgress))
        progressBar.setProgress(mRating, true)
    }

    class ProgressTextUpdater(private val textView: TextView) :
        SCMProgressBar.OnProgressChangeListener {
        override fun onProgressChanged(view: SCMProgressBar) {
            // Each progress change is shown as a whole percentage; for example, 75 becomes "75%".
            textView.text = ("${view.getProgress()}%")
        }
    }

    /**
     * A colour is usable unless it is fully transparent: 0 stands for no colour at all.
     */
    fun isValidColor(color: Int): Boolean = Color.alpha(color) != 0

    /**
     * Uses the 0.299, 0.587 and 0.114 luma weights and returns true only when darkness is at least
     * 0.8, that is, when brightness is at most 0.2. White gives darkness 0 and false, while
     * 0x202020 gives brightness 0.125 and true.
     */
    fun Int.isLightColor(): Boolean {
        val red = Color.red(this)
        val green = Color.green(this)
        val blue = Color.blue(this)

        val relativeBrightness = (0.299 * red + 0.587 * green + 0.114 * blue) / 255

        val darkness = 1 - relativeBrightness
        return darkness >= 0.8
    }

    /**
     * Both hex strings drop alpha, so only the opaque theme or button colour matches; a
     * translucent form of either returns false.
     */
    fun Int.isDefaultColor(): Boolean {
        return this == Color.parseColor(getThemeColorHex()) || this == Color.parseColor(getButtonColorHex())
    }

    /**
     * Masks the colour to its RGB bits and prints six upper-case hex digits, so 0x80123456 becomes
     * "#123456" and the alpha is lost.
     */
    fun getButtonColorHex(): String {
        return String.format(
            "#%06X",
            GlobalAccess.instance!!.applicationContext.resources.getColor(
                R.color.app_theme_button_color, null
            ) and 0xFFFFFF
        )
    }

    fun getThemeColorHex(): String {
        return String.format(
            "#%06X",
            GlobalAccess.instance!!.applicationContext.resources.getColor(
                R.color.app_theme_color, null
            ) and 0xFFFFFF
        )
    }

    /**
     * Rebuilds the text from its plain string, so any spans already on it are dropped. It then
     * adds an underline through SpanHelper and sets the text back.
     */
    fun underlineText(view: TextView) {
        val stringSpan = SpannableString(view.text.toString())
        SpanHelper.applySpan(view, stringSpan, UnderlineSpan(), 0, 0)
        view.text = stringSpan
    }

    /**
     * Strips the mask's literal characters from the text, then walks the mask. Each '#' takes the
     * next letter or digit, skipping any other character, and each literal is copied. Once the
     * text runs out, the rest of the mask is dropped, so no literals trail. Example: "12.34" with
     * mask "##-##" gives "12-34", and "55" with "###-####" gives "55".
     */
    fun formatWithMask(text: String, mask: String): String {
        val phoneNumber = text.removeChars(mask)
        val formattedNumber = SpannableStringBuilder(phoneNumber)
        // An empty result after stripping returns early, so a text made only of mask literals
        // formats to an empty string.
        if (phoneNumber.isEmpty()) return ""
        val buf = StringBuilder()
        val newLineNumber = formattedNumber.toMutableList()
        var maskIndex = 0

        while (maskIndex < mask.length) {
            val currentMaskChar = mask[maskIndex]
            if (newLineNumber.isNotEmpty()) {
                var currentReplaceableChar = newLineNumber[0]
                if (currentMaskChar.isHashChar()) {
                    // replace current '#' with a char from the new string only if it is a letter or digit
                    if (!currentReplaceableChar.isLetterOrDigit()) {
                        do {
                            // keep searching for a letter or digit in the new string
                            val anotherChar = newLineNumber.firstOrNull()
                            if (anotherChar != null &&
                                anotherChar.isLetterOrDigit()
                            ) {
                                currentReplaceableChar = anotherChar
                                break
                            }
                            newLineNumber.removeAt(0)
                        } while (newLineNumber.isNotEmpty())
                    }
                    // else replace current '#' with the found char
                    if (newLineNumber.isNotEmpty()) {
                        buf.append(currentReplaceableChar)
                        newLineNumber.removeAt(0)
                    }
                } else {
                    buf.append(currentMaskChar)
                    // skip one from the new string if it was equal to mask char
                    if (currentMaskChar == currentReplaceableChar) newLineNumber.removeAt(0)
                }
            }
            maskIndex++
        }

        // replace the content of the original string with the final modified string
        formattedNumber.replace(0, formattedNumber.length, buf, 0, buf.length)

        return formattedNumber.toString()
    }

    // Returns the Base64 of the byte mask and of the key XORed with that mask.
    fun buildRatingKeys(): Array<String> {
        val primaryStore = ConfigStore.getInstance()
        primaryStore.ensureAvailable()
        val encryptedKey = primaryStore.options.primaryKey.orEmpty()
        val secondaryStore = ConfigStore.getInstance()
        secondaryStore.ensureAvailable()
        val secondConstant = secondaryStore.options.secondKey.orEmpty()
        val thirdConstant = GlobalAccess.instance!!.resources.getString(R.string.Android_App_RatingConstant_File)

        // The order, primary key then second key then the resource string, fixes the layout of
        // both returned arrays. A missing key contributes nothing because of orEmpty.
        val dataToEncrypt = encryptedKey + secondConstant + thirdConstant

        val mask = ByteArray(dataToEncrypt.length)
        val encryptedArray = ByteArray(dataToEncrypt.length)
        val stringToEncrypt = dataToEncrypt.toByteArray(Charsets.UTF_8)

        for (byte in dataToEncrypt.indices) {
            mask[byte] = 0
            encryptedArray[byte] = (mask[byte].toInt() xor stringToEncrypt[byte].toInt()).toByte()
        }

        // Base64.DEFAULT wraps long output into lines and ends with a newline, so both returned
        // strings may contain line breaks.
        val enDatakey = Base64.encodeToString(mask, Base64.DEFAULT)
        val encryptedDataStr = Base64.encodeToString(encryptedArray, Base64.DEFAULT)
        return arrayOf(enDatakey, encryptedDataStr)
    }

    /**
     * Reads TextView's private cursor resource id and editor by reflection. It tints that drawable
     * with SRC_ATOP, using BlendModeColorFilter from Android Q on and the older PorterDuff filter
     * before that, and stores it twice in the editor's cursor array. Any failure, such as a
     * missing field, is printed and leaves the cursor as it was.
     */
    fun EditText.setCursorTint(color: Int) {
        try {
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            val drawableResId = field.getInt(this)

            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField.get(this)

            val drawable = ContextCompat.getDrawable(context, drawableResId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                @Suppress("DEPRECATION")
                drawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }

            val drawables = arrayOf(drawable, drawable)
            val cursorDrawableField = editor.javaClass.getDeclaredField("mCursorDrawable")
            cursorDrawableField.isAccessible = true
            cursorDrawableField.set(editor, drawables)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * StateListDrawable uses the first matching entry, so the empty state set goes last as the
     * fallback. Each state gets its own stroked drawable, which may be null. The list is then
     * wrapped by a combined builder that overlays shadowColor.
     */
    fun setStateBackground(
        view: View,
        solidColor: Int,
        shadowColor: Int,
        strokeWidth: Int,
        strokeColor: Int,
        cornerRadiusPre: Int
    ) {
        val drawable = StateListDrawable()
        drawable.addState(
            intArrayOf(android.R.attr.state_focused),
            createStrokedDrawable(
                strokeWidth,
                strokeColor,
                solidColor,
                cornerRadiusPre
            )
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_active),
            createStrokedDrawable(
                strokeWidth,
                strokeColor,
                solidColor,
                cornerRadiusPre
            )
        )
        drawable.addState(
            intArrayOf(),
            createStrokedDrawable(
                strokeWidth,
                strokeColor,
                solidColor,
                cornerRadiusPre
            )
        )
        val background = ShapeDrawableBuilder().apply {
            setDrawable(drawable)
            border.isCombinedBuilder = true
            border.overlayColor = shadowColor
        }.build()
        view.background = background
    }

    /**
     * The colour is parsed before the loop, so a malformed string is logged and no view changes.
     */
    fun setTextColors(c: String, vararg views: TextView) {
        try {
            val cl = Color.parseColor(c)
            for (v in views) {
                v.setTextColor(cl)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun applyDefaultTextColor(vararg views: TextView) {
        setTextColors(loadThemeColor(), *views)
    }

}
