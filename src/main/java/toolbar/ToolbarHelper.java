/*
 * Binds a ToolbarData to the toolbar views under a root view, falling back to the activity's
 * content view. Each view is looked up by id and updated only when present, so the same data works
 * on layouts with fewer toolbar parts. The right-hand icon container is cleared on every call and
 * refilled by ToolbarRightIcon only when all of the search views exist.
 */
package toolbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

/**
 * Shows a ToolbarData in the app's toolbar: the back icon, the title and the right-hand icons
 * (with their search row). Views the layout lacks are skipped.
 */
public final class ToolbarHelper {
    private ToolbarHelper() {
    }

    public static void applyToolbar(Activity activity, ToolbarData data) {
        applyToolbar(activity, data, null);
    }

    public static void applyToolbar(Activity activity, ToolbarData data, View root) {
        // Without a root the views are looked up in the activity's content.
        if (root == null) {
            root = activity.findViewById(android.R.id.content);
        }
        TextView backIcon = root.findViewById(R.id.tvToolbarBack);
        if (backIcon != null) {
            // The back icon takes its text, size, accessibility mode, description and click
            // listener from the rightIcon fields of data. Without hasRightIcon it is hidden and
            // takes no space.
            if (data.hasRightIcon) {
                backIcon.setVisibility(View.VISIBLE);
                backIcon.setText(data.rightIconText);
                backIcon.setTextColor(data.color);
                backIcon.setTextSize(data.rightIconSize);
                backIcon.setImportantForAccessibility(data.rightIconType);
                backIcon.setContentDescription(data.rightIconDescription);
                backIcon.setOnClickListener(data.rightClickListener);
            } else {
                backIcon.setVisibility(View.GONE);
            }
        }
        TextView title = root.findViewById(R.id.tvToolbarTitle);
        if (title != null) {
            title.setText(data.hasCenterText ? data.centerText : data.centerDescription);
            title.setTextColor(data.color);
            title.setContentDescription(data.toolBarDescription);
            // An enabled header opens its drop-down when the title is tapped.
            title.setOnClickListener(data.enabled ? data.clickListener : null);
            title.setClickable(data.enabled);
            ViewGroup.LayoutParams params = title.getLayoutParams();
            // The start margin is applied only when the layout params support margins. data.margin
            // is truncated to whole pixels, so 12.7 becomes 12.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMarginStart((int) data.margin);
                title.setLayoutParams(params);
            }
        }
        LinearLayout rightIcons = root.findViewById(R.id.llToolbarRightIcons);
        View toolbarRow = root.findViewById(R.id.rlToolbarComponent);
        View searchRow = root.findViewById(R.id.rlToolbarSearchComponent);
        TextView closeSearch = root.findViewById(R.id.tvCloseSearch);
        AutoCompleteTextView search = root.findViewById(R.id.txtAutoComplete);
        if (rightIcons != null) {
            // Clearing first keeps icons from an earlier call from piling up when the toolbar is
            // applied again.
            rightIcons.removeAllViews();
            if (data.hasIconList && toolbarRow != null && searchRow != null && closeSearch != null && search != null) {
                ToolbarRightIcon.ToolbarBinder.bindRightIcons(activity, rightIcons, toolbarRow, searchRow, closeSearch,
                        search, data);
            }
        }
    }
}
