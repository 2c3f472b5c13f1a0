package styles;

import android.content.res.TypedArray;
import android.widget.TextView;

import com.pelnelio.nisource.R;

/**
 * The styled attribute sets of the remaining widgets (see res/values/attrs_widgets.xml).
 */
public final class StyledAttrs {
    public static final int[] SCM_RADIO_BUTTON = R.styleable.SCMRadioButton;
    public static final int[] SCM_SWITCH_BUTTON = R.styleable.SCMSwitchButton;
    public static final int[] SCM_PROGRESS_BAR = R.styleable.SCMProgressBar;
    public static final int[] SCM_TEXT_VIEW = R.styleable.SCMTextView;

    private StyledAttrs() {
    }

    /**
     * Same as Styleables.applyTextAttributes: these sets also start with android:textStyle.
     */
    public static void applyTextStyle(TextView view, TypedArray attributes) {
        Styleables.applyTextAttributes(view, attributes);
    }
}
