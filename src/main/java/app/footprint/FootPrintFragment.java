/*
 * Hosts the footprint screen: a search row above a container that holds a map child and a list
 * child, each created on first use and afterwards switched by hide and show. setObservers
 * subscribes to three LiveData streams of FootprintViewModel and dereferences footPrintViewModel,
 * so initViewModel must run before it. onViewCreated wires the search field and icons, then starts
 * loadFootPrint, which asks LocationFinder for a location-settings check while no locations are
 * held. dispatchRequest re-runs the initial load or a search by request name, which is how the
 * retry listener repeats a failed call.
 */
package app.footprint;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.actions.ActionClickListener;

import callbacks.EventCallback;
import callbacks.FootPrintActionCallback;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;

import payment.ClickDispatcher;

import app.location2.LocationFinder;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ScmAlertDialog;

import runtime.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import app.location.LocationSnippet;
import app.location.SearchResults;

import navigation.BackPressHandler;

import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;

import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;

import account.session.Utility;

import footprint.FootprintViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FootPrintFragment extends BaseFragment implements FootPrintActionCallback, EventCallback {

    public static final int DEFAULT_MODE = 0;
    public static final int REQUEST_CODE = 0;

    /**
     * Copied into the header's hasRightIcon each time createHeader builds the toolbar.
     */
    public boolean isHeaderVisible = true;
    /**
     * Which child is shown: 1 for the map, 2 for the list; showFragment sets it and createHeader
     * reads it to pick the toolbar icon.
     */
    public int footPrintType = 1;

    /**
     * Loaded locations and type items; its locations decide whether loadFootPrint runs a settings
     * check, and both lists are passed as arguments to each newly created child.
     */
    public SearchResults footPrintResponse = new SearchResults();

    public ArrayList<LocationSnippet> locations = new ArrayList<>();
    /**
     * Coordinates sent with every GPS footprint request made in onEvent.
     */
    public double latitude = 28.0259;
    public double longitude = -82.5126;

    /**
     * Child fragments, null until showFragment first shows each one; afterwards the same instance
     * is shown again rather than replaced.
     */
    public FootPrintListFragment listFragment;
    public FootPrintMapFragment mapFragment;
    public FootprintViewModel footPrintViewModel;
    public ArrayList<OptionItem> filterOptions;

    public SearchResults searchResponse = new SearchResults();
    /**
     * Rebuilt on each loadFootPrint call made while attached to an activity.
     */
    public LocationFinder locationHelper;
    /**
     * Id-to-view cache behind findCachedView; emptied in onDestroyView so views of a destroyed
     * layout are not handed out afterwards.
     */
    public Map<Integer, View> viewCache4 = new LinkedHashMap<>();
    /**
     * Handles the search field's keyboard action; attached in onViewCreated.
     */
    public final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this, 0);
    public final Lazy textWatcher$delegate;
    public ArrayList<OptionItem> optionItems = new ArrayList<>();
    /**
     * Search results to push into the shown child; when empty, showFragment has the child refresh
     * its own data instead.
     */
    public final ArrayList<LocationSnippet> filteredLocations = new ArrayList<>();

    public FootPrintFragment() {
        super();
        // Creates the search field's text watcher on first use
        final class TextWatcherInitializer extends Lambda<Object> implements Function0<Object> {
            @Override
            public Object invoke() {
                return new SearchTextWatcher(FootPrintFragment.this);
            }

            TextWatcherInitializer() {
                super(0);
            }
        }
        textWatcher$delegate = Utility.lazy(new TextWatcherInitializer());
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the same instance is
        // returned across configuration changes.
        this.footPrintViewModel = new ViewModelProvider(this).get(FootprintViewModel.class);
    }

    @Override
    public void setObservers() {
        // Each stream is observed with this fragment as lifecycle owner, so updates are delivered
        // only while it is started and the observers are dropped when it is destroyed.
        footPrintViewModel.footprintData.observe(this, new LiveDataDispatcher(this, 29));
        footPrintViewModel.searchResults.observe(this, new DispatchingObserver(this, 26));
        footPrintViewModel.resultData.observe(this, new DispatchingObserver2(this, 24));
    }

    /**
     * The literal is compared against the argument, so a null or unknown name does nothing;
     * "GET_FOOTPRINT" reruns the load and "SEARCH_FOOTPRINT" searches the field's current text
     * again.
     */
    public final void dispatchRequest(String request) {
        if ("GET_FOOTPRINT".equals(request)) {
            loadFootPrint();
        } else {
            if ("SEARCH_FOOTPRINT".equals(request)) {
                searchFootPrint();
            }
        }
    }

    public final void searchFootPrint() {
        SCMEditText edtSearch = (SCMEditText) findCachedView(R.id.edtSearch);
        // Only an empty string is rejected below; text of spaces, such as two blanks, has length 2
        // and is sent as a search.
        String locationToSearch = String.valueOf(edtSearch != null ? edtSearch.getText() : null);
        if (locationToSearch.length() == 0) {
            // Empty input: a localized alert is shown and the keyboard hidden, and no request is
            // made.
            String message = getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE);
            FragmentActivity activity = getActivity();
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, null, null, null,
                    null, null, false, 0.0F, false, 0, false, 32764);
            FragmentActivity currentActivity = getActivity();
            if (currentActivity != null) {
                StringHelpersKt.hideKeyboardFromActivity(currentActivity, null, 1);
            }
        } else {
            showLoader();
            footPrintViewModel.searchFootprint(locationToSearch);
        }
    }

    public final void loadFootPrint() {
        // When detached from an activity the finder is not rebuilt, so the one from an earlier
        // call, or null, is used below.
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            locationHelper = new LocationFinder(activity);
        }

        Collection<LocationSnippet> responseLocations = footPrintResponse.locations;
        // No locations yet, so the finder checks location settings and reports to a
        // LocationSettingsListener on this fragment; a null finder skips this, and any exception
        // is printed, not rethrown.
        if (responseLocations == null || responseLocations.isEmpty()) {
            try {
                LocationFinder finder = locationHelper;
                if (finder != null) {
                    finder.requestSettingsCheck(new LocationSettingsListener(this));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Locations are already held, so no settings check is made.
            dismissDialog();
        }
    }

    @Override
    public ToolbarData createHeader() {
        AppHelpers.Helper helpers = AppHelpers.Companion;
        String title = helpers.getLocalizedResourceString(R.string.ML_FOOTPRINT);
        ArrayList actions = new ArrayList<>();
        helpers.getStringResource(R.string.scm_icon_bullet_list);
        // tag is a Ref shared with ActionClickListener, which therefore sees the value the branch
        // below stores in it.
        Ref.ObjectRef<String> tag = new Ref.ObjectRef<>();
        tag.element = helpers.getStringResource(R.string.scm_icon_bullet_list);
        String icon;
        // In list mode (2) the icon is the map-type glyph and the tag the bullet-list glyph; in
        // any other mode the two are swapped.
        if (footPrintType == 2) {
            icon = helpers.getStringResource(R.string.scm_map_type);
            tag.element = helpers.getStringResource(R.string.scm_icon_bullet_list);
        } else {
            icon = helpers.getStringResource(R.string.scm_icon_bullet_list);
            tag.element = helpers.getStringResource(R.string.scm_map_type);
        }

        String text = helpers.getStringResource(R.string.view_outage_in_list);
        int textColor = helpers.getColorValue(R.integer.int_20);
        ActionClickListener clickListener = new ActionClickListener(this, tag, 14);
        // The icon is built with the list-view label, then configure is given the tag glyph with
        // the map-view label, both in the int_20 colour.
        ToolbarRightIcon rightIcon = new ToolbarRightIcon(icon, clickListener, 1, text, textColor);
        ToolbarRightIcon.configure(rightIcon, tag.element, 1, helpers.getStringResource(R.string.view_footprint_in_map),
                helpers.getColorValue(R.integer.int_20), false, 16);
        actions.add(rightIcon);
        ToolbarData header = BaseFragment.buildTitledHeader$default(this, title, actions, false, 4, null);
        // Set after building, so the header's right-icon flag always matches isHeaderVisible.
        header.hasRightIcon = isHeaderVisible;
        return header;
    }

    @Override
    public void onEvent(int mapType, long locationId) {
        // The view model is given mapType plus one, e.g. 0 becomes 1, together with the stored
        // coordinates and the location id.
        footPrintViewModel.loadGpsFootprint(latitude, longitude, mapType + 1, locationId);
    }

    @Override
    public void hideSearchBar() {
        // Does nothing when the view is not created or has no such row.
        LinearLayout searchBar = (LinearLayout) this.findCachedView(R.id.llSearchAndIcon);
        if (searchBar != null) {
            StringHelpersKt.hide(searchBar);
        }
    }

    // Type 1 shows the map fragment, type 2 the list fragment
    public final void showFragment(int type) {
        footPrintType = type;
        // Shifts to zero-based: type 1 gives index 0 (map), type 2 index 1 (list); any other type
        // only stores footPrintType and hides the keyboard.
        int index = type - 1;
        if (index != 0) {
            if (index == 1) {
                FootPrintListFragment currentList = listFragment;
                // First switch to the list: the child is built with the current locations and
                // items as arguments, added to the container under a tag, and the map is hidden if
                // it exists.
                if (currentList == null) {
                    SearchResults response = footPrintResponse;
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("EXTRA_FOOTPRINT_DATA", response.locations);
                    bundle.putParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA", response.items);
                    FootPrintListFragment newListFragment = new FootPrintListFragment();
                    newListFragment.setArguments(bundle);
                    this.listFragment = newListFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FootPrintListFragment addedFragment = this.listFragment;
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.fragmentContainer, addedFragment, "FootPrintListFragment");
                    if (mapFragment != null) {
                        fragmentTransaction.hide(mapFragment);
                    }
                    fragmentManager.getFragments().isEmpty();
                    fragmentTransaction.commit();
                } else {
                    // Later switches hide the map and show the existing list, so the child keeps
                    // its state.
                    FootPrintMapFragment currentMap = mapFragment;
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    if (currentMap != null) {
                        fragmentTransaction.hide(currentMap);
                    }
                    fragmentTransaction.show(currentList);
                    fragmentTransaction.commit();
                }

                // commit runs later, so on a first switch the new child has no view yet;
                // updateList then only stores the locations, and the child's onViewCreated shows
                // them through refreshList.
                if (!filteredLocations.isEmpty()) {
                    if (listFragment != null) {
                        listFragment.updateList(filteredLocations);
                    }
                } else {
                    if (listFragment != null) {
                        listFragment.refreshList();
                    }
                }
            }
        } else {
            FootPrintMapFragment currentMap = mapFragment;
            // First switch to the map: built and added like the list, but with no other child
            // hidden.
            if (currentMap == null) {
                SearchResults response = footPrintResponse;
                FootPrintMapFragment newMapFragment = new FootPrintMapFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("EXTRA_FOOTPRINT_DATA", response.locations);
                bundle.putParcelableArrayList("EXTRA_FOOTPRINT_TYPE_DATA", response.items);
                newMapFragment.setArguments(bundle);
                this.mapFragment = newMapFragment;
                FragmentManager fragmentManager = getChildFragmentManager();
                FootPrintMapFragment addedFragment = this.mapFragment;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragmentContainer, addedFragment, "FootPrintMapFragment");
                fragmentManager.getFragments().isEmpty();
                fragmentTransaction.commit();
            } else {
                // Later switches hide the list, if any, and show the existing map.
                FootPrintListFragment currentList = listFragment;
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (currentList != null) {
                    fragmentTransaction.hide(currentList);
                }
                fragmentTransaction.show(currentMap);
                fragmentTransaction.commit();
            }

            // Non-empty search results are handed to the map; otherwise refreshMap is called.
            if (!filteredLocations.isEmpty()) {
                if (mapFragment != null) {
                    mapFragment.applySearchResults(filteredLocations);
                }
            } else {
                if (mapFragment != null) {
                    mapFragment.refreshMap();
                }
            }
        }

        // The keyboard is hidden after every switch, including for an unknown type.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            StringHelpersKt.hideKeyboardFromActivity(activity, null, 1);
        }
    }

    @Override
    public boolean isBackEnabled() {
        // Defers to the child found in the container; false when there is none or it is not a
        // BackPressHandler.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof BackPressHandler) {
            return ((BackPressHandler) fragment).isBackEnabled();
        }
        return false;
    }

    @Override
    public void clearViewCache() {
        viewCache4.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.footprint_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so views from the destroyed layout are not returned by
        // findCachedView for the next one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each control is hidden unless its feature flag is on.
        if (Utility.isFeatureEnabled("FootPrint.Type")) {
            ((IconTextView) this.findCachedView(R.id.iconFilter)).setVisibility(View.VISIBLE);
        } else {
            ((IconTextView) this.findCachedView(R.id.iconFilter)).setVisibility(View.GONE);
        }

        // Same rule for the search row.
        if (Utility.isFeatureEnabled("FootPrint.Search")) {
            this.findCachedView(R.id.layOutageSearch).setVisibility(View.VISIBLE);
        } else {
            this.findCachedView(R.id.layOutageSearch).setVisibility(View.GONE);
        }

        SCMEditText searchField = (SCMEditText) this.findCachedView(R.id.edtSearch);
        if (searchField != null) {
            searchField.setHint(this.getLocalizedString(R.string.ML_SEARCH_CITY_ZIPCODE));
        }

        searchField = (SCMEditText) this.findCachedView(R.id.edtSearch);
        if (searchField != null) {
            // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard shows a search action, which
            // editorActionListener handles.
            searchField.setImeOptions(3);
        }

        searchField = (SCMEditText) this.findCachedView(R.id.edtSearch);
        if (searchField != null) {
            searchField.setOnEditorActionListener(this.editorActionListener);
        }

        searchField = (SCMEditText) this.findCachedView(R.id.edtSearch);
        if (searchField != null) {
            // The watcher is created here, on the first getValue of the lazy holder.
            searchField.addTextChangedListener((TextWatcher) this.textWatcher$delegate.getValue());
        }

        IconTextView iconView = (IconTextView) this.findCachedView(R.id.iconFilter);
        if (iconView != null) {
            iconView.setOnClickListener(new FootPrintClickListener(this, 0));
        }

        iconView = (IconTextView) this.findCachedView(R.id.iconSearch);
        if (iconView != null) {
            iconView.setOnClickListener(new ClickDispatcher(this, 15));
        }

        // The initial load starts only after all listeners are attached.
        this.loadFootPrint();
    }

    // Looks up a view by id and caches it until the view is destroyed
    public View findCachedView(int id) {
        // A missing view is not cached, so a later call looks it up again; with no fragment view
        // at all, null is returned.
        Map<Integer, View> cache = this.viewCache4;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                }
            } else {
                view = null;
            }
        }

        return view;
    }

}
