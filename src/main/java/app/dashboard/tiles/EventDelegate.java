/*
 * Renders demand-response events in a RecyclerView for rows whose item is UpcomingModuleData,
 * using a delegate, a view holder and a module that does the binding. onCreateViewHolder inflates
 * the row layout through the module taken from moduleLazy and stores that module and the activity
 * in an EventViewHolder. bindViewHolder hands the row view, the data and the click listener to the
 * module's bind. bind fills the views for either the upcoming or the active tab. For upcoming
 * events it sets the opt-in switch from the event and the feature flags, then attaches an
 * OptInCheckedListener. A date that fails to parse escapes bind as the original ParseException,
 * rethrown without being declared.
 */
package app.dashboard.tiles;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import account.session.AppHelpers;
import account.session.DateUtils2;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.energy.data.DREventType;
import app.energy.data.Event;
import runtime.LazyKt;

import kotlin.text.StringsKt;
import runtime.Lazy;
public final class EventDelegate extends AdapterDelegate {
    public final EventClickListener listener;
    public final Activity activity;
    /**
     * Initialized by ModuleFactory, which creates an UpcomingModule; onCreateViewHolder casts
     * getValue() to that type.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);

    public EventDelegate(
            EventClickListener listener,
            Activity activity
    ) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public boolean isForItem(
            @NonNull Object items,
            int position) {
        // items must be a List or the cast throws ClassCastException; matching is by the element's
        // runtime type, so a null element gives false.
        return ((List<?>) items).get(position) instanceof UpcomingModule.UpcomingModuleData;
    }

    @Override
    public void bindViewHolder(
            @NonNull Object items,
            int position,
            @NonNull RecyclerView.ViewHolder holder,
            @NonNull List payloads) {

        // The cast assumes the holder came from this delegate's onCreateViewHolder; any other
        // holder type throws ClassCastException.
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        UpcomingModule.UpcomingModuleData data = (UpcomingModule.UpcomingModuleData) ((List<?>) items).get(position);
        EventClickListener eventClickListener = listener;

        try {
            // Uses the activity stored in the holder at creation; onCreateViewHolder passes
            // this.activity in, so it is the same object as this delegate's field.
            eventViewHolder.module.bind(
                    eventViewHolder.itemView,
                    eventViewHolder.activity,
                    data,
                    eventClickListener
            );
        } catch (ParseException e) {
            // The ParseException comes from parsing event dates in bind; rethrow lets it leave
            // this method, which declares no checked exceptions, as the same exception object.
            throw rethrow(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // moduleLazy is read twice here, once to inflate the layout and once to give the holder
        // its module.
        UpcomingModule value1 = (UpcomingModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // The boolean argument has no effect in getLayout, which always inflates without attaching
        // to parent.
        View view = value1.getLayout(from, parent, false);

        UpcomingModule value2 = (UpcomingModule) moduleLazy.getValue();
        Activity activity = this.activity;
        return new EventViewHolder(
                view,
                value2,
                activity);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable
        // propagates; callers infer T as RuntimeException, so no throws clause is needed. It never
        // returns normally.
        throw (T) thrown;
    }

    /**
     * Holds the module that binds this row and the activity handed to bind and on to
     * OptInCheckedListener; both are fixed when the holder is created.
     */
    public static final class EventViewHolder extends BaseViewHolder {
        public final UpcomingModule module;
        public final Activity activity;

        public EventViewHolder(
                @NonNull View itemView,
                @NonNull UpcomingModule module,
                @NonNull Activity activity) {
            super(itemView);
            this.module = module;
            this.activity = activity;
        }
    }


    /**
     * bind reassigns every view field on each call, so the fields always point into the most
     * recently bound row; OptInCheckedListener reads switchButton from here.
     */
    public static final class UpcomingModule {
        public SCMTextView titleView;
        public SCMTextView eventDateView;
        public SCMTextView curtailmentView;
        public SCMTextView eventTimeView;
        public SCMTextView statusView;
        public SCMSwitchButton switchButton;

