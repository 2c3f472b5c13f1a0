/*
 * Describes one text-based icon on the right of the toolbar: its text, click listener,
 * accessibility importance, content description and text size. It also holds optional state for an
 * alternate look and for acting as a search toggle. The nested ToolbarBinder turns a ToolbarData's
 * icon list into inflated cells in a LinearLayout and sets each cell's color, text, size,
 * accessibility settings and click behavior. Icons set up through configure get a
 * RightIconClickListener. Search-mode icons open the search bar through SearchOpenListener, and
 * the rest use their own listener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;

import app.adapter.RightIconClickListener;
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ToolbarRightIcon {
    public final String text;
    public final View.OnClickListener clickListener;
    public final int importance;
    public final String contentDescription;
    public final int textSize;
    /**
     * Only configure sets this, and bindRightIcons then gives the cell a RightIconClickListener in
     * place of the icon's own listener.
     */
    public boolean hasCustomClick;
    public ToolbarRightIcon alternateIcon;
    public boolean useAlternate;
    /**
     * bindRightIcons reads searchMode, hint and showSearch. A search-mode icon puts its hint on
     * the search field, and showSearch decides which bar starts visible.
     */
    public boolean searchMode;
    public int textColor;
    public String hint;
    public boolean showSearch;

    public ToolbarRightIcon(String rightIconText, View.OnClickListener onClickListener, int importance,
                            String rightIconAccessibilityText, int textSize) {
        Intrinsics.checkNotNullParameter(rightIconText, "rightIconText");
        Intrinsics.checkNotNullParameter(rightIconAccessibilityText, "rightIconAccessibilityText");
        this.text = rightIconText;
        this.clickListener = onClickListener;
        this.importance = importance;
        this.contentDescription = rightIconAccessibilityText;
        this.textSize = textSize;
        Context appContext = GlobalAccess.getAppContext();
        // textColor starts as the shared toolbar color. applyIcon overrides the cell color only
        // when textColor differs, so the default leaves ToolbarData.color in place.
        this.textColor = ContextCompat.getColor(appContext, R.color.toolbar_controller_color);
        this.hint = "";
    }

    public ToolbarRightIcon(String rightIconText, View.OnClickListener onClickListener, int importance, String rightIconAccessibilityText, int textSize, int mask) {
        // Mask bits 2, 4, 8 and 16 default the listener, importance, description and size. For
        // example, mask 6 gives a null listener and importance 2.
        this(rightIconText, (mask & 2) != 0 ? null : onClickListener, (mask & 4) != 0 ? 2 : importance, (mask & 8) != 0 ? "" : rightIconAccessibilityText, (mask & 16) != 0 ? CommonHelpers.getInteger(R.integer.int_15) : textSize);
    }

    public static ToolbarRightIcon configure(ToolbarRightIcon rightIcon, String rightIconText, int importance, String contentDescription, int textSize, boolean useAlternate, int mask) {
        // Mask bits here are 2 for importance, 4 for description, 8 for size and 16 for
        // useAlternate, which defaults to false.
        if ((mask & 2) != 0) {
            importance = 2;
        }
        if ((mask & 4) != 0) {
            contentDescription = "";
        }
        if ((mask & 8) != 0) {
            textSize = CommonHelpers.getInteger(R.integer.int_15);
        }
        if ((mask & 16) != 0) {
            useAlternate = false;
        }
        Intrinsics.checkNotNullParameter(rightIconText, "rightIconText");
        rightIcon.hasCustomClick = true;
        rightIcon.useAlternate = useAlternate;
        // A new alternate is built on every call. It reuses this icon's click listener but has its
        // own text, importance, description and size, and the default text color.
        rightIcon.alternateIcon = new ToolbarRightIcon(rightIconText, rightIcon.clickListener, importance, contentDescription, textSize);
        return rightIcon;
    }

    public static final class ToolbarBinder {
        /**
         * Cells are added without clearing linearLayout, so binding twice into the same layout
         * shows the icons twice.
         */
        public static final void bindRightIcons(Activity activity, LinearLayout linearLayout, View rlToolbarComponent, View rlToolbarSearchComponent, TextView tvCloseSearch, AutoCompleteTextView autoCompleteTextView, ToolbarData toolbarData) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ArrayList<ToolbarRightIcon> rightIcons = toolbarData.rightIcons;
            // With a null or empty list no cells are added, but the close-search listener below is
            // still attached.
            if (rightIcons != null && rightIcons.size() > 0) {
                ArrayList<ToolbarRightIcon> rightIcons2 = toolbarData.rightIcons;
                Intrinsics.checkNotNull(rightIcons2);
                int size = rightIcons2.size();
                for (int i = 0; i < size; i++) {
                    View iconCell = inflater.inflate(R.layout.tool_bar_right_icon_cell, null);
                    TextView tvRightIcon = (TextView) iconCell.findViewById(R.id.tvRightIcon);
                    // The toolbar color is set first so that applyIcon can override it per icon.
                    tvRightIcon.setTextColor(toolbarData.color);
                    ArrayList<ToolbarRightIcon> rightIcons3 = toolbarData.rightIcons;
                    Intrinsics.checkNotNull(rightIcons3);
                    if (rightIcons3.get(i).hasCustomClick) {
                        // The index i lets the listener find this icon again in
                        // toolbarData.rightIcons.
                        tvRightIcon.setOnClickListener(new RightIconClickListener(toolbarData, i, tvRightIcon));
                        ArrayList<ToolbarRightIcon> rightIcons4 = toolbarData.rightIcons;
                        Intrinsics.checkNotNull(rightIcons4);
                        Object obj = rightIcons4.get(i);
                        Intrinsics.checkNotNullExpressionValue(obj, "toolbarData.rightIconList!![i]");
                        ToolbarRightIcon toolbarRightIcon = (ToolbarRightIcon) obj;
                        // useAlternate picks which icon's text, size and description are shown.
                        // The click listener is the same either way.
                        if (toolbarRightIcon.useAlternate) {
                            applyIcon(tvRightIcon, toolbarRightIcon.alternateIcon);
                        } else {
                            applyIcon(tvRightIcon, toolbarRightIcon);
                        }
                    } else {
                        ArrayList<ToolbarRightIcon> rightIcons5 = toolbarData.rightIcons;
                        Intrinsics.checkNotNull(rightIcons5);
                        applyIcon(tvRightIcon, rightIcons5.get(i));
                        ArrayList<ToolbarRightIcon> rightIcons6 = toolbarData.rightIcons;
                        Intrinsics.checkNotNull(rightIcons6);
                        if (rightIcons6.get(i).searchMode) {
                            ArrayList<ToolbarRightIcon> rightIcons7 = toolbarData.rightIcons;
                            Intrinsics.checkNotNull(rightIcons7);
                            ToolbarRightIcon toolbarRightIcon2 = rightIcons7.get(i);

                            autoCompleteTextView.setHint(toolbarRightIcon2.hint);
                            tvRightIcon.setOnClickListener(new SearchOpenListener(autoCompleteTextView, activity, rlToolbarComponent, rlToolbarSearchComponent));
                            ArrayList<ToolbarRightIcon> rightIcons8 = toolbarData.rightIcons;
                            Intrinsics.checkNotNull(rightIcons8);
                            // Each search-mode icon sets the bar visibility, so with several of
                            // them the last one in the list decides.
                            if (rightIcons8.get(i).showSearch) {
                                rlToolbarComponent.setVisibility(View.GONE);
                                rlToolbarSearchComponent.setVisibility(View.VISIBLE);
                            } else {
                                rlToolbarComponent.setVisibility(View.VISIBLE);
                                rlToolbarSearchComponent.setVisibility(View.GONE);
                            }
                        } else {
                            ArrayList<ToolbarRightIcon> rightIcons9 = toolbarData.rightIcons;
                            Intrinsics.checkNotNull(rightIcons9);
                            // Plain icons use their own listener, which may be null.
                            tvRightIcon.setOnClickListener(rightIcons9.get(i).clickListener);
                        }
                    }
                    linearLayout.addView(iconCell);
                }
            }
            tvCloseSearch.setOnClickListener(new SearchCloseListener(autoCompleteTextView, activity, rlToolbarComponent, rlToolbarSearchComponent));
        }


        /**
         * Expects a non-null icon. With null, the text is cleared and the importance check then
         * throws.
         */
        public static final void applyIcon(TextView tvRightIcon, ToolbarRightIcon toolbarRightIcon) {
            Intrinsics.checkNotNullParameter(tvRightIcon, "tvRightIcon");
            if (toolbarRightIcon != null) {
                int color = toolbarRightIcon.textColor;
                Context appContext = GlobalAccess.getAppContext();

                // Only a color that differs from the default toolbar color is applied, so an icon
                // left at the default keeps the color bindRightIcons set.
                if (color != ContextCompat.getColor(appContext, R.color.toolbar_controller_color)) {
                    tvRightIcon.setTextColor(toolbarRightIcon.textColor);
                }
            }
            Integer importance = null;
            tvRightIcon.setText(toolbarRightIcon != null ? toolbarRightIcon.text : null);
            if (toolbarRightIcon != null) {
                importance = toolbarRightIcon.importance;
            }
            Intrinsics.checkNotNull(importance);
            tvRightIcon.setImportantForAccessibility(importance);
            tvRightIcon.setContentDescription(toolbarRightIcon.contentDescription);
            // TextView.setTextSize with a plain number uses sp units, so a size of 15 means 15sp.
            tvRightIcon.setTextSize(toolbarRightIcon.textSize);
        }
    }
}
