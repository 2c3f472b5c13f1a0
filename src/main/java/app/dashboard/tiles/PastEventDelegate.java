/*
 * Renders past demand-response events in a RecyclerView for rows whose item is
 * PastEventModuleData. onCreateViewHolder inflates the row through the module from moduleLazy and
 * keeps it in a PastEventViewHolder. bindViewHolder passes the row view, data, listener and
 * position to the module's bind. bind fills program name, curtailment result and end date, shades
 * rows alternately by position and makes the row clickable through RowClickHandler. An end date
 * that fails to parse escapes as the original ParseException.
 */
package app.dashboard.tiles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.mediapicker.CommonHelpers;
import account.session.DateUtils2;
import app.adapter.RowClickHandler;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.energy.data.Event;
import runtime.LazyKt;

import androidx.core.content.ContextCompat;
import runtime.Lazy;
public final class PastEventDelegate extends AdapterDelegate {
	public final PastEventClickListener listener;
	public final Activity activity;
	public final Lazy moduleLazy = LazyKt.lazy(PastModuleFactory.INSTANCE);

	public PastEventDelegate(PastEventClickListener listener, Activity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public boolean isForItem(@NonNull Object items, int position) {
		// items must be a List or the cast throws; a null element is not matched.
		return ((List<?>) items).get(position) instanceof PastEventModule.PastEventModuleData;
	}

	@Override
	public void bindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
		// The holder must come from this delegate's onCreateViewHolder, otherwise the cast throws
		// ClassCastException.
		PastEventViewHolder pastEventViewHolder = (PastEventViewHolder) holder;
		PastEventModule.PastEventModuleData data = (PastEventModule.PastEventModuleData) ((List<?>) items).get(position);
		PastEventClickListener pastEventClickListener = listener;
		// The bind position is valid even while an adapter update is pending.
		int adapterPosition = position;

		try {
			// The position passed on decides the alternating row background inside bind.
			pastEventViewHolder.module.bind(pastEventViewHolder.itemView, pastEventViewHolder.activity, data, pastEventClickListener, adapterPosition);
		} catch (ParseException e) {
			// Propagates the end-date ParseException unchanged from a method that declares no
			// checked exceptions.
			throw rethrow(e);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		PastEventModule pastEventModule = (PastEventModule) moduleLazy.getValue();
		LayoutInflater from = LayoutInflater.from(parent.getContext());
		// The boolean argument has no effect in getLayout.
		View inflate = pastEventModule.getLayout(from, parent, false);
		PastEventModule pastEventModule2 = (PastEventModule) moduleLazy.getValue();
		Activity activity = this.activity;
		return new PastEventViewHolder(inflate, pastEventModule2, activity);
	}

	// Rethrows a checked exception without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast checks nothing; callers infer T as RuntimeException, and the method
		// never returns normally.
		throw (T) thrown;
	}

	public static final class PastEventViewHolder extends BaseViewHolder {
		public final PastEventModule module;
		public final Activity activity;

		public PastEventViewHolder(@NonNull View itemView, @NonNull PastEventModule module, @NonNull Activity activity) {
			super(itemView);
			this.module = module;
			this.activity = activity;
		}
	}

	/**
	 * bind reassigns each view field on every call, so the fields point into the most recently
	 * bound row.
	 */
	public static final class PastEventModule {
		public SCMTextView programNameView;
		public SCMTextView curtailmentView;
		public SCMTextView endDateView;
		public LinearLayout rowView;

		public static final class PastEventModuleData implements ListItem {
			@NonNull
			public Event data;

			public PastEventModuleData(@NonNull Event data) {
				this.data = data;
			}

			@Override
			public boolean equals(@Nullable Object obj) {
				// Equality, like hashCode, depends only on the wrapped event.
				if (this == obj) {
					return true;
				}
				if (!(obj instanceof PastEventModuleData)) {
					return false;
				}
				return Objects.equals(this.data, ((PastEventModuleData) obj).data);
			}

			@Override
			public int hashCode() {
				return this.data.hashCode();
			}

			@NonNull
			@Override
			public String toString() {
				return "ModuleData(data=" + this.data + ")";
			}
		}

		@NonNull
		public View getLayout(
		    @NonNull LayoutInflater layoutInflater,
		    @NonNull ViewGroup viewGroup,
		    boolean isAttached
		) {
			// Inflated unattached because RecyclerView adds the row itself; isAttached has no
			// effect.
			View inflate = layoutInflater.inflate(R.layout.dr_event_past_item_cell, viewGroup, false);
			return inflate;
		}

		public void bind(View view, Activity activity, PastEventModuleData data, PastEventClickListener listener, int position) throws ParseException {
			// Each lookup may be null when the layout lacks that id, hence the null checks below;
			// the rowItem view is cast to LinearLayout.
			this.programNameView = view.findViewById(R.id.programName);
			this.curtailmentView = view.findViewById(R.id.curtailment);
			this.endDateView = view.findViewById(R.id.endDate);
			this.rowView = (LinearLayout) view.findViewById(R.id.rowItem);

			CommonHelpers.applyHighlightBackground(view);

			// Alternate row backgrounds.
			if (position % 2 == 0) {
				// Positions 0 and 2 get white_95, positions 1 and 3 get md_grey_50; the colour is
				// set on every bind, so a recycled row never keeps its old shade.
				if (rowView != null) {
					Context context = rowView.getContext();
					if (context != null) {
						if (rowView != null) {
							rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.white_95));
						}
					}
				}
			} else {
				if (rowView != null) {
					Context context = rowView.getContext();
					if (context != null) {
						if (rowView != null) {
							rowView.setBackgroundColor(ContextCompat.getColor(context, R.color.md_grey_50));
						}
					}
				}
			}
			// End dates come as numeric month/day/year in US locale; a string whose start does not
			// match makes parse throw.
			SimpleDateFormat getDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
			if (programNameView != null) {
				// OR keeps the existing paint flags, and adding the underline again on a rebind
				// changes nothing.
				programNameView.setPaintFlags(programNameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			if (endDateView != null) {
				DateUtils2 instance = DateUtils2.instance;
				Date date = getDate.parse(data.data.endDate);
				endDateView.setText(instance.formatDate(date, "MMMM dd, yyyy"));
			}
			if (programNameView != null) {
				programNameView.setText(data.data.programName);
			}

			if (curtailmentView != null) {
				curtailmentView.setText(data.data.curtailmentResult);
			}
			if (rowView != null) {
				// A new handler on each bind carries this row's data, so a recycled row never
				// reports the event it showed before.
				rowView.setOnClickListener(new RowClickHandler(listener, data, 12));
			}
		}
	}

	/**
	 * Called with a single event; a RowClickHandler built with this listener is attached to each
	 * row.
	 */
	public interface PastEventClickListener {
		void onEventClick(Event event);
	}
}
