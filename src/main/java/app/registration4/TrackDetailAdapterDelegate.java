/*
 * Renders the heading/value rows of a tracking detail list, styled by four flags in each item.
 * createViewHolder inflates track_detail_response_row and stores the parent's context and the
 * module from the lazy field in the holder. bindItem re-points the module at the holder's views
 * and then calls updateData. updateData sets the texts, picks the backgrounds of the value and the
 * row, marks a non-empty status value, and enables a click listener only for clickable rows. Each
 * bind replaces the module's view fields, so provideViews has to run before updateData.
 */
package app.registration4;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import app.mediapicker.CommonHelpers;
import app.paymentmethod.ui.MultiActionClickListener;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import hashing.HashCodes;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

import common.Strings;

import java.util.List;

public final class TrackDetailAdapterDelegate extends AdapterDelegate<List<ListItem>> {

    /**
     * The module is created by TrackDetailModuleInitializer when the field is first read.
     */
    public final Lazy module = LazyKt.lazy(TrackDetailModuleInitializer.INSTANCE);

    @Override
    public boolean isItemType(@NonNull List<ListItem> items, int pos) {
        Intrinsics.checkNotNullParameter(items, "items");
        // This delegate claims a position only when the item there is track-detail ModuleData.
        return items.get(pos) instanceof TrackDetailModule.ModuleData;
    }

    @Override
    public void bindItem(@NonNull List<ListItem> items, int pos, @NonNull RecyclerView.ViewHolder holder, @NonNull List<?> payloads) {
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        TrackDetailViewHolder viewHolder = (TrackDetailViewHolder) holder;
        TrackDetailModule.ModuleData data = (TrackDetailModule.ModuleData) items.get(pos);
        Intrinsics.checkNotNullParameter(data, "data");
        TrackDetailModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // bind uses the context captured when the holder was created. updateData needs it for the
        // theme lookup, the status drawable and the click listener.
        Context context = viewHolder.context;
        // The views must be looked up before updateData, because the module may still hold the
        // views of another row.
        module.provideViews(itemView,context);

        module.updateData(data, context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TrackDetailModule module = (TrackDetailModule) this.module.getValue();
         LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View itemView = module.createView(layoutInflater, parent);
        TrackDetailModule module2 = (TrackDetailModule) this.module.getValue();
        // The parent's context is kept so that binding has a themed context to resolve attributes
        // against.
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");

        return new TrackDetailViewHolder(itemView, module2, context);
    }

    public static final class TrackDetailViewHolder extends BaseViewHolder {
        public final TrackDetailModule module;
        public final Context context;

        public TrackDetailViewHolder(@NonNull View itemView, @NonNull TrackDetailModule module, Context context) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
            this.context = context;
        }
    }

    public static final class TrackDetailModule extends android.support.v4.media.BaseModule {
        public TextView headingView;
        public TextView valueView;
        public View trackingValueLayout;
        public LinearLayout rowLayout;

        /**
         * One detail row: heading and value text plus flags for layout background, click, text
         * background and status.
         */
        public static final class ModuleData implements ListItem {
            public String heading,value;
            public boolean isLayoutBackground;
            public boolean isClickable;
            public boolean isTextBackground;
            public boolean isStatus;

            // each set bit of defaultsMask replaces the matching flag with its default (false)
            public ModuleData(@NonNull String heading, @NonNull String value, boolean isLayoutBackground, boolean isClickable, boolean isTextBackground, boolean isStatus, int defaultsMask) {
                Intrinsics.checkNotNullParameter(heading, "heading");
                Intrinsics.checkNotNullParameter(value, "value");
                // Mask bits 4, 8, 0x10 and 0x20 cover the four flags in order. For example, mask
                // 0x24 forces layout background and status to false, while clickable and text
                // background keep their passed values. Heading and value are always taken as
                // given.
                boolean layoutBackground = (defaultsMask & 4) != 0 ? false : isLayoutBackground;
                boolean clickable = (defaultsMask & 8) != 0 ? false : isClickable;
                boolean textBackground = (defaultsMask & 0x10) != 0 ? false : isTextBackground;
                boolean status = (defaultsMask & 0x20) != 0 ? false : isStatus;
                 this.heading = heading;
                this.value = value;
                this.isLayoutBackground = layoutBackground;
                this.isClickable = clickable;
                this.isTextBackground = textBackground;
                this.isStatus = status;
            }

