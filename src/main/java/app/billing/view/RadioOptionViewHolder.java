package app.billing.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import app.address.OptionSelectionListener;
import com.pelnelio.scm.application.chooser.OptionItem;
import kotlin.jvm.internal.Intrinsics;
import account.session.ThemeHelper;

/**
 * ViewHolder for a selectable option row with a radio button, title and subtitle.
 */
public final class RadioOptionViewHolder extends RecyclerView.ViewHolder {
    public final RadioButton radioButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Drawable indexDrawable;
    /**
     * Null until an option is assigned; the constructor never sets it.
     */
    public OptionSelectionListener boundOption;

    public static final int DEFAULT_INDEX = 0;

    public RadioOptionViewHolder(View itemView) {
        super(itemView);
        // Views are found once per holder. Any id missing from the layout leaves its field null.
        this.radioButton = (RadioButton) itemView.findViewById(R.id.rbOption);
        this.titleView = (TextView) itemView.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) itemView.findViewById(R.id.tvSubtitle);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // The background drawable is built per holder from the item view's context.
        this.indexDrawable = themeHelper.createBackgroundDrawable(context);
    }

    /**
     * Shows the option's title and subtitle (the subtitle line is hidden when blank), checks the
     * radio button when isChecked and reports a tap on the row to listener.
     */
    public final void bind(OptionItem item, boolean isChecked, OptionSelectionListener listener) {
        this.boundOption = listener;
        titleView.setText(item.getTitle());
        String subtitle = item.getSubTitle();
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle == null || subtitle.trim().isEmpty() ? View.GONE : View.VISIBLE);
        radioButton.setChecked(isChecked);
        // The row takes the tap, so the radio button only shows the state.
        radioButton.setClickable(false);
        itemView.setBackground(indexDrawable);
        itemView.setSelected(isChecked);
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onOptionSelected(item);
            }
        });
    }
}
