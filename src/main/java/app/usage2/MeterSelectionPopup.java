/*
 * Popup that lists usage meters, with one inflated row per meter. Each row is tagged with its
 * UsageMeterData and given a kind 1 DelegatingClickListener, which updates the UsageFragment
 * through the callback and then dismisses the popup. The row of the current meter gets a fixed
 * background and white text. Every other row gets a transparent background and the theme's primary
 * text color.
 */
package app.usage2;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

import java.util.ArrayList;

import account.session.ThemeHelper;
import app.ui.AnchoredPopupWindow;
import app.ui.BaseActivity;

public class MeterSelectionPopup extends AnchoredPopupWindow {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the meter rows. It is emptied before the rows are added.
     */
    public LinearLayout accountPlaceholder;

    /**
     * Declares no methods. DelegatingClickListener casts the callback to FanModeChangeListener, so
     * the object passed here must be of that type.
     */
    public interface MeterSelectionCallback {
    }

    public MeterSelectionPopup(BaseActivity baseActivity, ArrayList<UsageMeterData> arrayList, UsageMeterData usageMeterData, PopupWindow.OnDismissListener onDismissListener, MeterSelectionCallback meterSelectionCallback) {
        View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.meter_selection_popup, null);
        this.accountPlaceholder = (LinearLayout) inflate.findViewById(R.id.layAccountPlaceholder);
        setContentView(inflate);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is the full display width in pixels.
        setWidth(displayMetrics.widthPixels);
        // The height follows the number of rows.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside the popup dismiss it, which
        // then runs the dismiss listener.
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(onDismissListener);
        setElevation(40.0f);
        this.accountPlaceholder.removeAllViews();
        for (int position = 0; position < arrayList.size(); position++) {
            View inflate2 = LayoutInflater.from(baseActivity).inflate(R.layout.meter_selection_popup_item, null);
            TextView textView = (TextView) inflate2.findViewById(R.id.txtAccountName);
            inflate2.findViewById(R.id.txtDefaultIcon);
            TextView textView2 = (TextView) inflate2.findViewById(R.id.icUtilityType);
            // White is the starting color, and it remains the fallback when the theme attribute
            // does not resolve to a color.
            int textColor = Color.WHITE;
            // Meters are matched by number, ignoring case, so "ab12" matches "AB12". With no
            // current meter, no row is highlighted. The current meter's number must not be null.
            if (usageMeterData != null && usageMeterData.getMeterNumber().equalsIgnoreCase(arrayList.get(position).getMeterNumber())) {
                ThemeHelper.instance.loadThemeColor();
                inflate2.setBackgroundColor(Color.parseColor("#0077DA"));
                textView.setTextColor(Color.WHITE);
            } else {
                inflate2.setBackgroundColor(Color.TRANSPARENT);
                Context context = textView.getContext();
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                int type = value.type;
                // Only color-typed attribute values are used; otherwise the text stays white
                if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    textColor = value.data;
                }
                textView.setTextColor(textColor);
            }
            // The utility-type icon always uses the orange color resource, whether or not the row
            // is selected.
            textView2.setTextColor(androidx.core.content.ContextCompat.getColor(baseActivity, R.color.orange));
            textView.setText(arrayList.get(position).getFullDescription());
            // DelegatingClickListener reads this tag back to learn which meter was tapped.
            inflate2.setTag(arrayList.get(position));
            inflate2.setOnClickListener(new DelegatingClickListener(this, meterSelectionCallback, 1));
            this.accountPlaceholder.addView(inflate2);
        }
    }
}
