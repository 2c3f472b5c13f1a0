/*
 * Holds the settings for one toolbar, filled in by chained calls: center text, accessibility
 * description, margin, color, and either a single right icon or a list of right icons. In each
 * static helper, each set bit of the mask replaces one argument with its default. The instance
 * overloads call a helper with the mask bits for the arguments they leave out. Every setter
 * returns the same object, and ToolbarBinder later reads rightIcons and color to build the icon
 * views.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;

import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ToolbarData {
    public int rightIconType;

    public String rightIconDescription;

    public int rightIconSize;

    public String rightIconText;

    public boolean enabled;

    /**
     * Only setRightIcon sets hasRightIcon, and only setRightIcons (and so addIcon) sets
     * hasIconList. Both can be true at once.
     */
    public boolean hasRightIcon;

    public boolean hasIconList;

    /**
     * This stays null until an icon list is set. Each addIcon replaces it with a new list.
     */
    public ArrayList<ToolbarRightIcon> rightIcons;

    /**
     * ToolbarBinder applies this color to every right icon cell before any per-icon color.
     */
    public int color;

    public View.OnClickListener clickListener;

    public View.OnClickListener rightClickListener;

    public float margin;

    public boolean hasCenterText;

    public String centerDescription;

    public int centerGravity;

    public int centerAlign;

    public String centerText;

    public boolean centered;

    public String toolBarDescription;

    public int toolBarGravity;

    public ToolbarData() {
        // Reads the app-wide context, so GlobalAccess must be ready before a ToolbarData is built.
        Context context = GlobalAccess.getAppContext();
        color = ContextCompat.getColor(context, R.color.toolbar_controller_color);
        rightIconText = "";
        rightIconType = 2;
        rightIconDescription = "";
        rightIconSize = CommonHelpers.getInteger(R.integer.int_20);
        centerAlign = 2;
        centerDescription = "";
        centerGravity = 2;
        centerText = "";
        toolBarGravity = 2;
        toolBarDescription = "";
        // The dimension is cut to a whole number before it is stored in the float field.
        margin = (int) ResourceUtils.getDimen(R.dimen.margin_8dp);
    }


    public static ToolbarData setCenterText(ToolbarData toolbarData, String centerText, int centerGravity, int mask) {
        // Mask bit 2 restores the default gravity 2. The text has no default and must not be null.
        if ((mask & 2) != 0) {
            centerGravity = 2;
        }
        Intrinsics.checkNotNullParameter(centerText, "centerText");
        toolbarData.hasCenterText = true;
        toolbarData.centerText = centerText;
        toolbarData.centerGravity = centerGravity;
        return toolbarData;
    }


    public static ToolbarData setMargin(ToolbarData toolbarData, float margin, int mask) {
        // Mask bit 1 ignores the margin argument and reloads the 8dp resource, truncated the same
        // way as in the constructor.
        if ((mask & 1) != 0) {
            margin = (int) ResourceUtils.getDimen(R.dimen.margin_8dp);
        }
        toolbarData.margin = margin;
        return toolbarData;
    }


    public static ToolbarData setRightIcon(ToolbarData toolbarData, String rightIconText, View.OnClickListener rightClickListener,
                                    int rightIconType, String rightIconDescription, int rightIconSize, int mask) {
        // Bits 2, 4, 8 and 16 map to the listener, type, description and size in that order. For
        // example, 28 (4 + 8 + 16) defaults the last three and keeps the listener.
        if ((mask & 2) != 0) {
            rightClickListener = null;
        }
        if ((mask & 4) != 0) {
            rightIconType = 2;
        }
        if ((mask & 8) != 0) {
            rightIconDescription = "";
        }
        if ((mask & 0x10) != 0) {
            // The default size here is int_15, while the constructor's default is int_20.
            rightIconSize = CommonHelpers.getInteger(R.integer.int_15);
        }

        // Only the single-icon fields change, and rightIcons is left as it was.
        toolbarData.hasRightIcon = true;
        toolbarData.rightIconText = rightIconText;
        toolbarData.rightClickListener = rightClickListener;
        toolbarData.rightIconType = rightIconType;
        toolbarData.rightIconDescription = rightIconDescription;
        toolbarData.rightIconSize = rightIconSize;
        return toolbarData;
    }


    public static ToolbarData addRightIcon(ToolbarData toolbarData, String rightIconText, View.OnClickListener clickListener, int importance,
                                    String rightIconAccessibilityText, int textSize, int mask) {
        // The mask layout matches setRightIcon, but the result is appended to the icon list
        // through addIcon instead of overwriting the single-icon fields.
        if ((mask & 2) != 0) {
            clickListener = null;
        }
        if ((mask & 4) != 0) {
            importance = 2;
        }
        if ((mask & 8) != 0) {
            rightIconAccessibilityText = "";
        }
        if ((mask & 16) != 0) {
            textSize = CommonHelpers.getInteger(R.integer.int_15);
        }
        toolbarData.addIcon(rightIconText, clickListener, importance, rightIconAccessibilityText, textSize);
        return toolbarData;
    }


    public static ToolbarData setToolBarDescription(ToolbarData toolbarData, String toolBarAccessibilityText, int gravity, int mask) {
        if ((mask & 2) != 0) {
            // The default gravity here is 1, unlike the 2 the constructor gives toolBarGravity.
            gravity = 1;
        }
        Intrinsics.checkNotNullParameter(toolBarAccessibilityText, "toolBarAccessibilityText");
        toolbarData.toolBarDescription = toolBarAccessibilityText;
        toolbarData.toolBarGravity = gravity;
        return toolbarData;
    }


    // Instance forms of the helpers above; an argument left out takes the same default.
    public final ToolbarData setCenterText(String centerText) {
        return setCenterText(this, centerText, 2, 2);
    }

    public final ToolbarData setCenterText(String centerText, int centerGravity) {
        return setCenterText(this, centerText, centerGravity, 0);
    }

    public final ToolbarData setMargin() {
        // Mask 1 makes the 0f passed here irrelevant, and the resource margin is used.
        return setMargin(this, 0f, 1);
    }

    public final ToolbarData setMargin(float margin) {
        return setMargin(this, margin, 0);
    }

    public final ToolbarData setToolBarDescription(String toolBarAccessibilityText) {
        return setToolBarDescription(this, toolBarAccessibilityText, 1, 2);
    }

    public final ToolbarData setToolBarDescription(String toolBarAccessibilityText, int gravity) {
        return setToolBarDescription(this, toolBarAccessibilityText, gravity, 0);
    }

    public final ToolbarData setRightIcon(String rightIconText, View.OnClickListener rightClickListener) {
        // With mask 28, the 2, "" and 0 passed here are ignored, and the type, description and
        // size take their defaults.
        return setRightIcon(this, rightIconText, rightClickListener, 2, "", 0, 28);
    }

    public final ToolbarData setRightIcon(String rightIconText, View.OnClickListener rightClickListener, int rightIconType) {
        // Mask 24 (8 + 16) keeps the given type and defaults the description and size.
        return setRightIcon(this, rightIconText, rightClickListener, rightIconType, "", 0, 24);
    }

    public final ToolbarData setRightIcon(String rightIconText, View.OnClickListener rightClickListener, int rightIconType,
                                          String rightIconDescription) {
        // Mask 16 defaults only the size.
        return setRightIcon(this, rightIconText, rightClickListener, rightIconType, rightIconDescription, 0, 16);
    }

    public final ToolbarData setRightIcon(String rightIconText, View.OnClickListener rightClickListener, int rightIconType,
                                          String rightIconDescription, int rightIconSize) {
        return setRightIcon(this, rightIconText, rightClickListener, rightIconType, rightIconDescription, rightIconSize, 0);
    }

    public final ToolbarData addRightIcon(String rightIconText, View.OnClickListener clickListener) {
        // The same masks as setRightIcon apply. Mask 28 leaves the listener as passed and defaults
        // the importance, description and size.
        return addRightIcon(this, rightIconText, clickListener, 2, "", 0, 28);
    }

    public final ToolbarData addRightIcon(String rightIconText, View.OnClickListener clickListener, int importance) {
        return addRightIcon(this, rightIconText, clickListener, importance, "", 0, 24);
    }

    public final ToolbarData addRightIcon(String rightIconText, View.OnClickListener clickListener, int importance,
                                          String rightIconAccessibilityText) {
        return addRightIcon(this, rightIconText, clickListener, importance, rightIconAccessibilityText, 0, 16);
    }

    public final ToolbarData addIcon(String rightIconText, View.OnClickListener clickListener,
                                    int importance, String rightIconAccessibilityText, int textSize) {
        Intrinsics.checkNotNullParameter(rightIconText, "rightIconText");
        Intrinsics.checkNotNullParameter(rightIconAccessibilityText, "rightIconAccessibilityText");
        // Copies the icons added earlier and appends the new one.
        ArrayList<ToolbarRightIcon> icons = rightIcons != null ? new ArrayList<>(rightIcons) : new ArrayList<>();
        icons.add(new ToolbarRightIcon(rightIconText, clickListener, importance, rightIconAccessibilityText, textSize));
        return setRightIcons(icons);
    }


    public final ToolbarData setRightIcons(ArrayList<ToolbarRightIcon> arrayList) {
        // The flag is set whatever the list holds. ToolbarBinder adds no cells when the list is
        // null or empty.
        this.hasIconList = true;
        this.rightIcons = arrayList;
        return this;
    }
}