        public void bind(
                @NonNull View view,
                @NonNull Activity activity,
                @NonNull UpcomingModuleData data,
                @NonNull EventClickListener listener) throws ParseException {

            // Views are looked up on every bind, and each lookup may return null when the layout
            // lacks that id, which is why every use below is null-checked.
            titleView = view.findViewById(R.id.lblTitle);
            switchButton = view.findViewById(R.id.switchButton);
            eventDateView = view.findViewById(R.id.tvEventDate);
            curtailmentView = view.findViewById(R.id.tvCurtailment);
            eventTimeView = view.findViewById(R.id.tvEventTime);

            SCMTextView icMore = view.findViewById(R.id.icMore);

            statusView = view.findViewById(R.id.txtStatus);

            // Only UPCOMING and ACTIVE fill the row; any other tab leaves the views' content as it
            // was, though the fields above are still reassigned.
            if (data.selectedTab == DREventType.UPCOMING) {
                Event event = data.data;
                if (titleView != null) {
                    titleView.setText(event.programName);
                }

                // Event dates arrive as numeric month/day/year parsed in US locale; a string whose
                // start does not match makes parse throw ParseException, which escapes bind.
                SimpleDateFormat getDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                if (switchButton != null) {
                    // Upcoming rows show the switch and curtailment and hide the status text, the
                    // reverse of the ACTIVE branch, so a recycled row is reset whichever tab it
                    // shows next.
                    switchButton.setVisibility(View.VISIBLE);
                }
                if (curtailmentView != null) {
                    curtailmentView.setVisibility(View.VISIBLE);
                }
                if (statusView != null) {
                    statusView.setVisibility(View.GONE);
                }
                if (eventDateView != null) {
                    DateUtils2 instance = DateUtils2.instance;
                    Date date = getDate.parse(event.eventDate);
                    eventDateView.setText(instance.formatDate(date, "MMMM dd, yyyy"));
                }
                if (curtailmentView != null) {
                    curtailmentView.setText(event.curtailment);
                }
                if (eventTimeView != null) {
                    eventTimeView.setText(event.eventTime);
                }


                // The comparison ignores case, so "opt in" or "OPT IN" counts as opted in; any
                // other text, including one spaced differently, falls to the unchecked branch.
                if (StringsKt.equals(event.optStatus, "Opt In", true)) {
                    if (switchButton != null) {
                        // The old listener is removed before setChecked so this programmatic
                        // change does not fire a listener left from an earlier bind, which would
                        // show a toast and then call onOptIn or open the opt-out dialog.
                        switchButton.setOnCheckedChangeListener(null);
                    }
                    if (switchButton != null) {
                        switchButton.setChecked(true);
                    }

                    if (switchButton != null) {
                        AppHelpers.Helper helper = AppHelpers.INSTANCE;
                        // Clickable, enabled and focusable all come from canToggle with the
                        // just-set checked state. An opted-in row needs the OptOUT flag to change,
                        // so with OptOUT off the switch stays locked on.
                        switchButton.setClickable(canToggle(helper.isFeatureEnabled("Efficiency.DemandResponse.OptIN"), helper.isFeatureEnabled("Efficiency.DemandResponse.OptOUT"), switchButton.isChecked()));
                    }
                    if (switchButton != null) {
                        AppHelpers.Helper helper2 = AppHelpers.INSTANCE;
                        switchButton.setEnabled(canToggle(helper2.isFeatureEnabled("Efficiency.DemandResponse.OptIN"), helper2.isFeatureEnabled("Efficiency.DemandResponse.OptOUT"), switchButton.isChecked()));
                    }
                    if (switchButton != null) {
                        AppHelpers.Helper helper3 = AppHelpers.INSTANCE;
                        switchButton.setFocusable(canToggle(helper3.isFeatureEnabled("Efficiency.DemandResponse.OptIN"), helper3.isFeatureEnabled("Efficiency.DemandResponse.OptOUT"), switchButton.isChecked()));
                    }

                } else {
                    // Mirrors the opted-in branch with the switch off, so here the OptIN flag
                    // alone decides whether the user can turn it on.
                    if (switchButton != null) {
                        switchButton.setOnCheckedChangeListener(null);
                    }

                    if (switchButton != null) {
                        switchButton.setChecked(false);
                    }
                    if (switchButton != null) {
                        AppHelpers.Helper helper4 = AppHelpers.INSTANCE;
                        switchButton.setClickable(canToggle(helper4.isFeatureEnabled("Efficiency.DemandResponse.OptIN"), helper4.isFeatureEnabled("Efficiency.DemandResponse.OptOUT"), switchButton.isChecked()));
                    }
                    if (switchButton != null) {
                        AppHelpers.Helper helper5 = AppHelpers.INSTANCE;
                        switchButton.setEnabled(canToggle(helper5.isFeatureEnabled("Efficiency.DemandResponse.OptIN"), helper5.isFeatureEnabled("Efficiency.DemandResponse.OptOUT"), switchButton.isChecked()));
                    }
                    if (switchButton != null) {
                        AppHelpers.Helper helper6 = AppHelpers.INSTANCE;
                        switchButton.setFocusable(canToggle(helper6.isFeatureEnabled("Efficiency.DemandResponse.OptIN"), helper6.isFeatureEnabled("Efficiency.DemandResponse.OptOUT"), switchButton.isChecked()));
                    }

                }

                if (switchButton != null) {
                    // Attached only after the checked state and the locks are set, so only later
                    // user changes reach it; a new listener is made on each bind so it carries
                    // this row's event.
                    switchButton.setOnCheckedChangeListener(new OptInCheckedListener(activity, this, listener, event));
                }
            } else if (data.selectedTab == DREventType.ACTIVE) {
                Event event = data.data;
                if (titleView != null) {
                    titleView.setText(event.programName);
                }
                if (switchButton != null) {
                    // Active rows show no switch, and the curtailment text appears in the status
                    // view instead of the curtailment view.
                    switchButton.setVisibility(View.GONE);
                }
                if (curtailmentView != null) {
                    curtailmentView.setVisibility(View.GONE);
                }
                if (statusView != null) {
                    statusView.setVisibility(View.VISIBLE);
                }
                if (statusView != null) {
                    statusView.setText(event.curtailment);
                }
                // Same month/day/year parsing as the upcoming branch, with the same ParseException
                // on a mismatch.
                SimpleDateFormat getDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                if (eventDateView != null) {
                    DateUtils2 instance2 = DateUtils2.instance;
                    Date date2 = getDate.parse(event.eventDate);
                    eventDateView.setText(instance2.formatDate(date2, "MMMM dd, yyyy"));
                }
                if (eventTimeView != null) {
                    eventTimeView.setText(event.eventTime);
                }

            }

        }