            /**
             * Compares the same six fields that hashCode folds in.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ModuleData)) return false;

                ModuleData otherData = (ModuleData) other;

                if (!Intrinsics.areEqual(heading, otherData.heading)) return false;
                if (!Intrinsics.areEqual(value, otherData.value)) return false;
                if (isLayoutBackground != otherData.isLayoutBackground) return false;
                if (isClickable != otherData.isClickable) return false;
                if (isTextBackground != otherData.isTextBackground) return false;
                return isStatus == otherData.isStatus;
            }

            @Override
            public int hashCode() {
                // The fields are folded in order with multiplier 31, and each boolean counts as 1
                // or 0. For example, if the value step yields H and the flags are true, false,
                // false, true, the result is (H + 1) × 29791 + 1.
                int hashCode = heading.hashCode() * 31;
                hashCode = HashCodes.combine(value, hashCode, 31);
                hashCode = (hashCode + (isLayoutBackground ? 1 : 0)) * 31;
                hashCode = (hashCode + (isClickable ? 1 : 0)) * 31;
                hashCode = (hashCode + (isTextBackground ? 1 : 0)) * 31;
                return hashCode + (isStatus ? 1 : 0);
            }

            @Override
            public String toString() {
                return Strings.newBuilder("ModuleData(heading=", this.heading, ", value=", this.value, ", isLayoutBackGround=").append(isLayoutBackground)
                        .append(", isClickable=").append(this.isClickable).append(", isTextBackGround=").append(this.isTextBackground)
                        .append(", isStatus=").append(this.isStatus).append(")").toString();
            }
        }

        View createView(LayoutInflater layoutInflater, ViewGroup container) {
            View itemView = layoutInflater.inflate(
                    R.layout.track_detail_response_row,
                    container,
                    false
            );
            Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R…ponse_row, parent, false)");
            return itemView;
        }

        /**
         * The four views are looked up on every bind. Any id missing from the layout leaves its
         * field null, and updateData checks for that.
         */
        void provideViews(View itemView, Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            headingView = (TextView) itemView.findViewById(R.id.trackingDetailHeading);
            valueView =(TextView) itemView.findViewById(R.id.trackingDetailValue);
            trackingValueLayout = itemView.findViewById(R.id.llTrackingValue);
            rowLayout=(LinearLayout) itemView.findViewById(R.id.row);
        }

        /**
         * Every branch sets both backgrounds, so a recycled row never keeps the colours of its
         * previous item.
         */
        void updateData(TrackDetailModule.ModuleData data, Context context) {
            if (headingView!=null) headingView.setText(data.heading);
            if (valueView!=null) valueView.setText(data.value);

            // There are three cases. Layout background with text background gives a light green
            // value on a transparent row. Layout background alone gives a white value on the
            // theme's green row colour. No layout background gives a white value on a transparent
            // row. isTextBackground has no effect without isLayoutBackground.
            if (data.isLayoutBackground) {
                if (data.isTextBackground) {
                    if (valueView!=null) {
                        // The drawables and colours come from the application instance. If
                        // GlobalAccess returns null, the value background is cleared and the row
                        // colour becomes 0, which is fully transparent.
                        Application application = GlobalAccess.getInstance();
                        valueView.setBackground(application != null ? application.getDrawable(R.drawable.background_light_green) : null);
                    }
                    if (rowLayout!=null) {
                        Application application = GlobalAccess.getInstance();
                        rowLayout.setBackgroundColor(application != null ? application.getColor(android.R.color.transparent) : 0);
                    }
                } else {
                    if (valueView!=null) {
                        Application application = GlobalAccess.getInstance();
                        valueView.setBackground(application != null ? application.getDrawable(R.drawable.background_solid_white) : null);
                    }
                    if (rowLayout!=null) {
                        // The attribute is resolved against the holder's theme and references are
                        // followed. If the attribute is not resolved, the type stays TYPE_NULL and
                        // the check below falls back to white.
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.scmBackgroundGreenColor, typedValue, true);
                        int type = typedValue.type;
                        // use the attribute only when it resolved to a color value
                        rowLayout.setBackgroundColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE);
                    }
                }
            } else {
                if (valueView!=null) {
                    Application application = GlobalAccess.getInstance();
                    valueView.setBackground(application != null ? application.getDrawable(R.drawable.background_solid_white) : null);
                }
                if (rowLayout!=null) {
                    Application application = GlobalAccess.getInstance();
                    rowLayout.setBackgroundColor(application != null ? application.getColor(android.R.color.transparent) : 0);
                }

            }
            // Any status drawable left by a previous row is cleared before deciding whether this
            // row needs one.
            if (trackingValueLayout!=null) trackingValueLayout.setBackground(null);
            if (data.isStatus) {
                CharSequence valueText=null;
                if (valueView!=null) valueText=valueView.getText();
                // areEqual(null, "") is false, so when there is no value view the status
                // background is still applied.
                if (!Intrinsics.areEqual(valueText,"")) {
                    if (trackingValueLayout!=null)
                        trackingValueLayout.setBackground(context.getDrawable(R.drawable.status_active_background));
                }
            }


            // The enabled state is set on every bind because a recycled row may have been
            // clickable before. A disabled row keeps any earlier listener but does not perform
            // clicks.
            if (data.isClickable)
            {
                if (rowLayout!=null) rowLayout.setEnabled(true);
                // A new listener carrying this row's data and context is set on each bind.
                if (rowLayout!=null) rowLayout.setOnClickListener(new MultiActionClickListener(data, context, 5));

            }
            else {
                if (rowLayout!=null)  rowLayout.setEnabled(false);
            }
        }
    }
}
