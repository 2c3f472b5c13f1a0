package drawables

import android.graphics.drawable.GradientDrawable
import java.lang.reflect.Field

/**
 * Reaches the fields of GradientDrawable's constant state that have no public setter.
 */
object ReflectionUtils {
    /**
     * The class of GradientDrawable's constant state.
     */
    @JvmStatic
    val clazz: Class<*> = GradientDrawable().constantState!!.javaClass

    @JvmStatic
    @Throws(NoSuchFieldException::class)
    fun getAccessibleField(clazz: Class<*>, name: String): Field {
        val field = clazz.getDeclaredField(name)
        field.isAccessible = true
        return field
    }
}
