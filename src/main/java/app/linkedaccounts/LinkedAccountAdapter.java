/*
 * Renders linked-account rows in a RecyclerView through an AdapterDelegate. isForViewType claims
 * items of type LinkedAccountModuleData, and createViewHolder inflates the
 * option_item_linked_account layout. bindViewHolder fills the nickname, account number and
 * address, toggles a favorite badge, and highlights the row of the session's selected account. All
 * holders share the one LinkedAccountModule behind the adapter's lazy field. Binding may also set
 * the static AccountSession.selectedAccount, which later binds then reuse.
 */
package app.linkedaccounts;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.BaseModule;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import drawables.ShapeDrawableBuilder;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import lj.AccountClickListener;
import app.mediapicker.CommonHelpers;
import common.Strings;
import session.AccountSession;
import app.paymentmethod.ui.MultiActionClickListener;
import collections.ListUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class LinkedAccountAdapter extends AdapterDelegate {
    /**
     * Lazy holder of the single LinkedAccountModule that createViewHolder passes to every holder.
     * Its view fields point at whichever row was bound last.
     */
    public final Lazy module;
    /**
     * Read on each bind and handed to that row's click listener, so replacing it affects only rows
     * bound afterwards.
     */
    public AccountClickListener listener;

    @Override
    public boolean isForViewType(Object obj, int i) {
        Intrinsics.checkNotNullParameter((List) obj, "items");
        return ((List) obj).get(i) instanceof LinkedAccountModule.LinkedAccountModuleData;
    }

    @Override
    public void bindViewHolder(Object obj, int i, RecyclerView.ViewHolder holder, List list) {
        List<?> list2 = (List<?>) obj;
        CommonHelpers.checkParameters(list2, "items", holder, "holder", list, "payloads");
        LinkedAccountViewHolder linkedAccountViewHolder = (LinkedAccountViewHolder) holder;
        LinkedAccountModule.LinkedAccountModuleData linkedAccountModuleData = (LinkedAccountModule.LinkedAccountModuleData) list2.get(i);
        AccountClickListener accountListener = this.listener;
        Intrinsics.checkNotNullParameter(linkedAccountModuleData, "data");
        LinkedAccountModule accountModule = linkedAccountViewHolder.module;
        View itemView = linkedAccountViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(accountModule);
        // The module is shared by every holder, so these four lookups must run on every bind;
        // skipping them would leave the fields aimed at another row's views. findViewById returns
        // null for an id the layout lacks, which is why each use below is null-checked.
        accountModule.layFavoriteAccount = (LinearLayout) itemView.findViewById(R.id.layFavoriteAccount);
        accountModule.tvLinkedAccountNickName = (TextView) itemView.findViewById(R.id.tvLinkedAccountNickName);
        accountModule.tvLinkedAccountNumberAndAddress = (TextView) itemView.findViewById(R.id.tvLinkedAccountNumberAndAddress);
        accountModule.itemContainer = itemView.findViewById(R.id.itemContainer);

        LinkedAccount account = linkedAccountModuleData.linkedAccountSummary;
        String addressText;
        // With more than one address the row shows a fixed label. Otherwise it shows the text of
        // the first service of the first premise, and any missing link in that chain passes null
        // to trimmedOrEmpty. Example: addressCount 2 gives "Multiple Addresses"; addressCount 1
        // with one premise holding one service gives that service's toString().
        if (account.addressCount > 1) {
            addressText = "Multiple Addresses";
        } else {
            PremiseInfo premise = ListUtils.firstOrNull(account.premises);
            ArrayList<ServiceInfo> services;
            ServiceInfo service;
            String serviceText;
            if (premise != null && (services = premise.services) != null && (service = ListUtils.firstOrNull(services)) != null) {
                serviceText = service.toString();
            } else {
                serviceText = null;
            }
            addressText = StringHelpersKt.trimmedOrEmpty(serviceText);
        }

        // Favorites get the badge shown with a rounded background in the huc_color resource, built
        // fresh on every bind. Non-favorites get the badge hidden, which matters because a
        // recycled row may have shown it before.
        if (account.isFavorite) {
            LinearLayout favoriteLayout = accountModule.layFavoriteAccount;
            if (favoriteLayout != null) {
                StringHelpersKt.show(favoriteLayout);
            }
            LinearLayout favoriteBackgroundLayout = accountModule.layFavoriteAccount;
            if (favoriteBackgroundLayout != null) {
                ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
                builder.properties.shape = 0;
                builder.setCornerRadius(100);
                int color = itemView.getContext().getColor(R.color.huc_color);
                builder.properties.solidColor = color;
                favoriteBackgroundLayout.setBackground(builder.build());
            }
        } else {
            LinearLayout favoriteLayout = accountModule.layFavoriteAccount;
            if (favoriteLayout != null) {
                StringHelpersKt.hide(favoriteLayout);
            }
        }

        TextView nickNameView = accountModule.tvLinkedAccountNickName;
        if (nickNameView != null) {
            nickNameView.setText(account.nickName);
        }
        TextView numberAndAddressView = accountModule.tvLinkedAccountNumberAndAddress;
        if (numberAndAddressView != null) {
            // Example: account number 123 with address text "X" shows "Account #: 123" on the
            // first line and "X" on the second. The number appears without the trimmedOrEmpty step
            // that the selection match below applies.
            numberAndAddressView.setText("Account #: " + account.accountNumber + "\n" + addressText);
        }

        String accountNumber = StringHelpersKt.trimmedOrEmpty(account.accountNumber);
        // The stored list is read from the Paper book under the key linkedAccounts on every bind.
        // It is used only to pick a default selection.
        ArrayList linkedAccounts = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Default the selected account to the first favorite one, else to the first stored one.
        if (AccountSession.selectedAccount == null) {
            Iterator iterator = linkedAccounts.iterator();
            Object favorite = null;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (((LinkedAccount) next).isFavorite) {
                    favorite = next;
                    break;
                }
            }
            AccountSession.selectedAccount = (LinkedAccount) favorite;
        }
        // Reached when no stored account is a favorite; firstOrNull leaves the selection null if
        // the stored list is empty. Once set, the static selection is kept, so these defaults
        // apply only while nothing is selected.
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount selectedAccount = AccountSession.selectedAccount;
        // Rows are matched to the selection by trimmed account number, not by object identity. A
        // row whose number equals the selected one's after trimming is highlighted.
        if (Intrinsics.areEqual(accountNumber, StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.accountNumber : null))) {
            // Selected row: the container is marked selected, and the nickname gets a fixed
            // background color and white text taken through the app context.
            View container = accountModule.itemContainer;
            if (container != null) {
                container.setSelected(true);
            }
            TextView nickName = accountModule.tvLinkedAccountNickName;
            if (nickName != null) {
                ThemeHelper.INSTANCE.loadThemeColor();
                nickName.setBackgroundColor(Color.parseColor("#0077DA"));
            }
            TextView nickNameText = accountModule.tvLinkedAccountNickName;
            if (nickNameText != null) {
                Context context = GlobalAccess.getAppContext();
                nickNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else {
            // Unselected rows reset every attribute the selected branch sets, because a recycled
            // view may still carry the highlight from an earlier bind.
            View container = accountModule.itemContainer;
            if (container != null) {
                container.setSelected(false);
            }
            TextView nickName = accountModule.tvLinkedAccountNickName;
            // As an ARGB color int, -1 is opaque white. It is used whenever the theme attribute
            // does not resolve to a color.
            int fallbackColor = -1;
            // Theme attributes are used only when they resolve to a color value (types 28..31).
            if (nickName != null) {
                Context context = itemView.getContext();
                TypedValue value = Strings.createTypedValue(context, "itemView.context");
                // Passing true makes resolveAttribute follow references, so an attribute pointing
                // at a color resource resolves to that color's value.
                context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                int type = value.type;
                nickName.setBackgroundColor(type >= 28 && type <= 31 ? value.data : -1);
            }
            TextView nickNameText = accountModule.tvLinkedAccountNickName;
            if (nickNameText != null) {
                Context context = itemView.getContext();
                TypedValue value = Strings.createTypedValue(context, "itemView.context");
                context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                int type = value.type;
                nickNameText.setTextColor(type >= 28 && type <= 31 ? value.data : fallbackColor);
            }
        }
        StringHelpersKt.prepareView(itemView);
        itemView.setOnClickListener(new MultiActionClickListener(accountListener, account, 10));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // holder receives the adapter's shared module rather than a new one.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LinkedAccountModule linkedAccountModule = (LinkedAccountModule) this.module.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(linkedAccountModule);

        View option_item_linked_account = from.inflate(R.layout.option_item_linked_account, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(option_item_linked_account, "layoutInflater.inflate(R\u2026d_account, parent, false)");

        LinkedAccountModule linkedAccountModule2 = (LinkedAccountModule) this.module.getValue();
        return new LinkedAccountViewHolder(option_item_linked_account, linkedAccountModule2);
    }

    /**
     * Rows of this adapter ignore taps.
     */
    public LinkedAccountAdapter() {
        this(null);
    }

    /**
     * The listener may be null. The module is created only on the first createViewHolder, through
     * LinkedAccountModuleFactory.
     */
    public LinkedAccountAdapter(AccountClickListener linkedAccountListener) {
        this.listener = linkedAccountListener;
        this.module = LazyKt.lazy(LinkedAccountModuleFactory.INSTANCE);
    }

    /**
     * Holds the four view references of the most recently bound row. All fields start null until
     * bindViewHolder fills them.
     */
    public static final class LinkedAccountModule extends BaseModule {

        public TextView tvLinkedAccountNickName = null;

        public TextView tvLinkedAccountNumberAndAddress = null;

        public LinearLayout layFavoriteAccount = null;

        public View itemContainer = null;

        public LinkedAccountModule() {
        }

        /**
         * Wraps one LinkedAccount as a list item; the constructor's check throws when given a null
         * account.
         */
        public static final class LinkedAccountModuleData implements ListItem {
            public LinkedAccount linkedAccountSummary;

            public LinkedAccountModuleData(LinkedAccount linkedAccountSummary) {
                Intrinsics.checkNotNullParameter(linkedAccountSummary, "linkedAccountSummary");
                this.linkedAccountSummary = linkedAccountSummary;
            }

            @Override
            public boolean equals(Object obj) {
                // Equality and hashCode both rest on the wrapped account alone. Two items wrapping
                // accounts that LinkedAccount's own equals finds equal are therefore equal and
                // hash alike.
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LinkedAccountModuleData)) {
                    return false;
                }
                LinkedAccountModuleData linkedAccountModuleData = (LinkedAccountModuleData) obj;
                if (!Intrinsics.areEqual(linkedAccountSummary, linkedAccountModuleData.linkedAccountSummary)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return linkedAccountSummary.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(linkedAccountSummary=" + linkedAccountSummary + ')';
            }
        }
    }

    public static final class LinkedAccountViewHolder extends BaseViewHolder {
        public final LinkedAccountModule module;

        public LinkedAccountViewHolder(View view, LinkedAccountModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
