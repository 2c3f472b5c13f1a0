/*
 * Shows two selectable user roles in a RecyclerView and tracks which one the user picks. The
 * initial role comes from the fragment arguments, and the lazily built UserRoleAdapter receives it
 * on first access. After that, the select listener keeps the fragment's selectedRole and the
 * adapter's selection in step and redraws the list on each pick. Views are looked up through an
 * id-keyed cache that is cleared along with the view. The Done label is translated from
 * LanguageCache; when the cache is empty it is filled on a background thread, and the label is
 * updated once loading ends.
 */
package address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import payment.ClickDispatcher;
import app.guestuser.UserRole;
import app.listeners.ViewClickDispatcher;
import app.roles.UserRoleAdapter;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import decoration.SpacingItemDecoration;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import runtime.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import tasks.LanguageLoadTask;
import runtime.Lazy;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class UserRoleFragment extends BaseFragment {
    public static final int NO_FLAGS;
    /**
     * Called by the adapter on a pick: it stores the role, copies it into the adapter's module
     * field and refreshes the whole list, so both the previous and the new selection redraw.
     */
    public final UserRoleAdapter.UserRoleSelectListener userRoleListener = new UserRoleAdapter.UserRoleSelectListener() {
        @Override
        public void onRoleSelected(UserRole userRole) {
            Intrinsics.checkNotNullParameter(userRole, "userRole");
            UserRoleFragment.this.selectedRole = userRole;
            ((UserRoleAdapter) UserRoleFragment.this.viewModel.getValue()).module = UserRoleFragment.this.selectedRole;
            // The list may not exist yet or may already be gone, so the lookup and its adapter are
            // null-checked.
            RecyclerView recyclerView = (RecyclerView) UserRoleFragment.this.findCachedView(R.id.rcvUserRole);
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Id-to-view cache used by findCachedView; it is emptied whenever the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public UserRole selectedRole;
    /**
     * Lazily created UserRoleAdapter, built once on the first getValue call.
     */
    public final Lazy viewModel;

    static {
        NO_FLAGS = 0;
    }

    public UserRoleFragment() {
        // Creates the role adapter on first access
        final class AdapterFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                UserRoleFragment fragment;
                // Captures selectedRole at creation time, so the first getValue must come after
                // onViewCreated reads the arguments, as it does when the adapter is registered.
                return new UserRoleAdapter((fragment = UserRoleFragment.this).userRoleListener, fragment.selectedRole);
            }

            public AdapterFactory() {
                super(0);
            }
        }
        this.viewModel = LazyKt.lazy(new AdapterFactory());
    }

    @Override
    public ToolbarData createHeader() {
        // When nested in a parent fragment this screen builds no header of its own; standalone, it
        // gets a back header titled with the select-role label.
        if (getParentFragment() != null) {
            return null;
        }
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_SELECT_ROLE), null, null, false, 14, null);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or else finds it in the current root and caches it.
     * Misses are not cached, so a view that appears later is still found; with no root view the
     * result is null.
     */
    public View findCachedView(int i) {
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(i)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initViewModel() {
    }

    public void inject() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_user_role, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed views, so a recreated view is searched afresh instead
        // of returning stale instances.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Pre-selects the role passed under the SELECTED_ROLE key; without arguments, no role is
        // selected.
        this.selectedRole = arguments != null ? (UserRole) arguments.getParcelable("com.pelnelio.scm.SELECTED_ROLE") : null;

        Button button = (SCMButton) findCachedView(R.id.btnNext);
        if (button != null) {
            String doneText = ChooserUtils.getLocalizedString(R.string.ML_Common_Done,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translations in the background while the cache is still empty
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                ExecutorService service = Executors.newSingleThreadExecutor();
                final Future future = service.submit(languageLoadTask);
                final Button target = button;
                final String key = doneText;
                // Queued behind the load task on the same single thread, so it starts only after
                // that task has finished.
                service.execute(() -> {
                    try {
                        // get() waits on the worker thread until the load task finishes. A
                        // failure is only logged.
                        future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // Text changes must happen on the UI thread, so the lookup and update are
                    // posted to the button; a blank result leaves the current label.
                    target.post(() -> {
                        String loaded = LanguageCache.translations.get(key);
                        if (!StringHelpersKt.isBlank(loaded)) {
                            target.setText(loaded);
                        }
                    });
                });
                // shutdown blocks new submissions but lets both queued tasks run, and the thread
                // ends afterwards.
                service.shutdown();
            }
            // Runs right away without waiting, so with an empty cache the untranslated label shows
            // until the posted update replaces it.
            String translated = LanguageCache.translations.get(doneText);
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                doneText = translated;
            }
            button.setText(doneText);
        }

        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickDispatcher(this, 29));
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ViewClickDispatcher(this, 22));
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvUserRole);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvUserRole);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvUserRole);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvUserRole);
        if (recyclerView4 != null) {
            // The spacing dimension is truncated to whole pixels by the int cast.
            int spacing = (int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing);
            recyclerView4.addItemDecoration(new SpacingItemDecoration(spacing, 0, 2));
        }

        // The list holds exactly two roles, ids 1 and 2, labelled from localized strings.
        ArrayList<ListItem> items = new ArrayList<>();
        String localizedString = getLocalizedString(R.string.ML_GUEST_USER);
        items.add(new UserRoleAdapter.UserRoleModule.UserRoleModuleData(new UserRole(1, localizedString, "")));
        String localizedString2 = getLocalizedString(R.string.ML_PROPERTY_MANAGER);
        items.add(new UserRoleAdapter.UserRoleModule.UserRoleModuleData(new UserRole(2, localizedString2, "")));

        RecyclerView recyclerView5 = (RecyclerView) findCachedView(R.id.rcvUserRole);
        if (recyclerView5 != null) {
            // The role adapter is registered under view type 2 and handed with the items to the
            // DelegateAdapter; in the shown code this getValue is the first access, so the adapter
            // is built with the selectedRole read above.
            ViewTypeRegistry registry = new ViewTypeRegistry<>();
            registry.register(2, (UserRoleAdapter) viewModel.getValue());
            recyclerView5.setAdapter(new DelegateAdapter(items, registry));
        }
    }
}
