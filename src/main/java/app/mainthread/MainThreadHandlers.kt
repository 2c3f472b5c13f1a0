/*
 * Builds main-thread Handlers and a coroutine dispatcher on the main looper; the dispatcher wraps
 * an async handler and stays null if building it throws.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    private val mainDispatcher: HandlerDispatcher? =
        runCatching {
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
        }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // Handler.createAsync is looked up reflectively
            val handlerCreator =
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            // Null is passed as the receiver because createAsync is a static method.
            return handlerCreator.invoke(null, looper) as Handler
        }
        return Handler(looper)
    }
}
