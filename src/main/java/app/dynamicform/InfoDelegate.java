/*
 * Renders read-only informational form fields in a RecyclerView list. The delegate claims items of
 * type InfoModuleData, inflates the info-with-link cell and hands each bind to an InfoModule. One
 * InfoModule, made lazily by InfoModuleFactory, is shared by every view holder this delegate
 * creates. Each bind therefore first points it at the holder's views with bind, then fills them
 * with bindInfo. bindInfo shows the field label as HTML and turns a TCPA terms phrase or a
 * transfer service phrase into a colored clickable span, handled by TcpaSpanListener or
 * NoOpSpanListener.
 */
package app.dynamicform;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import account.session.ThemeHelper;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import android.support.v4.media.BaseModule;
import app.account.model.FormField;
import app.helper.AppHelper;
import app.mediapicker.CommonHelpers;
import app.text.StringUtils2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class InfoDelegate extends AdapterDelegate {

    /**
     * Kotlin lazy builds the InfoModule on the first getValue and returns that same instance
     * afterwards, so all holders of this delegate share one module.
     */
    public final Lazy moduleLazy = LazyKt.lazy(InfoModuleFactory.INSTANCE);

    /**
     * Claims the item at position when it is an InfoModuleData; items must be a List of ListItem
     * and position must lie inside it, or get throws.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        Intrinsics.checkNotNullParameter((List<? extends ListItem>) items, "items");
        return ((List<ListItem>) items).get(position) instanceof InfoModule.InfoModuleData;
    }

    /**
     * bind must run before bindInfo: the shared module still holds the views of whichever holder
     * was bound last, and bindInfo writes into module.titleView.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        List<? extends ListItem> itemList = (List<? extends ListItem>) items;
        InfoViewHolder viewHolder = (InfoViewHolder) holder;
        InfoModule.InfoModuleData item = (InfoModule.InfoModuleData) itemList.get(position);
        Intrinsics.checkNotNullParameter(item, "data");
        InfoModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        module.bind(itemView);
        module.bindInfo(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Both getValue calls return the same lazily created module; the cell is inflated with
        // attachToRoot false because RecyclerView attaches it itself.
        final InfoModule module = (InfoModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View itemView = layoutInflater.inflate(R.layout.cell_dynamic_form_info_with_link, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R…with_link, parent, false)");
        return new InfoViewHolder(itemView, (InfoModule) moduleLazy.getValue());
    }

    /**
     * Every holder from the same delegate receives the same module instance, so the holder only
     * supplies the itemView the module is bound to.
     */
    public static final class InfoViewHolder extends BaseViewHolder {
        public final InfoModule module;

        public InfoViewHolder(View itemView, InfoModule infoDelegate) {
            super(itemView);
            Intrinsics.checkNotNullParameter(infoDelegate, "module");
            this.module = infoDelegate;
        }
    }

    /**
     * Remembers the views found by the last bind; titleView stays null until bind runs, and the
     * link branches of bindInfo then fail on checkNotNull.
     */
    public static final class InfoModule extends BaseModule {
        public TextView titleView;
        public View itemView;

        /**
         * Wraps one FormField; equality and hashing follow that FormField, so two items wrapping
         * equal fields count as the same item, and hashCode throws when data is null.
         */
        public static final class InfoModuleData implements ListItem {
            public FormField data;

            public InfoModuleData(FormField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof InfoModuleData)) return false;

                InfoModuleData that = (InfoModuleData)other;
                if (!Intrinsics.areEqual(data, that.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ')';
            }
        }

        /**
         * Replaces the remembered item view and title on every call, which lets one module serve
         * several recycled cells in turn.
         */
        public final void bind(View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.txtTitle);
            View contentContainer = this.itemView.findViewById(R.id.llContainer);
        }

        /**
         * Sets the title from the label parsed as legacy HTML, then tests the label for two
         * phrases independently, so a label containing both gets both link passes, TCPA first.
         */
        public final void bindInfo(InfoModuleData moduleData) {
            FormField info = moduleData.data;

            TextView title = titleView;
            if (title != null) {
                title.setText(Html.fromHtml(info.label, Html.FROM_HTML_MODE_LEGACY));
            }
            // The span is applied to the plain-text form of the parsed label, with the link color
            // parsed from #0077DA; tapping it opens the TCPA dialog through TcpaSpanListener.
            if (StringUtils2.contains(info.label, "TCPA Terms & Conditions", true)) {
                TextView tcpaTitle = titleView;
                Intrinsics.checkNotNull(tcpaTitle);
                String text = String.valueOf(Html.fromHtml(info.label, Html.FROM_HTML_MODE_LEGACY));
                TcpaSpanListener listener = new TcpaSpanListener("TCPA Terms & Conditions");
                ThemeHelper.INSTANCE.loadThemeColor();
                int linkColor = Color.parseColor("#0077DA");
                AppHelper.INSTANCE.applyClickableSpans(tcpaTitle, text, "TCPA Terms & Conditions", listener, linkColor, true);
            }
            // Same span setup for the transfer service phrase, but its listener ignores taps, so
            // the phrase is only styled.
            if (StringUtils2.contains(info.label, "Transfer Service", false)) {
                TextView transferTitle = titleView;
                Intrinsics.checkNotNull(transferTitle);
                String text = String.valueOf(Html.fromHtml(info.label, Html.FROM_HTML_MODE_LEGACY));
                NoOpSpanListener listener = new NoOpSpanListener();
                ThemeHelper.INSTANCE.loadThemeColor();
                int linkColor = Color.parseColor("#0077DA");
                AppHelper.INSTANCE.applyClickableSpans(transferTitle, text, "Transfer Service", listener, linkColor, true);
            }

        }
    }


}
