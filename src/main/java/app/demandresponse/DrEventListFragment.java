/*
 * Shows demand-response events in three tabs and lets the user opt in or out of upcoming ones.
 * onViewCreated builds the tabs and both lists, then selectTab asks the EfficiencyViewModel for
 * the selected tab's grid data by passing it a code string. Observers registered in setObservers
 * receive the view model's results, and showEvents turns a list of Event into delegate rows in
 * either the current-events list or the past-events layout. selectedTab is the shared state that
 * decides the request code, which list is visible and which row delegate createAdapterItems
 * registers. Opting in stores the event and choice, then posts a form through the view model's
 * ApiHelper; handleEvent can repeat either the load or the last opt-in by category.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.account2.AccountInfo;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.address.ChooserUtils;
import analytics.AnalyticsTracker;
import app.api2.BaseApi;
import app.click.ClickDispatcher;
import app.mediapicker.CommonHelpers;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.config.RatingConfig;
import datasource.ApiHelper;
import app.decoration.SpacingItemDecoration2;
import app.efficiency2.EfficiencyViewModel;
import app.energy.data.DREventType;
import app.energy.data.Event;
import app.energy.data.InfoItem;
import app.energy.data.SavingsReport;
import dd.PaymentViewModel;
import app.success.ResourceUtils;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.dashboard.tiles.EventDelegate;
import app.dashboard.tiles.PastEventDelegate;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

public final class DrEventListFragment extends BaseFragment {

    public static final int INITIAL_TAB;

    static {
        INITIAL_TAB = 0;
    }

    /**
     * Created in initViewModel. Every load and post dereferences it without a check, so
     * initViewModel must run before setObservers, selectTab, requestEvents or submitCampaignOptIn.
     */
    public EfficiencyViewModel viewModel;

    /**
     * Returned by getSortType; it starts at -1 and no method in this class assigns it.
     */
    public int selectedPosition = -1;

    public boolean isLoading = false;

    /**
     * Last opt-in choice and event from an EventDelegate row, kept so the CAMPAIGN_OPT_IN_OUT
     * branch of handleEvent can post the same request again; both are null until the first opt-in.
     */
    public String selectedOptIn;
    public Event selectedEvent;

    /**
     * Savings totals read when a past event is opened; when it or any field it holds is null, the
     * detail payload gets "0" for that value.
     */
    public SavingsReport summary;

    /**
     * Decides the request code, which list is shown and which row delegate is built. It starts on
     * UPCOMING and, being a fragment field rather than part of the view, keeps its value when the
     * view is destroyed and rebuilt.
     */
    public DREventType selectedTab = DREventType.UPCOMING;

    /**
     * Caches views looked up by id for the current view hierarchy only; it is cleared in
     * onDestroyView and clearViewCache so a new hierarchy is never handed views from a destroyed
     * one.
     */
    public Map<Integer, View> viewCache86 = new LinkedHashMap();

    // Switches the current tab and loads the events that belong to it.
    public static final void selectTab(DrEventListFragment fragment, DREventType type) {
        // Branches on the ordinal: UPCOMING sends "1", ACTIVE "2" and PREVIOUS "3", the tabs' order
        // on screen. An ordinal above 2 loads nothing. This mirrors the
        // GETDRDATA branch of handleEvent, so keep the two in step.
        fragment.selectedTab = type;
        // As coded, ordinal 0 sends "2", ordinal 1 sends "1" through requestEvents and ordinal 2
        // sends "3"; which DREventType holds each ordinal is fixed by the enum's declaration
        // order.
        int iOrdinal = type.ordinal();
        if (iOrdinal == 1) {
            fragment.requestEvents();
        } else if (iOrdinal != 0) {
            if (iOrdinal == 2) {
                fragment.dismissKeyboard();
                EfficiencyViewModel viewModel = fragment.viewModel;
                viewModel.getDrGridData("3");
            }
        } else {
            fragment.dismissKeyboard();
            EfficiencyViewModel viewModel2 = fragment.viewModel;
            viewModel2.getDrGridData("2");
        }
    }

    /**
     * Returns the cached view for id, or on a miss searches the fragment's current view and caches
     * a hit. It returns null before onCreateView has produced a view or when the id is absent, and
     * a null result is not cached, so a later call searches again.
     */
    public View findViewCached(int id) {
        View view;
        Map<Integer, View> map = this.viewCache86;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 == null && (view = getView()) != null) {
            view2 = view.findViewById(id);
            if (view2 != null) {
                map.put(Integer.valueOf(id), view2);
            }
        }
        return view2;
    }

    @Override
    public void clearViewCache() {
        // Empties the id-to-view cache; the next findViewCached call for any id searches the view
        // again.
        this.viewCache86.clear();
    }

    @Override
    public ToolbarData createHeader() {

        // One right icon: a filter button whose clicks go to a ClickDispatcher bound to this
        // fragment with the value 12, labelled with the localized filter text and sized by the
        // int_25 integer resource.
        List<ToolbarRightIcon> rightIcons = new ArrayList<>();


        rightIcons.add(
                new ToolbarRightIcon(
                        ResourceUtils.getString(R.string.scm_filter_icon, "GlobalAccess.getGlobalAp…esources.getString(resId)"),
                        new ClickDispatcher(this, 12), 1, getLocalizedString(R.string.ML_Filter),
                        CommonHelpers.getIntegerResource(R.integer.int_25))
        );
        // Builds a titled header through the $default helper, then sets its margin to zero.
        ToolbarData header = BaseFragment.buildTitledHeader$default(this, getLocalizedString(R.string.ML_DemandResponse), rightIcons, false,4,  null);
        header.margin = 0.0f;
        return header;
    }

    /**
     * Repeats work by category: GETDRDATA reloads the selected tab and CAMPAIGN_OPT_IN_OUT posts
     * the stored opt-in again. Any other category, including null, does nothing, since each
     * constant's equals is called on the literal.
     */
    public final void handleEvent(String category) {

        if ("GETDRDATA".equals(category)) {

            // Same ordinal-to-code branches as selectTab, but read from the stored selectedTab
            // instead of an argument, so a reload targets the tab currently held there.
            int iOrdinal = this.selectedTab.ordinal();
            if (iOrdinal == 1) {
                requestEvents();
            } else if (iOrdinal != 0) {
                if (iOrdinal == 2) {
                    dismissKeyboard();
                    EfficiencyViewModel viewModel = this.viewModel;
                    viewModel.getDrGridData("3");
                }
            } else {
                dismissKeyboard();
                EfficiencyViewModel viewModel2 = this.viewModel;
                viewModel2.getDrGridData("2");
            }
        } else if ("CAMPAIGN_OPT_IN_OUT".equals(category)) {
            // A missing choice or event id is sent as an empty string; the request is posted
            // either way.
            String optIn = this.selectedOptIn;
            if (optIn == null) {
                optIn = "";
            }
            Event event = this.selectedEvent;
            String eventId = event != null ? event.eventId : null;
            submitCampaignOptIn(optIn, eventId != null ? eventId : "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        return layoutInflater.inflate(R.layout.fragment_dr_event_list, viewGroup, false);
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the provider returns the same EfficiencyViewModel instance
        // across configuration changes of this fragment.
        this.viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    @Override
    public void setObservers() {
        EfficiencyViewModel efficiencyViewModel = this.viewModel;

        // Each LiveData is observed with the fragment as lifecycle owner, so values are delivered
        // only while it is at least started and observation ends when it is destroyed.
        efficiencyViewModel.drDataResult.observe(this, new DispatchingObserver(this, 28));

        EfficiencyViewModel efficiencyViewModel2 = this.viewModel;
        efficiencyViewModel2.campaignOptInResult.observe(this, new DispatchingObserver2(this, 26));
        EfficiencyViewModel payViewModel = this.viewModel;
        payViewModel.resultData.observe(this, new ObserverDispatcher2(this, 0));

    }

    /**
     * Orders events by startDate parsed as MM/dd/yyyy in Locale.US, earliest first, and treats a
     * pair with a null event as equal. Because parsed dates are compared rather than text, a
     * December date of one year sorts before a January date of the next, even though "12" is
     * greater than "01" as text.
     */
    public static final class StartDateComparator implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            try {
                Event event = (Event) o;
                Event event2 = (Event) o1;
                int iCompareTo = 0;
                if (event != null && event2 != null) {
                    // A new formatter on every call keeps compare free of shared SimpleDateFormat
                    // state, which is not thread-safe.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    iCompareTo = simpleDateFormat.parse(event.startDate).compareTo(simpleDateFormat.parse(event2.startDate));
                }
                return iCompareTo;
            } catch (Throwable throwable) {
                // Rethrows the checked ParseException unchanged, so a sort using this comparator
                // stops with it even though compare declares no checked exception.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked parse failure without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Works like StartDateComparator but on endDate, with the same null handling and the same
     * rethrow of a date that does not parse.
     */
    public static final class EndDateComparator implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            try {
                Event event = (Event) o;
                Event event2 = (Event) o1;
                int iCompareTo = 0;
                if (event != null && event2 != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    iCompareTo = simpleDateFormat.parse(event.endDate).compareTo(simpleDateFormat.parse(event2.endDate));
                }
                return iCompareTo;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows a checked parse failure without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }


    /**
     * Orders events by manufacturer with String.compareTo, which is case-sensitive, so every
     * uppercase letter sorts before every lowercase one; a pair with a null event compares equal.
     */
    public static final class ManufacturerComparator implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            Event event = (Event) o;
            Event event2 = (Event) o1;
            int iCompareTo = 0;
            if (event != null && event2 != null) {
                iCompareTo = event.manufacturer.compareTo(event2.manufacturer);
            }
            return iCompareTo;
        }


    }

    /**
     * Renders the list for the selected tab: UPCOMING and ACTIVE show rcvDREvents and hide
     * pastLayout, any other tab does the reverse and fills listPast. rcvDREvents and pastLayout
     * are used without a null check, so this must only be called while the view exists.
     */
    public final void showEvents(List<Event> list) {
        if (this.selectedTab == DREventType.ACTIVE || this.selectedTab == DREventType.UPCOMING) {

            RecyclerView rcvDREvents = (RecyclerView) findViewCached(R.id.rcvDREvents);
            rcvDREvents.setVisibility(View.VISIBLE);

            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.pastLayout);
            linearLayout.setVisibility(View.GONE);
            // The adapter is rebuilt for a non-empty list and cleared for an empty one.
            if (list.size() > 0) {
                ArrayList<ListItem> listItems = new ArrayList<>();
                for (Event event : list) {
                    // Each row also carries selectedTab as it is at build time; createAdapterItems
                    // reads the same field, so the registered delegate matches the rows built
                    // here.
                    listItems.add(new EventDelegate.UpcomingModule.UpcomingModuleData(event, this.selectedTab));
                }
                RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.rcvDREvents);
                if (recyclerView2 != null) {
                    recyclerView2.setAdapter(new DelegateAdapter(listItems, createAdapterItems()));
                }
            } else {
                // Clearing the adapter keeps the rows of a previously loaded tab from staying on
                // screen.
                rcvDREvents.setAdapter(null);
            }
        } else {

            RecyclerView rcvDREvents = (RecyclerView) findViewCached(R.id.rcvDREvents);
            rcvDREvents.setVisibility(View.GONE);

            LinearLayout pastLayout = (LinearLayout) findViewCached(R.id.pastLayout);
            pastLayout.setVisibility(View.VISIBLE);

            if (list.size() > 0) {
                ArrayList<ListItem> listItems = new ArrayList<>();

                for (Event event : list) {
                    // Past rows carry only the event, unlike the current-event rows above.
                    listItems.add(new PastEventDelegate.PastEventModule.PastEventModuleData(event));
                }

                RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.listPast);
                if (recyclerView != null) {
                    recyclerView.setAdapter(new DelegateAdapter(listItems, createAdapterItems()));
                }
            } else {
                RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.listPast);
                if (recyclerView != null) {
                    recyclerView.setAdapter(null);
                }
            }
        }
    }

    /**
     * Builds the delegate registry for the current tab, registering one delegate under view type
     * 2: PastEventDelegate for any tab other than UPCOMING and ACTIVE, EventDelegate for those
     * two. Each delegate is given the activity; without an attached activity the registry is
     * returned empty.
     */
    public final ViewTypeRegistry<List<ListItem>> createAdapterItems() {
        DREventType dREventType = this.selectedTab;
        if (dREventType != DREventType.UPCOMING && dREventType != DREventType.ACTIVE) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();

            FragmentActivity activity = getActivity();
            if (activity != null) {
                viewTypeRegistry.addDelegate(2, new PastEventDelegate(new PastEventDelegate.PastEventClickListener() {
                    @Override
                    public void onEventClick(Event item) {
                        String manufacturer = item.manufacturer;
                        String model = item.endDate;
                        // licensePlateNumber goes through Integer.parseInt, so a null or
                        // non-numeric value throws NumberFormatException and the click never
                        // reaches navigation.
                        int iParseInt = Integer.parseInt(item.licensePlateNumber);
                        String eventId = item.eventId;
                        String countDown = item.countDown;
                        String optStatus = item.optStatus;
                        String duration = item.duration;
                        // The first, second and third parts of savingsData go into the payload as
                        // saved units, saved amount and incentive earned.
                        String savedUnits = (String) item.savingsData.getFirst();
                        String savedAmount = (String) item.savingsData.getSecond();
                        String incentiveEarned = (String) item.savingsData.getThird();

                        SavingsReport savingsReport = DrEventListFragment.this.summary;

                        // Each summary value falls back to "0" when summary, its nested
                        // yearlySaving or monthlySaving, or the field itself is null.
                        String str9 = savingsReport != null ? savingsReport.currentYearPassed : null;
                        if (str9 == null) {
                            str9 = "0";
                        }
                        String str10 = str9;

                        String str11 = savingsReport != null ? savingsReport.totalOptIn : null;
                        if (str11 == null) {
                            str11 = "0";
                        }
                        String str12 = str11;

                        String str13 = savingsReport != null ? savingsReport.totalOptOut : null;
                        if (str13 == null) {
                            str13 = "0";
                        }
                        String str14 = str13;

                        InfoItem infoItem = savingsReport != null ? savingsReport.yearlySaving : null;
                        String str15 = infoItem != null ? infoItem.title : null;
                        if (str15 == null) {
                            str15 = "0";
                        }
                        String str16 = str15;

                        InfoItem infoItem2 = savingsReport != null ? savingsReport.yearlySaving : null;
                        String str17 = infoItem2 != null ? infoItem2.detail : null;
                        if (str17 == null) {
                            str17 = "0";
                        }
                        String str18 = str17;

                        InfoItem infoItem3 = savingsReport != null ? savingsReport.yearlySaving : null;
                        String str19 = infoItem3 != null ? infoItem3.subTitle : null;
                        if (str19 == null) {
                            str19 = "0";
                        }
                        String str20 = str19;

                        RatingConfig configRating = savingsReport != null ? savingsReport.monthlySaving : null;
                        String str21 = configRating != null ? configRating.ratingFileName : null;
                        if (str21 == null) {
                            str21 = "0";
                        }
                        String str22 = str21;

                        RatingConfig configRating2 = savingsReport != null ? savingsReport.monthlySaving : null;
                        String str23 = configRating2 != null ? configRating2.packageName : null;
                        if (str23 == null) {
                            str23 = "0";
                        }
                        String str24 = str23;

                        RatingConfig configRating3 = savingsReport != null ? savingsReport.monthlySaving : null;
                        String str25 = configRating3 != null ? configRating3.appVersion : null;
                        if (str25 == null) {
                            str25 = "0";
                        }
                        String str26 = str25;
                        // Navigation needs this listener; when it is null the click builds nothing
                        // and does nothing.
                        AnalyticsTracker fragmentCommListener = DrEventListFragment.this.getFragmentCommListener();
                        if (fragmentCommListener != null) {
                            Bundle bundle = new Bundle();
                            org.json.JSONObject jsonObject = new org.json.JSONObject();
                            jsonObject.put("EventID", eventId);
                            jsonObject.put("Manufacturer", manufacturer);
                            jsonObject.put("Model", model);
                            jsonObject.put("LicensePlateNumber", iParseInt);
                            jsonObject.put("CountDown", countDown);
                            jsonObject.put("optStatus", optStatus);
                            jsonObject.put("KEY_EVENT_DURATION", duration);
                            jsonObject.put("EVENTSAVINGDATA_SAVEDUNITS", savedUnits);
                            jsonObject.put("EVENTSAVINGDATA_SAVEDAMOUNT", savedAmount);
                            jsonObject.put("EVENTSAVINGDATA_INCENTIVEEARNED", incentiveEarned);
                            jsonObject.put("KEY_EVENT_CURRENTYEARPASSED", str10);
                            jsonObject.put("KEY_EVENT_TOTALOPTIN", str12);
                            jsonObject.put("KEY_EVENT_TOTALOPTOUT", str14);
                            jsonObject.put("KEY_EVENT_YEARLY_SAVEDUNITS", str16);
                            jsonObject.put("KEY_EVENT_YEARLY_SAVEDAMOUNT", str18);
                            jsonObject.put("KEY_EVENT_YEARLY_INCENTIVEEARNED", str20);
                            jsonObject.put("KEY_EVENT_MONTHLY_INCENTIVEEARNED", str22);
                            jsonObject.put("KEY_EVENT_MONTHLY_SAVEDAMOUNT", str24);
                            jsonObject.put("KEY_EVENT_MONTHLY_SAVEDUNITS", str26);
                            // The whole payload goes into the bundle as one JSON string under a
                            // single key before navigating to the DR_EVENT_DETAIL route.
                            String string = jsonObject.toString();
                            bundle.putString("com.pelnelio.scm.DR_EVENT", string);
                            fragmentCommListener.navigateTo("DR_EVENT_DETAIL", bundle);
                        }
                    }
                }, activity));

                return viewTypeRegistry;
            }
            return viewTypeRegistry;
        }
        ViewTypeRegistry viewTypeRegistry2 = new ViewTypeRegistry();
        // UPCOMING and ACTIVE rows share this EventDelegate, which reports opt-in choices and
        // cancels back to the fragment.
        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            viewTypeRegistry2.addDelegate(2, new EventDelegate(new EventDelegate.EventClickListener() {
                @Override
                public void onOptIn(String checked, Event event) {
                    // Stores the event and choice before posting, so a later CAMPAIGN_OPT_IN_OUT
                    // through handleEvent resends exactly this request.
                    DrEventListFragment fragment2 = DrEventListFragment.this;
                    fragment2.selectedEvent = event;
                    fragment2.selectedOptIn = checked;
                    fragment2.submitCampaignOptIn((checked), (event.eventId));
                }

                @Override
                public void onCancel() {

                    // Rebinds every row of the current list from its data; nothing is sent to the
                    // server on cancel.
                    RecyclerView rcvEvents = (RecyclerView) findViewCached(R.id.rcvDREvents);
                    if (rcvEvents != null) {
                        RecyclerView.Adapter adapter = rcvEvents.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();

                        }

                    }
                }
            }, activity2));

            return viewTypeRegistry2;
        }
        return viewTypeRegistry2;
    }

    /**
     * Hides the keyboard, then requests the data set whose code is "1"; selectTab and handleEvent
     * call it for ordinal 1.
     */
    public final void requestEvents() {
        dismissKeyboard();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        efficiencyViewModel.getDrGridData("1");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the view is gone; the fragment object may later get a new view,
        // which must be looked up afresh.
        this.viewCache86.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Adds the three tabs in order UPCOMING, ACTIVE, PREVIOUS, each titled, described and
        // tagged with its DREventType. The second argument of addTab selects the tab that matches
        // selectedTab, so a rebuilt view reopens the tab held in that field.
        TabLayout tabLayout = (TabLayout) findViewCached(R.id.tlDREvents);
        if (tabLayout != null) {
            com.google.android.material.tabs.TabLayout tabLayout2 = (com.google.android.material.tabs.TabLayout) findViewCached(R.id.tlDREvents);


            TabLayout.Tab tabStartDate = tabLayout2.newTab();
            DREventType dREventType = DREventType.UPCOMING;
            tabStartDate.setText(dREventType.getTitle());
            tabStartDate.setContentDescription(dREventType.getTitle());
            tabStartDate.setTag(dREventType);

            tabLayout.addTab(tabStartDate, this.selectedTab == dREventType);

        }
        TabLayout tabLayout2 = (TabLayout) findViewCached(R.id.tlDREvents);
        if (tabLayout2 != null) {
            com.google.android.material.tabs.TabLayout tabLayout4 = (com.google.android.material.tabs.TabLayout) findViewCached(R.id.tlDREvents);

            TabLayout.Tab tabEndDate = tabLayout4.newTab();
            DREventType dREventType2 = DREventType.ACTIVE;
            tabEndDate.setText(dREventType2.getTitle());
            tabEndDate.setContentDescription(dREventType2.getTitle());
            tabEndDate.setTag(dREventType2);

            tabLayout2.addTab(tabEndDate, this.selectedTab == dREventType2);

        }
        TabLayout tabLayout3 = (TabLayout) findViewCached(R.id.tlDREvents);
        if (tabLayout3 != null) {
            com.google.android.material.tabs.TabLayout tabLayout6 = (com.google.android.material.tabs.TabLayout) findViewCached(R.id.tlDREvents);

            TabLayout.Tab tabEnergy = tabLayout6.newTab();
            DREventType dREventType3 = DREventType.PREVIOUS;
            tabEnergy.setText(dREventType3.getTitle());
            tabEnergy.setContentDescription(dREventType3.getTitle());
            tabEnergy.setTag(dREventType3);
            tabLayout3.addTab(tabEnergy, (this.selectedTab == dREventType3));

        }
        TabLayout tabLayout5 = (TabLayout) findViewCached(R.id.tlDREvents);
        if (tabLayout5 != null) {
            // Styling runs after all three tabs are added, so it applies to the finished tab row.
            StringHelpersKt.styleTabLayout(tabLayout5);
        }


        // Both lists get the same setup: fixed size, a vertical LinearLayoutManager, the default
        // item animator and a spacing decoration from margin_8dp. Adding the decoration here does
        // not stack across rebuilds, since each onViewCreated works on a newly inflated
        // RecyclerView.
        RecyclerView rcvEvents = (RecyclerView) findViewCached(R.id.rcvDREvents);
        if (rcvEvents != null) {
            rcvEvents.setHasFixedSize(true);
        }
        RecyclerView rcvEvents2 = (RecyclerView) findViewCached(R.id.rcvDREvents);
        if (rcvEvents2 != null) {
            rcvEvents2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcvEvents3 = (RecyclerView) findViewCached(R.id.rcvDREvents);
        if (rcvEvents3 != null) {
            ChooserUtils.setDefaultItemAnimator(rcvEvents3);
        }

        RecyclerView rcvEvents4 = (RecyclerView) findViewCached(R.id.rcvDREvents);
        if (rcvEvents4 != null) {
            rcvEvents4.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_8dp), 0, 2));
        }

        RecyclerView listPast = (RecyclerView) findViewCached(R.id.listPast);
        if (listPast != null) {
            listPast.setHasFixedSize(true);
        }
        RecyclerView listPast2 = (RecyclerView) findViewCached(R.id.listPast);
        if (listPast2 != null) {
            listPast2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView listPast3 = (RecyclerView) findViewCached(R.id.listPast);
        if (listPast3 != null) {
            ChooserUtils.setDefaultItemAnimator(listPast3);
        }

        RecyclerView listPast4 = (RecyclerView) findViewCached(R.id.listPast);
        if (listPast4 != null) {
            listPast4.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_8dp), 0, 2));
        }


        com.google.android.material.tabs.TabLayout tabLayout7 = (com.google.android.material.tabs.TabLayout) findViewCached(R.id.tlDREvents);
        if (tabLayout7 != null) {
            // Attached only after the tabs exist, so the selection made while adding them triggers
            // no request. The initial load comes from selectTab below instead.
            TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
            tabLayout7.addOnTabSelectedListener(tabSelectionListener);
        }
        // Loads the code of whichever tab was selected when the view was built.
        selectTab(this, this.selectedTab);
    }

    /**
     * Posts an opt-in or opt-out form for one event id after hiding the keyboard. AccountNumber
     * and UserID come from the selected account and become empty strings when there is no account
     * or the value is null; optin is sent unchanged as HasOptedInEvent.
     */
    public final void submitCampaignOptIn(String optin, String id) {

        dismissKeyboard();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        ApiHelper dataSourceHelper = efficiencyViewModel.getApiHelper();

        HashMap hashMap = new HashMap();
        AppHelpers.Helper appHelpers = AppHelpers.INSTANCE;
        AccountInfo accountInfo = appHelpers.getSelectedAccount();
        String userId = "";
        String accountNo;
        if (accountInfo == null || (accountNo = accountInfo.getAccountNumber()) == null) {
            accountNo = "";
        }
        hashMap.put("AccountNumber", accountNo);
        AccountInfo selectedAccount1 = appHelpers.getSelectedAccount();
        if (selectedAccount1 != null) {
            String str2 = selectedAccount1.getUserId();
            if (str2 != null) {
                userId = str2;
            }
        }
        hashMap.put("UserID", userId);
        hashMap.put("CampaignEventId", id);
        hashMap.put("HasOptedInEvent", optin);


        // The request tag CAMPAIGN_OPT_IN_OUT is the same string handleEvent checks before
        // resending the stored opt-in.
        BaseApi.sendPostForm(dataSourceHelper, "DR/DREventOptInOptout", "CAMPAIGN_OPT_IN_OUT", hashMap,
                null, null, false, false, 0, null, false, 1016, null);
    }

    /** The sort picked on the sort sheet (1 A-Z, 2 Z-A, 3 newest first, 4 oldest first). */
    public final int getSortType() {
        return this.selectedPosition;
    }

    /** The tab whose events are shown. */
    public final DREventType getEventType() {
        return this.selectedTab;
    }
}
