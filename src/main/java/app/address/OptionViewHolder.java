/*
 * Holds one row of an option list: a radio button, a title and a subtitle, each looked up once by
 * id. Any of these may be absent from the layout and is then skipped. bind fills the row from an
 * OptionItem and routes row clicks to the listener given at the latest bind.
 */
package app.address;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Replaced on every bind. The click lambda reads this field when clicked, so the row reports
     * to its most recent listener.
     */
    public OptionSelectionListener callback;
    public final runtime.Lazy lazyContext$delegate;
    public final RadioButton radioButton;
    public final TextView subtitleView;
    public final TextView titleView;

    public OptionViewHolder(View view) {
        super(view);
        // findViewById returns null when the layout lacks the id, which is why bind checks each
        // view before using it.
        this.radioButton = (RadioButton) view.findViewById(R.id.rbOption);
        this.titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
        // Built lazily from the item view's context on first use
        this.lazyContext$delegate = runtime.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                ThemeHelper themeHelper = ThemeHelper.INSTANCE;
                Context context = view.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                return themeHelper.createBackgroundDrawable(context);
            }
        });
    }

    /**
     * Holders are recycled, so background, selection, texts and click target are reset on every
     * bind. A blank subtitle hides its view.
     */
    public final void bind(OptionItem item, boolean isSelected, OptionSelectionListener listener) {
        this.itemView.setBackground((Drawable) this.lazyContext$delegate.getValue());
        // The selected state comes from the caller at each bind, so an earlier click-toggle on a
        // recycled holder does not carry over.
        this.itemView.setSelected(isSelected);
        if (this.radioButton != null) {
            this.radioButton.setChecked(isSelected);
        }
        if (this.titleView != null) {
            this.titleView.setText(item.getTitle());
        }
        if (this.subtitleView != null) {
            String subtitle = item.getSubTitle();
            if (StringHelpersKt.isNotBlank(subtitle)) {
                this.subtitleView.setVisibility(View.VISIBLE);
                this.subtitleView.setText(subtitle);
            } else {
                this.subtitleView.setVisibility(View.GONE);
            }
        }
        this.callback = listener;
        // Each bind sets a new click listener that captures this bind's item, so a click reports
        // the item last bound to the row.
        this.itemView.setOnClickListener(view -> {
            if (this.callback != null) {
                this.callback.onOptionSelected(item);
            }
        });
    }
}
