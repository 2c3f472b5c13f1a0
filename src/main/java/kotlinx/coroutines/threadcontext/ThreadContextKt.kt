/*
 * Saves and restores coroutine thread-local state for the ThreadContextElement entries of a
 * CoroutineContext. updateThreadContext applies each element and returns a token describing what
 * to undo, and restoreThreadContext must later get that same token to reverse it.
 */
package kotlinx.coroutines.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import symbols.NamedSymbol as NamedMarker

/**
 * Marks a context without thread context elements, so nothing is restored.
 */
val NO_THREAD_ELEMENTS: NamedMarker = NamedMarker("NO_THREAD_ELEMENTS", 6)

/** Restores the old thread context state. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The marker returned when the context had no thread context elements, so nothing needs
    // undoing.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // Undone in reverse order of application, so an element applied later is reverted before
        // an earlier one.
        for (i in oldState.elements.indices.reversed()) {
            val element: ThreadContextElement<Any?> = oldState.elements[i]!!
            val oldValue = oldState.values[i]
            element.restoreThreadContext(context, oldValue)
        }
        return
    }

    // A single element: its old value itself was the token, so the first ThreadContextElement in
    // the context is found again and restores it.
    @Suppress("UNCHECKED_CAST")
    (context.fold<ThreadContextElement<*>?>(initial = null) { found, it ->
        found ?: if (it is ThreadContextElement<*>) it else null
    } as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
}

/** Updates context of the current thread, if needed, and returns the previous context state. */
fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // Counting fold: 0 for none, the element itself for one, and an Int after that. For two
    // elements, the second sees an element, `as? Int` gives 1, and the result is 2. A non-null
    // oldState is a count from an earlier call and is reused.
    val oldStateOr = oldState ?: context.fold<Any?>(0) { count, element ->
        if (element is ThreadContextElement<*>) {
            val intCount = count as? Int ?: 1
            if (intCount == 0) element else intCount + 1
        } else {
            count
        }
    }!!
    if (oldStateOr === 0) return NO_THREAD_ELEMENTS
    // The count sizes the ThreadState, which records each element with the old value its update
    // returned.
    if (oldStateOr is Int) {
        return context.fold(ThreadState(context, oldStateOr)) { state, element ->
            if (element is ThreadContextElement<*>) {
                @Suppress("UNCHECKED_CAST")
                element as ThreadContextElement<Any?>
                val oldValue = element.updateThreadContext(state.context)
                state.appendState(element, oldValue)
            }
            state
        }
    }
    @Suppress("UNCHECKED_CAST")
    return (oldStateOr as ThreadContextElement<Any?>).updateThreadContext(context)
}
