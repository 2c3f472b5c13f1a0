/*
 * Adapts one class to six callback interfaces: androidx Function, a library version extractor, a
 * Crashlytics JSON object parser, two Play services task continuations and a radio-group check
 * callback. The kind value chosen at construction picks the branch in apply and parse. The shared
 * companion instances fix kinds 0 and 2 through 9, and kind 1 has no shared instance. extract,
 * onRadioChecked and both then methods ignore kind, so every instance behaves the same for them.
 */
package app.adapters

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import androidx.arch.core.util.Function
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_FilesPayload_File
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import java.io.IOException
import java.util.Objects

// One callback type for several interfaces; kind selects what each method does.
class ConverterAdapter(val kind: Int) : Function<Any?, Any?>, LibraryVersionComponent.VersionExtractor<Context>,
    CrashlyticsReportJsonTransform.ObjectParser<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    FlexBoxRadioGroup.CheckedChangeCallback {

    /**
     * In apply, kinds 2 (CURSOR_NONEMPTY), 3 and 6 to 9 fall to the else branch and so all test a
     * Cursor. In parse, every kind except 5 calls parseValue.
     */
    companion object {

        @JvmField
        val ERROR_MAPPER = ConverterAdapter(0)

        @JvmField
        val CURSOR_NONEMPTY = ConverterAdapter(2)

        @JvmField
        val JSON_DEFAULT = ConverterAdapter(3)

        @JvmField
        val JSON_FLAG = ConverterAdapter(4)

        @JvmField
        val JSON_UNWRAP = ConverterAdapter(5)

        @JvmField
        val TASK_RESULT = ConverterAdapter(6)

        @JvmField
        val TASK_EMPTY = ConverterAdapter(7)

        @JvmField
        val TASK_ERROR = ConverterAdapter(8)

        @JvmField
        val TASK_CONFIG = ConverterAdapter(9)
    }

    /**
     * Kind 0 opens the source database helper for writing. Kind 1 wraps the source throwable in a
     * RuntimeException and throws it. Every other kind returns true only when the Cursor has at least one
     * row.
     */
    override fun apply(source: Any?): Any? {
        return when (kind) {
            0 -> (source as android.database.sqlite.SQLiteOpenHelper).writableDatabase
            // Always throws, so kind 1 never returns a value; passing source as the cause keeps
            // its stack trace attached.
            1 -> throw RuntimeException("Timed out while trying to open db.", source as Throwable)
            else -> (source as Cursor).getCount() > 0
        }
    }

    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        // Kind 4 and the default branch both read one generic value via parseValue; only kind 5
        // reads a structured file entry.
        return when (kind) {
            4 -> CrashlyticsReportJsonTransform.parseValue(reader)
            5 -> {
                var filename: String? = null
                var contents: ByteArray? = null
                reader.beginObject()
                // Unknown keys are skipped with skipValue so the reader is positioned at the next
                // name, and a repeated key keeps its last value.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> filename = Objects.requireNonNull(reader.nextString(), "Null filename")
                        "contents" -> contents =
                            Objects.requireNonNull(Base64.decode(reader.nextString(), 2), "Null contents")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Each absent key is appended with a leading space; with neither key present the
                // message is "Missing required properties: filename contents".
                var missing = ""
                if (filename == null) {
                    missing += " filename"
                }
                if (contents == null) {
                    missing += " contents"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                // Reached only when both fields were set, so the payload is built from non-null
                // values.
                AutoValue_CrashlyticsReport_FilesPayload_File(filename, contents)
            }
            else -> CrashlyticsReportJsonTransform.parseValue(reader)
        }
    }

    override fun extract(source: Context): String {
        // ApplicationInfo.minSdkVersion is an int, so the result is its decimal text, for example
        // "21"; the empty string comes back only when getApplicationInfo() returns null.
        return (source as Context).getApplicationInfo()?.minSdkVersion?.toString() ?: ""
    }

    override fun onRadioChecked(group: FlexBoxRadioGroup, checkedId: Int) {
        // Only rbYes yields true; rbNo and any other id give false, so the stored response is "0"
        // for them.
        val isChecked = checkedId != R.id.rbNo && checkedId == R.id.rbYes
        // The group's tag must hold a ui2.GarvaVioField or the cast throws ClassCastException; the
        // response is stored under the field's collectionId as text.
        val field = group.tag as ui2.GarvaVioField
        field.setResponse(
            "${field.collectionId}",
            if (isChecked) "1" else "0"
        )
    }

    /**
     * Returns the constant 403 whatever the task's outcome, without reading its result or
     * exception.
     */
    override fun then(task: Task<Any?>): Any? {
        return 403
    }

    /**
     * Ignores the result and hands back an already completed task whose result is null.
     */
    override fun then(result: Any?): Task<Any?> {
        return Tasks.forResult(null)
    }
}
