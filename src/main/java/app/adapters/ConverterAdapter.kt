package app.adapters

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import java.io.IOException
import java.util.Objects

// One callback type for several interfaces; kind selects what each method does.
class ConverterAdapter(val kind: Int) : m.a_2, v4.p_2.b_2, da.f_2.a_2, f9.a_2.a_3, o6.c_2, o6.k_2,
    FlexBoxRadioGroup.CheckedChangeCallback {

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
     * Kind 0 casts the source to k1.a_2 and returns its H(). Kind 1 wraps the source throwable in
     * a w4.a_2 and throws it. Every other kind returns true only when the Cursor has at least one
     * row.
     */
    override fun apply(source: Any?): Any? {
        return when (kind) {
            0 -> (source as k1.a_2).H()
            1 -> throw w4.a_2("Timed out while trying to open db.", source as Throwable)
            else -> (source as Cursor).getCount() > 0
        }
    }

    @Throws(IOException::class)
    override fun b(reader: JsonReader): Any? {
        return when (kind) {
            4 -> f9.a_2.b(reader)
            // Keys may come in any order, and unknown keys are skipped, so extra fields never fail
            // the parse.
            5 -> {
                var filename: String? = null
                var contents: ByteArray? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> filename = Objects.requireNonNull(reader.nextString(), "Null filename")
                        "contents" -> contents =
                            Objects.requireNonNull(Base64.decode(reader.nextString(), 2), "Null contents")
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Every absent property is collected first, so one exception names them all. With
                // both absent the message is "Missing required properties: filename contents".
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
                e9.g_2(filename, contents, null)
            }
            else -> f9.a_2.a(reader)
        }
    }

    override fun c(source: Any?): String {
        return (source as Context).getApplicationInfo()?.minSdkVersion?.toString() ?: ""
    }

    override fun onRadioChecked(group: FlexBoxRadioGroup, checkedId: Int) {
        // True only when checkedId is rbYes. Any other id, rbNo included, stores "0".
        val isChecked = checkedId != R.id.rbNo && checkedId == R.id.rbYes
        val field = group.tag as ui2.GarvaVioFieldData
        field.setResponse(
            "${field.collectionId}",
            if (isChecked) "1" else "0"
        )
    }

    /**
     * Returns 403 whatever the task holds.
     */
    override fun then(task: o6.l_2): Any? {
        return 403
    }

    override fun then(result: Any?): o6.l_2 {
        return o6.o_2.e(null)
    }
}
