/*
 * Binds the account list. Each FieldConfig's fieldType serves as its RecyclerView view type, and
 * onCreateViewHolder maps type 2 to the sign-out cell and every other type to the standard profile
 * cell. onBindViewHolder fills type 1 rows from the config's title, subtitle, secondary title,
 * maxLength and required flag, and attaches click handlers to the row and its status button. Type
 * 2 rows only get the sign-out click, and other types are inflated but not bound. The list is held
 * by reference, so callers change it and then call notifyDataSetChanged, as
 * ProfileItemEditListener does.
 */
package app.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.adapter.ClickHandler;
import app.billing4.ActionClickListener2;
import app.mediapicker.CommonHelpers;
import app.profile3.FieldConfig;
import app.util.PasswordMaskTransformation;
import ui.ViewClickHandler;
import common.Strings;

/**
 * RecyclerView adapter for the My Account list.
 */
public final class ProfileListAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * This is the caller's own list, not a copy. An entry's fieldType must not change after its
     * holder is created, because binding casts the holder according to that value.
     */
    public final ArrayList<FieldConfig> listItems;
    /**
     * Handed to each ProfileItemViewHolder when it is created. Replacing this field later does not
     * reach holders that already exist.
     */
    public ProfileItemClickListener clickListener;
    /**
     * Created once from the context and reused for every row.
     */
    public final LayoutInflater inflater;

    public ProfileListAdapter(Context context, ArrayList<FieldConfig> listItems, ProfileItemClickListener clickListener) {
        this.context = context;
        this.listItems = listItems;
        this.clickListener = clickListener;
        this.inflater = LayoutInflater.from(context);
    }

    // ── View Holders ──────────────────────────────────────────────────────────

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the profile cell. findViewById returns null for an id the layout lacks, which is
     * why binding null-checks each of these views.
     */
    public static final class ProfileItemViewHolder extends BaseViewHolder {
        public static final int viewType = 0;
        public ProfileItemClickListener clickListener;
        public final TextView titleView;
        public final TextView title2View;
        public final TextView subTitleView;
        public final TextView arrowView;
        public final android.widget.Button statusButton;

        public ProfileItemViewHolder(View view, ProfileItemClickListener clickListener, Context mContext) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mContext, "mContext");
            this.clickListener = clickListener;
            titleView = view.findViewById(R.id.tvTitle);
            title2View = view.findViewById(R.id.tvTitle2);
            subTitleView = view.findViewById(R.id.tvSubTitle);
            arrowView = view.findViewById(R.id.icRightArrow);
            statusButton = view.findViewById(R.id.btnStatus);
        }
    }

    /**
     * Holder for the sign-out cell, which exposes only the sign-out text view.
     */
    public final class SignOutViewHolder extends BaseViewHolder {
        public static final int viewType = 0;
        public final TextView signOutView;

        public SignOutViewHolder(View view) {
            super(view);
            signOutView = view.findViewById(R.id.tvSignOut);
        }
    }

    // ── Adapter Interface ─────────────────────────────────────────────────────

    public interface ProfileItemClickListener {
        void onItemClick(FieldConfig item);
    }

    // ── RecyclerView.Adapter Implementation ───────────────────────────────────

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseHolder, "holder");
        // The holder's class follows from this value: 1 gives ProfileItemViewHolder and 2 gives
        // SignOutViewHolder. The casts below hold only if the entry's fieldType matches the one
        // used at creation.
        int itemType = listItems.get(position).fieldType;
        if (itemType == 1) {
            ProfileItemViewHolder profileItemVh = (ProfileItemViewHolder) baseHolder;
            Object obj = listItems.get(position);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obj, "this.listItem[position]");
            final FieldConfig config = (FieldConfig) obj;

            TextView titleTv = profileItemVh.titleView;
            if (titleTv != null) {
                titleTv.setText(config.title);
            }
            TextView subtitleTv = profileItemVh.subTitleView;
            TextView icon = profileItemVh.arrowView;
            if (icon != null) {
                // The arrow's text size is reset from an integer resource on every bind.
                icon.setTextSize((float) CommonHelpers.getIntegerResource(R.integer.int_12));
            }
            String subTitle = config.subTitle;
            android.widget.Button statusBtn = profileItemVh.statusButton;
            if (subtitleTv != null) {
                int maxLength = config.maxLength;
                // For maxLength 2 or 3, a non-blank subtitle is passed through formatWithMask with
                // the ###-###-#### pattern, and a blank one is shown as it is.
                if (maxLength == 2 || maxLength == 3) {
                    if (StringHelpersKt.isNotBlank(config.subTitle)) {
                        ThemeHelper instance = ThemeHelper.instance;
                        subTitle = instance.formatWithMask(config.subTitle, "###-###-####");
                    } else {
                        subTitle = config.subTitle;
                    }
                }
                subtitleTv.setText(subTitle);
            }
            // Both branches set a transformation because holders are recycled. Without the else, a
            // row could keep the password mask of a row bound earlier.
            if (config.maxLength == 7) {
                if (subtitleTv != null) {
                    subtitleTv.setTransformationMethod(new PasswordMaskTransformation());
                }
            } else {
                if (subtitleTv != null) {
                    subtitleTv.setTransformationMethod(new HideReturnsTransformationMethod());
                }
            }
            // Required rows show the arrow, hide the status button and get the highlight
            // foreground whether or not they have a value. A blank value also clears the subtitle
            // text set above.
            if (config.required) {
                if (StringHelpersKt.isNotBlank(config.subTitle)) {
                    if (icon != null) {
                        StringHelpersKt.show(icon);
                    }
                    if (statusBtn != null) {
                        StringHelpersKt.hide(statusBtn);
                    }
                    View itemView = profileItemVh.itemView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    StringHelpersKt.applyHighlightForeground(itemView);
                } else {
                    if (subtitleTv != null) {
                        subtitleTv.setText("");
                    }
                    if (icon != null) {
                        StringHelpersKt.show(icon);
                    }
                    if (statusBtn != null) {
                        StringHelpersKt.hide(statusBtn);
                    }
                    View itemView2 = profileItemVh.itemView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                    StringHelpersKt.applyHighlightForeground(itemView2);
                }
                if (subtitleTv != null) {
                    ThemeHelper instance2 = ThemeHelper.instance;
                    instance2.loadThemeColor();
                    // Required rows use a fixed subtitle color rather than the theme attribute
                    // used for optional rows.
                    subtitleTv.setTextColor(Color.parseColor("#0077DA"));
                }
            } else {
                if (subtitleTv != null) {
                    Context itemContext = profileItemVh.itemView.getContext();
                    TypedValue typedValue = Strings.createTypedValue(itemContext, "itemView.context");
                    // Optional rows take scmTextColorSecondary from the item's theme, with
                    // references resolved. A result outside
                    // TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT falls back to white. For example,
                    // an attribute the theme does not define leaves a non-color type.
                    itemContext.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true);
                    if (typedValue.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue.type > TypedValue.TYPE_LAST_COLOR_INT) {
                        subtitleTv.setTextColor(Color.WHITE);
                    } else {
                        subtitleTv.setTextColor(typedValue.data);
                    }
                }
                // Optional rows hide both the arrow and the status button.
                if (icon != null) {
                    StringHelpersKt.hide(icon);
                }
                if (statusBtn != null) {
                    StringHelpersKt.hide(statusBtn);
                }
            }

            TextView titleTv2 = profileItemVh.title2View;
            // The second title is shown only when secondaryTitle is non-blank and hidden
            // otherwise, so a recycled row does not keep a stale one.
            if (StringHelpersKt.isNotBlank(config.secondaryTitle)) {
                if (titleTv2 != null) {
                    titleTv2.setText(config.secondaryTitle);
                }
                if (titleTv2 != null) {
                    StringHelpersKt.show(titleTv2);
                }
            } else {
                if (titleTv2 != null) {
                    StringHelpersKt.hide(titleTv2);
                }
            }
            // Listeners are attached again on each bind, so a recycled holder acts on its current
            // config and not on the one it was first bound to.
            profileItemVh.itemView.setOnClickListener(new ViewClickHandler(config, profileItemVh, 29));
            if (statusBtn != null) {
                statusBtn.setOnClickListener(new ClickHandler(profileItemVh, config, 24));
            }
        } else if (itemType == 2) {
            ((SignOutViewHolder) baseHolder).signOutView.setOnClickListener(ActionClickListener2.OPEN_ACCOUNT_DROPDOWN);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from fieldType, the same value the bind step switches on.
        return listItems.get(position).fieldType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder profileItemViewHolder;
        // Type 1 and any type other than 2 both inflate the profile cell; only type 2 yields the
        // sign-out cell.
        if (viewType != 1) {
            if (viewType != 2) {
                View view = inflater.inflate(R.layout.profile_list_cell_item, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026cell_item, parent, false)");
                profileItemViewHolder = new ProfileItemViewHolder(view, clickListener, context);
            } else {
                View view = inflater.inflate(R.layout.profile_list_sign_out_cell_item, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026cell_item, parent, false)");
                profileItemViewHolder = new SignOutViewHolder(view);
            }
        } else {
            View view = inflater.inflate(R.layout.profile_list_cell_item, parent, false);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026cell_item, parent, false)");
            profileItemViewHolder = new ProfileItemViewHolder(view, clickListener, context);
        }
        return profileItemViewHolder;
    }
}
