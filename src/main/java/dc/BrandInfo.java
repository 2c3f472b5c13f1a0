/*
 * Pairs a module key with its title, icon and title string resource from ModuleMenu, all looked up
 * once at construction. toString returns the title, so any code that renders it as text shows that
 * title.
 */
package dc;

import android.graphics.drawable.Drawable;

import account.session.ModuleMenu;

public final class BrandInfo {

    public final String key;
    public final Drawable icon;
    public final String label;
    public final int resId;

    public BrandInfo(String key) {
        this.key = key;
        ModuleMenu menu = ModuleMenu.INSTANCE;
        this.label = menu.getModuleTitle(key);
        this.icon = menu.getModuleIcon(key);
        Integer moduleTitleResID = ModuleMenu.moduleTitleIds.get(key);
        // -1 marks a key with no entry in moduleTitleIds.
        this.resId = (moduleTitleResID != null ? moduleTitleResID.intValue() : -1);
    }

    @Override
    public String toString() {
        return this.label;
    }
}
