/*
 * Shows the user's messages in tabs (always the inbox, plus sent, starred and trash when their
 * features are on) over one paged RecyclerView. Choosing or reselecting a tab, an OK result from
 * the filter screen, and an app event of type 5 all go through switchNotificationType, which
 * resets paging and the lists and then calls loadMessages. loadMessages builds the request
 * parameters and sends a GET_NOTIFICATIONS request through the view model's repository. The items
 * list is the DelegateAdapter's data, so changes made to it here are followed by adapter
 * notifications. Views are looked up through a per-view cache that is emptied when the view is
 * destroyed.
 */
package app.messagedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;
import app.api2.BaseApi;
import app.address.ChooserUtils;
import app.success.ResourceUtils;
import app.mediapicker.CommonHelpers;
import app.query.DbActionTask;
import app.account2.AccountInfo;
import app.clicks2.MessageAdapter;
import app.notification.MessageCategoryList;
import app.notification.NotificationMessage;
import app.notifications.NotificationViewModel;
import app.notification2.AttachmentUploader;
import app.billing4.ActionClickListener;
import app.payment.review.LoadMoreAdapter;
import app.demandresponse.ObserverDispatcher2;
import app.observers.ObserverDispatcher;
import userprofile.UserInfo;
import account.session.AppHelpers;
import account.session.ModuleMenu;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import dc.BrandInfo;
import app.common.TypeListHelper;
import account.session.AppHelpers;
import events.EventBus;
import events.EventListener;
import events.AppEvent;
import app.decoration.SpacingItemDecoration2;
import logging.ErrorLogger;
import app.listeners.RefreshListenerAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class MessagesFragment extends BaseFragment {
    public static final int INITIAL_TAB = 0;
    public static final int DEFAULT_PAGE = 0;
    /**
     * Message type of the current tab. Its key, such as MESSAGE_INBOX, chooses the placeholder id,
     * the header icons and the save icon, and it is saved across recreation.
     */
    public BrandInfo selectedType;
    /**
     * Count of pages already requested; loadMessages asks for pageIndex + 1, and
     * switchNotificationType sets it back to 0.
     */
    public int pageIndex;
    public long lastTimestamp;
    public NotificationViewModel viewModel;
    /**
     * Category filter returned by the filter screen; only the inbox tab reads it, when it chooses
     * the placeholder id.
     */
    public MessageCategoryList filter;
    /**
     * Views found by id in the current view hierarchy, kept until onDestroyView clears them.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public boolean shouldReset = true;
    /**
     * Rows shown by the list. This same list is handed to the DelegateAdapter, so any change to it
     * must be followed by an adapter notify call.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Messages loaded for the current tab; updateToggleState compares its size with selectedItems
     * to label the toggle button.
     */
    public ArrayList<NotificationMessage> allMessages = new ArrayList<>();
    public ArrayList<NotificationMessage> selectedItems = new ArrayList<>(0);
    public String currentFilter = "none";
    /**
     * Reloads the current tab from its first page when an app event of type 5 arrives; it is
     * subscribed in onAttach.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent appEvent) {
            if (appEvent.type == 5) {
                switchNotificationType(selectedType);
            }
        }
    };
    /**
     * Built once on first use from FallbackHolderFactory, so the same object is appended to items
     * and later found again by items.contains.
     */
    public final Lazy<Object> headerItem = LazyKt.lazy(FallbackHolderFactory.INSTANCE);
    /**
     * Reselecting a tab and selecting a new one both reload that tab's type; unselecting does
     * nothing.
     */
    public final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Object tag = tab != null ? tab.getTag() : null;
            // Tabs carry their BrandInfo as their tag (set in onViewCreated), so a tab without one
            // is ignored.
            BrandInfo notificationType = tag instanceof BrandInfo ? (BrandInfo) tag : null;
            if (notificationType != null) {
                switchNotificationType(notificationType);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Object tag = tab != null ? tab.getTag() : null;
            BrandInfo notificationType = tag instanceof BrandInfo ? (BrandInfo) tag : null;
            if (notificationType != null) {
                switchNotificationType(notificationType);
            }
            // Unlike reselection, a new selection also rebuilds the toolbar header.
            showHeader();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}
    };
    /**
     * Message row adapter, which also holds displayMode. Mode 1 gives the titled header; any other
     * value gives the selection-count header, and mode 2 shows the selection options.
     */
    public final Lazy<MessageAdapter> filterState;
    public final Lazy<MessageItemListener> helper;

    public MessagesFragment() {
        // filterState reads helper, which is only assigned below. This works because both are
        // lazy: helper is read only when the adapter is first requested, after the constructor has
        // finished.
        filterState = LazyKt.lazy(new Function0<MessageAdapter>() {
            @Override
            public MessageAdapter invoke() {
                return new MessageAdapter((MessageAdapter.MessageActionListener) helper.getValue());
            }
        });
        helper = LazyKt.lazy(new Function0<MessageItemListener>() {
            @Override
            public MessageItemListener invoke() {
                return new MessageItemListener(MessagesFragment.this);
            }
        });
    }

    /**
     * Labels the toggle "Deselect All" when every loaded message is selected, e.g. 10 of 10, and
     * "Select All" otherwise, e.g. 7 of 10. With both lists empty, 0 == 0 also gives "Deselect
     * All".
     */
    public final void updateToggleState() {
        boolean isAllSelected = selectedItems.size() == allMessages.size();
        Button btnToggle = (SCMButton) findCachedView(R.id.btnToggleSelection);
        if (btnToggle != null) {
            btnToggle.setText(isAllSelected ? "Deselect All" : "Select All");
        }
        TextView icSave = (IconTextView) findCachedView(R.id.icSave);
        if (icSave != null) {
            // The trash tab shows scm_back_icon on the save icon; every other tab shows
            // scm_star_blank.
            icSave.setText(getString(Objects.equals(selectedType.key, "MESSAGE_TRASH") ? R.string.scm_back_icon
                    : R.string.scm_star_blank));
        }
    }

    @Override
    public ToolbarData createHeader() {
        ToolbarData header;
        // Normal mode: a titled inbox header, with an extra filter icon only on the inbox tab.
        if (getFilterState().displayMode == 1) {
            ArrayList<ToolbarRightIcon> icons = new ArrayList<>();
            if (Objects.equals(selectedType.key, "MESSAGE_INBOX")) {
                icons.add(new ToolbarRightIcon(ResourceUtils.getIcon(R.string.scm_sort,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new MessageMenuListener(this, 2), 1,
                        getLocalizedString(R.string.ML_Filter), CommonHelpers.getIntegerResource(R.integer.int_25)));
            }
            header = BaseFragment.buildTitledHeader$default(this, ModuleMenu.INSTANCE.getModuleTitle("INBOX"), icons,
                    false, 4, null);
            header.margin = 0.0F;
        } else {
            // Selection mode: a back header titled with the selection count, plus a cancel icon.
            // For example, 3 selected messages give "3 " followed by the localized ML_Msg_Selected
            // text.
            header = BaseFragment.buildHeaderWithBack(this,
                    selectedItems.size() + " " + getLocalizedString(R.string.ML_Msg_Selected), null, null, false, 14,
                    null);
            header.addIcon(ResourceUtils.getIcon(R.string.scm_cross_icon,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new MessageMenuListener(this, 0), 1,
                    getLocalizedString(R.string.ML_OTP_Btn_Cancel), CommonHelpers.getIntegerResource(R.integer.int_20));
            header.hasRightIcon = false;
            header.margin = 0.0F;
        }
        return header;
    }

    @Override
    public void setObservers() {
        // All three observers are bound to this fragment's lifecycle, so LiveData delivers to them
        // only while it is started and drops them when it is destroyed.
        viewModel.notificationsData.observe(this, new ObserverDispatcher2(this, 14));
        viewModel.updateData.observe(this, new ObserverDispatcher(this, 18));
        viewModel.resultData.observe(this, new app.demandresponse.ObserverDispatcher(this, 13));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1005 is handled. The returned filter replaces the old one
        // (null when no intent comes back), and the current tab reloads from page one.
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            filter = data != null ? (MessageCategoryList) data.getParcelableExtra("com.pelnelio.scm.FILTER") : null;
            switchNotificationType(selectedType);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers eventListener for events of type 5 while the fragment is attached.
        EventBus.subscribe(5, this, eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messaging, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; clearing them makes later lookups
        // find the views of the next hierarchy.
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unsubscribe(0, eventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the tab key is saved; onViewCreated rebuilds the BrandInfo from it.
        outState.putString("com.pelnelio.scm.MODULE_ID", selectedType.key);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("com.pelnelio.scm.MODULE_ID")) {
            String moduleId = savedInstanceState.getString("com.pelnelio.scm.MODULE_ID", "NONE");
            // The restored key replaces any type held before recreation and then goes through the
            // same offered-types check below; an absent value becomes "NONE".
            selectedType = new BrandInfo(moduleId);
        }
        // The new-message button is hidden, but it still gets its click action below.
        SCMButton btnNewMessage = (SCMButton) findCachedView(R.id.btnNewMessage);
        if (btnNewMessage != null) {
            StringHelpersKt.hide(btnNewMessage);
        }
        SCMButton buttonNewMessage = (SCMButton) findCachedView(R.id.btnNewMessage);
        if (buttonNewMessage != null) {
            buttonNewMessage.setOnClickListener(ActionClickListener.messageAction);
        }
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.srlMessages);
        if (refreshLayout != null) {
            ThemeHelper theme = ThemeHelper.INSTANCE;
            // The refresh spinner cycles through the theme, button and theme colours.
            refreshLayout.setColorSchemeColors(
                    Color.parseColor(theme.loadThemeColor()),
                    Color.parseColor(theme.loadButtonColor()),
                    Color.parseColor(theme.loadThemeColor()));
        }
        SwipeRefreshLayout srlMessages = (SwipeRefreshLayout) findCachedView(R.id.srlMessages);
        if (srlMessages != null) {
            srlMessages.setOnRefreshListener(new RefreshListenerAdapter(this, 15));
        }
        SCMButton selectAllBtn = (SCMButton) findCachedView(R.id.btnToggleSelection);
        if (selectAllBtn != null) {
            selectAllBtn.setOnClickListener(new SelectAllOrTrashListener(this, 0));
        }
        IconTextView saveBtn = (IconTextView) findCachedView(R.id.icSave);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(new SaveSelectionListener(this, 0));
        }
        IconTextView deleteBtn = (IconTextView) findCachedView(R.id.icDelete);
        if (deleteBtn != null) {
            deleteBtn.setOnClickListener(new MessageMenuListener(this, 1));
        }
        // Sets up the message list: fixed size, a vertical linear layout, the default animator,
        // spacing decoration, the delegate adapter and the load-more scroll listener.
        RecyclerView messagesList = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (messagesList != null) {
            messagesList.setHasFixedSize(true);
        }
        RecyclerView rcvMessages = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (rcvMessages != null) {
            rcvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcvMessages1 = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (rcvMessages1 != null) {
            ChooserUtils.setDefaultItemAnimator(rcvMessages1);
        }
        RecyclerView rcvMessages2 = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (rcvMessages2 != null) {
            int spacing = (int) ResourceUtils.getDimen(R.dimen.horizontal_vertical_cell_spacing);
            rcvMessages2.addItemDecoration(new SpacingItemDecoration2(spacing, 0, 2));
        }
        RecyclerView rcvMessages3 = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (rcvMessages3 != null) {
            // Row type 1 is drawn by the message adapter and type 2 by LoadMoreAdapter; both draw
            // from items.
            ViewTypeRegistry registry = new ViewTypeRegistry<>();
            registry.addDelegate(1, getFilterState());
            registry.addDelegate(2, new LoadMoreAdapter());
            rcvMessages3.setAdapter(new DelegateAdapter(items, registry));
        }
        RecyclerView rcvMessages4 = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (rcvMessages4 != null) {
            rcvMessages4.addOnScrollListener(new LoadMoreScrollListener(this));
        }
        // The inbox is always the first type. Sent, starred and trash are offered to
        // TypeListHelper only when their feature flag is on.
        ArrayList<BrandInfo> types = new ArrayList<>();
        types.add(new BrandInfo("MESSAGE_INBOX"));
        if (AppHelpers.isEnabled("Notification.Sent")) {
            TypeListHelper.addIfEnabled("MESSAGE_SENT", types);
        }
        if (AppHelpers.isEnabled("Notification.Saved")) {
            TypeListHelper.addIfEnabled("MESSAGE_STARRED", types);
        }
        if (AppHelpers.isEnabled("Notification.Trash")) {
            TypeListHelper.addIfEnabled("MESSAGE_TRASH", types);
        }
        // types always holds the inbox, so this guard passes and selectedType ends up non-null: it
        // keeps the restored type if that key is still offered, and otherwise falls back to the
        // inbox.
        if (types.size() > 0) {
            if (selectedType != null) {
                // Fall back to the first type when the restored one is no longer offered
                if (types.stream()
                        .filter(type -> Objects.equals(type.key, selectedType.key))
                        .findFirst()
                        .orElse(null) == null) {
                    selectedType = CollectionsKt.first(types);
                }
            } else {
                selectedType = CollectionsKt.first(types);
            }
        }
        // Each type becomes a tab tagged with its BrandInfo and labelled with its label; the tab
        // whose key matches selectedType is selected.
        for (BrandInfo type : types) {
            TabLayout tlMessageType2 = (TabLayout) findCachedView(R.id.tlMessageType);
            TabLayout.Tab newTab;
            if (tlMessageType2 != null) {
                newTab = tlMessageType2.newTab();
                newTab.setText(type.label);
                newTab.setContentDescription(type.label);
                newTab.setTag(type);
            } else {
                newTab = null;
            }
            if (newTab != null) {
                TabLayout tlMessageType3 = (TabLayout) findCachedView(R.id.tlMessageType);
                if (tlMessageType3 != null) {
                    tlMessageType3.addTab(newTab);
                }
                if (Objects.equals(type.key, selectedType.key)) {
                    newTab.select();
                }
            }
        }
        TabLayout tlMessageType4 = (TabLayout) findCachedView(R.id.tlMessageType);
        if (tlMessageType4 != null) {
            StringHelpersKt.styleTabLayout(tlMessageType4);
        }
        // The listener is attached only after the tabs are built and selected, so building them
        // triggers no reload; the one initial load is the call at the end.
        TabLayout tlMessageType = (TabLayout) findCachedView(R.id.tlMessageType);
        if (tlMessageType != null) {
            tlMessageType.addOnTabSelectedListener(tabSelectedListener);
        }
        // More than three tabs scroll; three or fewer use mode 1, which is TabLayout's fixed mode.
        if (types.size() > 3) {
            TabLayout tlMessageType5 = (TabLayout) findCachedView(R.id.tlMessageType);
            if (tlMessageType5 != null) {
                tlMessageType5.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        } else {
            TabLayout tlMessageType5 = (TabLayout) findCachedView(R.id.tlMessageType);
            if (tlMessageType5 != null) {
                tlMessageType5.setTabMode(1);
            }
        }
        // The first load for the chosen tab, starting from page one.
        switchNotificationType(selectedType);
    }

    /**
     * Blocks the calling thread three times on DbActionTask, each run on its own single-thread
     * executor; calling shutdown right after submit lets each thread end when its task is done. If
     * the first run fails or is interrupted, it is logged, the result counts as null, and nothing
     * is requested.
     */
    public final void loadMessages() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(DbActionTask.INSTANCE);
        service.shutdown();
        Object info;
        try {
            info = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            info = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            info = null;
        }
        if (info != null) {
            String messageType = selectedType.key;
            // The placeholder id sent to the server is 11 by default and for MESSAGE_ALL, and a
            // fixed id for each other known type.
            int placeHolderTypeId = 11;
            switch (messageType) {
                case "MESSAGE_STARRED":
                    placeHolderTypeId = 10;
                    break;
                case "MESSAGE_INBOX":
                    // The inbox uses the first filter category's id when a filter is set and its
                    // category list is not an empty list; otherwise it uses 7.
                    if (filter != null && !(filter.categories != null && filter.categories.isEmpty())) {
                        placeHolderTypeId = CollectionsKt.first(filter.categories).categoryId;
                    } else {
                        placeHolderTypeId = 7;
                    }
                    break;
                case "MESSAGE_TRASH":
                    placeHolderTypeId = 9;
                    break;
                case "BILLING":
                    placeHolderTypeId = 4;
                    break;
                case "MESSAGE_SENT":
                    placeHolderTypeId = 8;
                    break;
                case "MESSAGE_ALL":
                    break;
                default:
                    break;
            }
            shouldReset = true;
            SCMTextView tvNoData = (SCMTextView) findCachedView(R.id.tvNoData);
            // Any "no data" text is hidden before the new page is requested.
            if (tvNoData != null) {
                StringHelpersKt.hide(tvNoData);
            }
            // On the first page the keyboard is dismissed. On later pages the shared load-more
            // item is appended once at the end; with 10 rows, for example, it goes in at position
            // 10 and the adapter is told of that single insert.
            if (pageIndex == 0) {
                dismissKeyboard();
            } else if (!items.contains(getHeaderItem())) {
                items.add(getHeaderItem());
                RecyclerView rcvMessages = (RecyclerView) findCachedView(R.id.rcvMessages);
                if (rcvMessages != null) {
                    RecyclerView.Adapter adapter = rcvMessages.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemInserted(items.size() - 1);
                    }
                }
            }
            // pageIndex counts pages already loaded, so the next page is pageIndex + 1: a fresh
            // tab (pageIndex 0) asks for PageIndex "1".
            int nextPage = pageIndex + 1;
            AttachmentUploader repository = viewModel.getRepository();
            HashMap<String, String> params = new HashMap<>();
            // Adds the language code under LanguageCode and returns the user, whose id becomes
            // UserID, or an empty string when there is no user or id.
            UserInfo user = ResourceUtils.putLanguageCodeAndGetUser(AppHelpers.INSTANCE, params, "LanguageCode");
            String userId;
            if (user == null || (userId = user.getUserId()) == null) {
                userId = "";
            }
            params.put("UserID", userId);
            // Each page asks for 10 messages.
            params.put("PageSize", "10");
            ExecutorService timeService = Executors.newSingleThreadExecutor();
            Future timeFuture = timeService.submit(DbActionTask.INSTANCE);
            timeService.shutdown();
            Object timeResult;
            try {
                timeResult = timeFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                timeResult = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                timeResult = null;
            }
            // The second DbActionTask result is read as UserInfo; a missing result or offset is
            // sent as an empty TimeOffset.
            UserInfo timeInfo = (UserInfo) timeResult;
            String timeOffset;
            if (timeInfo == null || (timeOffset = timeInfo.timeOffset) == null) {
                timeOffset = "";
            }
            params.put("TimeOffset", timeOffset);
            ExecutorService accountService = Executors.newSingleThreadExecutor();
            Future accountFuture = accountService.submit(DbActionTask.INSTANCE);
            accountService.shutdown();
            Object accountResult = null;
            try {
                accountResult = accountFuture.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            String accountNumber = "";
            // The third result supplies AccountNumber, left empty when the result or its number is
            // missing.
            UserInfo accountInfo = (UserInfo) accountResult;
            if (accountInfo != null) {
                String number = accountInfo.accountNumber;
                if (number != null) {
                    accountNumber = number;
                }
            }
            params.put("AccountNumber", accountNumber);
            params.put("PlaceHolderID", String.valueOf(placeHolderTypeId));
            params.put("PageIndex", String.valueOf(nextPage));
            // Nothing is returned here; the request runs through the view model's repository under
            // the GET_NOTIFICATIONS tag.
            BaseApi.sendRequest$default(repository, "Notification/GetInboxMessages", "GET_NOTIFICATIONS", params, null,
                    null, false, false, 0, null, false, 1016, null);
        }
    }

    public final ListItem getHeaderItem() {
        return (ListItem) headerItem.getValue();
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it lives as long as the fragment, not the
        // activity.
        viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
    }

    public final MessageAdapter getFilterState() {
        return filterState.getValue();
    }

    public final void updateSelectionUi() {
        // Mode 2 shows the selection options card; the new-message button is hidden in either
        // mode.
        if (getFilterState().displayMode == 2) {
            CardView selectionOptionView = (CardView) findCachedView(R.id.cvSelectionOption);
            if (selectionOptionView != null) {
                StringHelpersKt.show(selectionOptionView);
            }
            SCMButton newMessageButton = (SCMButton) findCachedView(R.id.btnNewMessage);
            if (newMessageButton != null) {
                StringHelpersKt.hide(newMessageButton);
            }
        } else {
            CardView selectionOptionView = (CardView) findCachedView(R.id.cvSelectionOption);
            if (selectionOptionView != null) {
                StringHelpersKt.hide(selectionOptionView);
            }
            SCMButton newMessageButton = (SCMButton) findCachedView(R.id.btnNewMessage);
            if (newMessageButton != null) {
                StringHelpersKt.hide(newMessageButton);
            }
        }
    }

    /**
     * Resets paging and both lists, tells the adapter everything changed, and leaves selection
     * mode (refreshing the header and options) if it was on. Only then is type stored and page one
     * loaded, since loadMessages reads selectedType.
     */
    public final void switchNotificationType(BrandInfo type) {
        pageIndex = 0;
        lastTimestamp = 0L;
        items.clear();
        allMessages.clear();
        shouldReset = true;
        RecyclerView rcvMessages = (RecyclerView) findCachedView(R.id.rcvMessages);
        if (rcvMessages != null) {
            RecyclerView.Adapter adapter = rcvMessages.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (getFilterState().displayMode == 2) {
            getFilterState().displayMode = 1;
            showHeader();
            updateSelectionUi();
        }
        selectedType = type;
        loadMessages();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id, or finds it under the fragment's root view and caches it.
     * Only non-null results are cached, so an id missing from the layout is searched again on
     * every call; with no root view the result is null.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * The view with this id in the messages screen, looked up through the fragment's view cache.
     */
    public final View _$_findCachedViewById(int id) {
        return findCachedView(id);
    }
}
