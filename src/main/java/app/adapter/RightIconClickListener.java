package app.adapter;

import android.view.View;
import android.widget.TextView;

import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

/**
 * Click on a toolbar icon that has an alternate: the cell switches between the icon and its
 * alternate, then the icon's own listener runs.
 */
public final class RightIconClickListener implements View.OnClickListener {
    public final ToolbarData toolbarData;
    public final int index;
    public final View iconView;

    public RightIconClickListener(ToolbarData toolbarData, int index, View iconView) {
        this.toolbarData = toolbarData;
        this.index = index;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View view) {
        ToolbarRightIcon icon = toolbarData.rightIcons.get(index);
        icon.useAlternate = !icon.useAlternate;
        ToolbarRightIcon.ToolbarBinder.applyIcon((TextView) iconView, icon.useAlternate ? icon.alternateIcon : icon);
        if (icon.clickListener != null) {
            icon.clickListener.onClick(view);
        }
    }
}