        @NonNull
        public View getLayout(
                @NonNull LayoutInflater layoutInflater,
                @NonNull ViewGroup parent,
                boolean isInCardView) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the layout params resolve against it. isInCardView has no effect.
            View inflate = layoutInflater.inflate(R.layout.dr_event_item_cell, parent, false);
            return inflate;
        }

        // A checked switch may only be toggled with opt-out permission, an unchecked one with opt-in permission.
        public final boolean canToggle(boolean optIn, boolean optOut, boolean toggleOn) {
            if (toggleOn)
                return optOut;
            return optIn;
        }

        /**
         * Pairs an event with the tab it is listed under; the tab picks which branch of bind fills
         * the row.
         */
        public static final class UpcomingModuleData implements ListItem {
            @NonNull
            public Event data;
            @NonNull
            public DREventType selectedTab;

            public UpcomingModuleData(
                    @NonNull Event data,
                    @NonNull DREventType selectedTab) {
                this.data = data;
                this.selectedTab = selectedTab;
            }

            @Override
            public boolean equals(@Nullable Object other) {
                // Equal only when the events are equal and the tab is the same, so one event
                // listed under two tabs counts as two distinct items.
                if (this == other)
                    return true;
                if (!(other instanceof UpcomingModuleData))
                    return false;
                UpcomingModuleData upcomingModuleData = (UpcomingModuleData) other;
                if (!Objects.equals(this.data, upcomingModuleData.data))
                    return false;
                return this.selectedTab == upcomingModuleData.selectedTab;
            }

            @Override
            public int hashCode() {
                // Combines the same two fields that equals compares, so equal items hash alike.
                return (this.data.hashCode() * 31) + this.selectedTab.hashCode();
            }

            @NonNull
            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ", selectedTab=" + this.selectedTab + ")";
            }
        }
    }

    /**
     * Receives the row's actions; OptInCheckedListener calls onOptIn with "1" and the row's event
     * when the switch is turned on.
     */
    public interface EventClickListener {
        void onOptIn(String useFlag, Event event);

        void onCancel();
    }
}
