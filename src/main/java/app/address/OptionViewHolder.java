package app.address;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import account.session.ThemeHelper;

/**
 * Holds one option row's radio button and two text views. Each stays null when the layout lacks
 * that id, so callers check before use.
 */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public OptionSelectionListener callback;
    public final hl.d lazyContext$delegate;
    public final RadioButton radioButton;
    public final TextView subtitleView;
    public final TextView titleView;

    public OptionViewHolder(View view) {
        super(view);
        this.radioButton = (RadioButton) view.findViewById(R.id.rbOption);
        this.titleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
        // Built lazily from the item view's context on first use
        this.lazyContext$delegate = w7.s0_2.X(new rl.a_2() {
            @Override
            public Object b() {
                ThemeHelper themeHelper = ThemeHelper.INSTANCE;
                // Uses this row view's own context, so each holder gets its own drawable.
                Context context = view.getContext();
                m7.e_2.n(context, "itemView.context");
                return themeHelper.createBackgroundDrawable(context);
            }
        });
    }
}
