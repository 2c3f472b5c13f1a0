/*
 * Renders user roles as RecyclerView rows, each showing a radio button and a description. The role
 * passed to the constructor decides which row is checked and highlighted, matching by roleId. Each
 * bind first clears the row's check and background, then re-marks it from that role, and taps on
 * the role row go to the UserRoleSelectListener through ClickHandler. onCreateViewHolder inflates
 * user_role_list_cell and pairs it with a UserRoleModule from the lazy moduleFactory.
 */
package app.roles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import runtime.Lazy;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import preconditions.ParameterChecks;

import common.Strings;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import helpers.LazyFactory;

import app.guestuser.UserRole;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.adapter.ClickHandler;

public final class UserRoleAdapter
extends AdapterDelegate {
    public UserRoleSelectListener listener;
    /**
     * Despite its name, this holds the currently selected role, not a view module; null means no
     * row is marked.
     */
    public UserRole module;
    public final Lazy moduleFactory;

    public UserRoleAdapter(UserRoleSelectListener userRoleSelectListener, UserRole userRole) {
        this.listener = userRoleSelectListener;
        this.module = userRole;
        this.moduleFactory = LazyFactory.lazy(UserRoleModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        List list = (List) object;
        Intrinsics.checkNotNullParameter(list, "items");
        // Only the element at position is inspected.
        return list.get(position) instanceof UserRoleModule.UserRoleModuleData;
    }

    @Override
    public void onBindViewHolder(Object object, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) object;
        // Items, holder and payloads must all be non-null; payloads is not otherwise used.
        ParameterChecks.requireAll(items, "items", holder, "holder", payloads, "payloads");
        UserRoleViewHolder viewHolder = (UserRoleViewHolder) holder;
        UserRoleModule.UserRoleModuleData data = (UserRoleModule.UserRoleModuleData) items.get(position);
        UserRoleSelectListener userRoleSelectListener = this.listener;
        UserRole selectedRole = this.module;
        Intrinsics.checkNotNullParameter(data, "data");
        UserRoleModule roleModule = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(roleModule);
        // The module's view references are reassigned to this holder's views on every bind before
        // they are written.
        roleModule.itemView = itemView;
        roleModule.descriptionView = (TextView) itemView.findViewById(R.id.tvRoleDesc);
        View root = roleModule.itemView;
        roleModule.radioButton = root != null ? (RadioButton) root.findViewById(R.id.rbRole) : null;
        View root1 = roleModule.itemView;
        View row;
        if (root1 != null) {
            row = root1.findViewById(R.id.llRole);
        } else {
            row = null;
        }
        // Only the llRole row, not the whole item, gets this first styleView pass and, further
        // down, the click listener.
        roleModule.rowView = row;
        if (row != null) {
            StringHelpersKt.styleView(row);
        }
        RadioButton radioButton = roleModule.radioButton;
        if (radioButton != null) {
            radioButton.setText(data.userRole.roleLabel);
        }
        TextView descriptionView = roleModule.descriptionView;
        if (descriptionView != null) {
            descriptionView.setText(data.userRole.roleDesc);
        }
        RadioButton radioButton1 = roleModule.radioButton;
        // The check and background are cleared first, since a recycled holder may still show an
        // earlier selection.
        boolean unchecked = false;
        if (radioButton1 != null) {
            radioButton1.setChecked(false);
        }
        View rowView = roleModule.rowView;
        if (rowView != null) {
            rowView.setBackground(null);
        }
        // With no selected role, every row stays unchecked and unhighlighted, and the radio text
        // color is left as the last bind set it.
        if (selectedRole != null) {
            RadioButton radioButton2 = roleModule.radioButton;
            if (radioButton2 != null) {
                // Roles match by roleId only; for example, with selected id 3, only the row whose
                // role id is 3 is checked.
                radioButton2.setChecked(data.userRole.roleId == selectedRole.roleId ? true : unchecked);
            }
            int roleId = data.userRole.roleId;
            int selectedRoleId = selectedRole.roleId;
            // As an ARGB int, -1 is opaque white; it is the fallback when niSourceTextColorPrimary
            // does not give a color value.
            int fallbackColor = -1;
            // The selected row gets a fixed background color and a white label; other rows take
            // the theme's primary text color.
            if (roleId == selectedRoleId) {
                View selectedRow = roleModule.rowView;
                if (selectedRow != null) {
                    ThemeHelper.INSTANCE.loadThemeColor();
                    selectedRow.setBackgroundColor(Color.parseColor("#0077DA"));
                }
                RadioButton radioButton3 = roleModule.radioButton;
                if (radioButton3 != null) {
                    radioButton3.setTextColor(Color.WHITE);
                }
            } else {
                RadioButton radioButton3 = roleModule.radioButton;
                if (radioButton3 != null) {
                    Context context = itemView.getContext();
                    TypedValue value = Strings.newTypedValue(context, "itemView.context");
                    context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                    int type = value.type;
                    // only color-typed attribute values (28..31) carry a usable color
                    radioButton3.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : fallbackColor);
                }
            }
        }
        View root2 = roleModule.itemView;
        if (root2 != null) {
            // A second styleView pass, this time over the whole item, after the content is set.
            StringHelpersKt.styleView(root2);
        }
        View clickableRow = roleModule.rowView;
        if (clickableRow != null) {
            // Taps go to ClickHandler with the listener and this row's data. Nothing here changes
            // the adapter's selected role, so the highlight moves only after that field is updated
            // and the rows are bound again.
            clickableRow.setOnClickListener(new ClickHandler(userRoleSelectListener, data, 20));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        UserRoleModule value = (UserRoleModule) this.moduleFactory.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.user_role_list_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026list_cell, parent, false)");
        UserRoleModule roleModule = (UserRoleModule) this.moduleFactory.getValue();
        return new UserRoleViewHolder(view, roleModule);
    }

    public static final class UserRoleModule
    extends android.support.v4.media.BaseModule {
        public RadioButton radioButton;
        public TextView descriptionView;
        public View itemView;
        public View rowView;



        /**
         * Wrapper for one role. Equality and hash come from userRole alone, and unlike the guest
         * wrapper there is no null check on it.
         */
        public static final class UserRoleModuleData
        implements ListItem {
            public final UserRole userRole;

            public UserRoleModuleData(UserRole userRole) {
                this.userRole = userRole;
            }

            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof UserRoleModuleData)) {
                    return false;
                }
                UserRoleModuleData other = (UserRoleModuleData) object;
                return Intrinsics.areEqual(this.userRole, other.userRole);
            }

            @Override
            public int hashCode() {
                return this.userRole.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("ModuleData(userRole=");
                stringBuilder.append(this.userRole);
                stringBuilder.append(')');
                return stringBuilder.toString();
            }
        }

    }

    /**
     * Keeps the module given at creation so that bind can reach it.
     */
    public static final class UserRoleViewHolder
    extends BaseViewHolder {
        public final UserRoleModule module;

        public UserRoleViewHolder(View view, UserRoleModule userRoleModule) {
            super(view);
            Intrinsics.checkNotNullParameter(userRoleModule, "module");
            this.module = userRoleModule;
        }
    }

    public static interface UserRoleSelectListener {
        public void onRoleSelected(UserRole userRole);
    }

}
