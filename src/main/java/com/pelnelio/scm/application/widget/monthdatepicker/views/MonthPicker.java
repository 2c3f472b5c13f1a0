/*
 * Builds its whole layout in code: a header row, a three-column RecyclerView grid fed by
 * MonthAdapter, and an OK button. The selected month and the bounds firstMonth..lastMonth live in
 * the adapter, while the shown year is held both by the adapter and by the title text.
 * setMonthRange rebinds the grid whenever the bounds change. The year and month limits are static,
 * so every picker shares them, and updateRange applies them to the adapter's year. The year arrows
 * and the OK button are handled by click classes that receive this picker and a case number.
 */
package com.pelnelio.scm.application.widget.monthdatepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;

import com.pelnelio.nisource.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.clicks.ClickDispatcher;
import app.clicks.ClickHandler;

/**
 * A month-and-year picker: the title shows the year between a previous-year and a next-year
 * control, below it a grid of the twelve months. The years run from minYear to maxYear; in the
 * first year months before minMonth and in the last year months after maxMonth cannot be picked.
 * The done button reports the choice through {@link Callback#onChanged()}.
 */
public class MonthPicker extends LinearLayout {
    /**
     * Static, so changing a limit changes it for every picker; maxYear is read once, when the
     * class loads.
     */
    public static int minYear = 1900;
    /**
     * Months are 0-based as in Calendar: 0 is the first month and 11 the last.
     */
    public static int minMonth = 0;
    public static int maxYear = Calendar.getInstance().get(Calendar.YEAR);
    public static int maxMonth = 11;

    public final MonthAdapter monthAdapter;
    public Callback listener;
    private final Map<Integer, View> viewCache = new HashMap<>();

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        // Starts on the current year with the current month selected; updateRange at the end of
        // the constructor then clamps that month into the allowed range.
        monthAdapter = new MonthAdapter(now.get(Calendar.YEAR), now.get(Calendar.MONTH));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = new TextView(context);
        previous.setText("\u2039");
        // Padding is in raw pixels, not dp.
        previous.setPadding(32, 16, 32, 16);
        // app.ui.ClickHandler case 6 steps back one year, app.clicks.ClickDispatcher case 6 forward.
        previous.setOnClickListener(new app.ui.ClickHandler(this, 6));
        SCMTextView title = new SCMTextView(context, null);
        // The id lets findCachedView and getYearFromTitle find the title.
        title.setId(R.id.title);
        title.setGravity(Gravity.CENTER);
        title.setText(String.valueOf(monthAdapter.year));
        TextView next = new TextView(context);
        next.setText("\u203A");
        next.setPadding(32, 16, 32, 16);
        next.setOnClickListener(new ClickDispatcher(this, 6));
        header.addView(previous, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the title take all the space left between the two
        // controls.
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView grid = new RecyclerView(context);
        // Three columns lay the twelve months out as four rows of three.
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.setAdapter(monthAdapter);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button done = new Button(context);
        done.setText(android.R.string.ok);
        // app.clicks.ClickHandler case 5 hands the choice to the listener.
        done.setOnClickListener(new ClickHandler(this, 5));
        addView(done, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateRange();
    }

    public View findCachedView(int id) {
        // Found views are kept by id; a lookup that finds nothing is not cached, so it is retried
        // on the next call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public View findViewCached(int id) {
        return findCachedView(id);
    }

    public int getYearFromTitle() {
        // Throws NumberFormatException if the title text is not a whole number.
        return Integer.parseInt(((TextView) findCachedView(R.id.title)).getText().toString());
    }

    /**
     * Limits the months that can be picked in the shown year to first..last (0-based).
     */
    public void setMonthRange(int first, int last) {
        monthAdapter.firstMonth = first;
        monthAdapter.lastMonth = last;
        // Moves the selection into the new range: selected month 1 with range 3..11 becomes 3.
        if (monthAdapter.selectedMonth < first) {
            monthAdapter.selectedMonth = first;
        } else if (monthAdapter.selectedMonth > last) {
            monthAdapter.selectedMonth = last;
        }
        monthAdapter.notifyDataSetChanged();
    }

    public void setMonth(int first, int last) {
        setMonthRange(first, last);
    }

    public int getSelectedMonth() {
        return monthAdapter.selectedMonth;
    }

    public int getSelectedYear() {
        return monthAdapter.year;
    }

    private void updateRange() {
        int year = monthAdapter.year;
        // Example: with minYear 2000 and minMonth 3, the year 2000 allows months 3..11, and any
        // year strictly between the limits allows 0..11.
        setMonthRange(year == minYear ? minMonth : 0, year == maxYear ? maxMonth : 11);
        monthAdapter.notifyDataSetChanged();
    }

    public interface Callback {
        void onChanged();
    }

    /**
     * The twelve month cells; months outside firstMonth..lastMonth are shown disabled.
     */
    public static final class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {
        /**
         * Short month names for the default locale, read once when the class loads; index 0 is the
         * first month, matching grid position 0.
         */
        private static final String[] NAMES = new DateFormatSymbols().getShortMonths();
        public int year;
        public int selectedMonth;
        public int firstMonth = 0;
        public int lastMonth = 11;

        MonthAdapter(int year, int selectedMonth) {
            this.year = year;
            this.selectedMonth = selectedMonth;
        }

        @Override
        public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(16, 24, 16, 24);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MonthHolder(cell);
        }

        @Override
        public void onBindViewHolder(MonthHolder holder, int position) {
            TextView cell = (TextView) holder.itemView;
            cell.setText(NAMES[position]);
            // Disabled cells are dimmed and get no click listener, so they cannot be picked.
            boolean enabled = position >= firstMonth && position <= lastMonth;
            cell.setEnabled(enabled);
            cell.setAlpha(enabled ? 1f : 0.4f);
            cell.setSelected(position == selectedMonth);
            cell.setOnClickListener(enabled ? v -> {
                // getAdapterPosition gives the cell's position at click time rather than the one
                // it was bound with; rebinding all cells clears the mark from the old selection.
                selectedMonth = holder.getAdapterPosition();
                notifyDataSetChanged();
            } : null);
        }

        @Override
        public int getItemCount() {
            // Always twelve cells, whatever the range; the range only enables or disables them.
            return 12;
        }

        static final class MonthHolder extends RecyclerView.ViewHolder {
            MonthHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
