/*
 * Holds what one bottom-navigation entry shows: a required id and label, an optional icon, and
 * mutable visible, enabled and checkable flags.
 */
package ui.navigation;

import android.graphics.drawable.Drawable;

import app.success.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data holder for each navigation item in the BottomNavigationView.
 */
public final class NavItemData {
    public final String id;
    public boolean visible;
    public boolean enabled;

    @Nullable
    public final Drawable icon;
    @NotNull
    public final String label;
    public boolean checkable;

    public NavItemData(@NotNull String id, @NotNull String label, @Nullable Drawable icon, boolean visible) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.visible = visible;
        // New items start enabled and checkable; only visibility is chosen by the caller.
        this.enabled = true;
        this.checkable = true;
    }

    @Override
    public String toString() {
        // Built from the id and label only; the icon and the flags are left out.
        return ResourceUtils.format("ID: ", this.id , ", Label: ", this.label);
    }
}
