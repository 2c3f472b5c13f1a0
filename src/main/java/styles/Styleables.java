package styles;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import app.util.FontProvider;

/**
 * The styled attribute sets of the text widgets (see res/values/attrs_widgets.xml) and the text
 * attributes they share.
 */
public final class Styleables {
    public static final int[] ExSCMBaseEditText = R.styleable.ExSCMBaseEditText;
    public static final int[] SCMEditText = R.styleable.SCMEditText;
    public static final int[] IconTextView = R.styleable.IconTextView;
    public static final int[] SCMButton = R.styleable.SCMButton;
    public static final int[] SCMCheckBox = R.styleable.SCMCheckBox;

    private Styleables() {
    }

    /**
     * Index 0 of every text widget's set is android:textStyle. When it is given, the app's face
     * for it is applied: bold gives the bold face, anything else the regular one.
     */
    public static void applyTextAttributes(TextView view, TypedArray attributes) {
        if (attributes.hasValue(0)) {
            int style = attributes.getInt(0, Typeface.NORMAL);
            int fontType = (style & Typeface.BOLD) != 0 ? 1 : 0;
            view.setTypeface(FontProvider.INSTANCE.getFont(fontType, view.getContext()));
        }
    }
}
