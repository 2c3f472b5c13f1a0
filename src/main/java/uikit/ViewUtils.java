package uikit;

import android.app.Activity;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.pelnelio.nisource.R;

import account.session.AppUtils;

/**
 * Styled attribute sets of the input layouts and the radio group (see
 * res/values/attrs_widgets.xml), and view helpers.
 */
public final class ViewUtils {
    public static final int[] flexBoxRadioGroupAttrs = R.styleable.FlexBoxRadioGroup;
    public static final int[] exSCMEditTextAttrs = R.styleable.ExSCMEditText;
    public static final int[] exSCMTextViewAttrs = R.styleable.ExSCMTextView;

    private ViewUtils() {
    }

    /**
     * Applies maxLength (0), inputType (1) and imeOptions (2) to the edit text inside the layout
     * (R.id.edNormalEditText); a layout without it is left as it is.
     */
    public static void applyStyledAttributes(View layout, TypedArray attributes) {
        View inner = layout.findViewById(R.id.edNormalEditText);
        if (!(inner instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) inner;
        if (attributes.hasValue(0)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(attributes.getInt(0, Integer.MAX_VALUE))});
        }
        if (attributes.hasValue(1)) {
            editText.setInputType(attributes.getInt(1, editText.getInputType()));
        }
        if (attributes.hasValue(2)) {
            editText.setImeOptions(attributes.getInt(2, editText.getImeOptions()));
        }
    }

    /**
     * Closes the shared loading dialog shown over the activity.
     */
    public static void hideLoader(Activity activity) {
        AppUtils.hideDialog(activity);
    }
}
