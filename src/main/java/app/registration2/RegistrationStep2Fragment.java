/*
 * Registration sign-up screen that inflates its layout and, once the view exists, sets up input
 * controllers for the first name, last name, email, password and confirm-password fields. Views
 * are found through findCachedView, which caches lookups by id until the view hierarchy is
 * destroyed. Only the first-name controller is kept, in validator, and that field receives focus
 * and a focus accessibility event when the view is shown.
 */
package app.registration2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.LinkedHashMap;
import java.util.Map;

import app.form.InputFieldController;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationStep2Fragment extends BaseFragment {
    public static final int DEFAULT_ID = 0;

    /**
     * Maps view ids to views found under this fragment's root. Entries become stale once the view
     * is destroyed, so onDestroyView and clearViewCache empty the map.
     */
    public Map<Integer, View> viewCache;
    /**
     * Holds the controller of the first-name field; the other controllers are created and
     * configured but not stored.
     */
    public InputFieldController validator;

    public RegistrationStep2Fragment() {
        super();
        this.viewCache = new LinkedHashMap<Integer, View>();
    }

    @Override
    public ToolbarData createHeader() {
        // getLocalizedString(R.string.ML_BILLDASHBOARD_Navigation_SignUp)
        return BaseFragment.buildColoredHeader$default(
                this,
                getLocalizedString(R.string.ML_BILLDASHBOARD_Navigation_SignUp),
                false,
                null,
                6,
                null
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(R.layout.registration_step2_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView prevents a recreated view from getting views of the
        // old hierarchy back from the cache.
        this.viewCache.clear();
    }

    @Override
    public void initViewModel() {
        // no-op
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Setup input field controllers
        {
            FragmentActivity m = getActivity();
            // Requires the fragment to be attached; a null activity fails here with an exception
            // before any controller is built.
            Intrinsics.checkNotNull(m);

            ExSCMEditText field = (ExSCMEditText) this.findCachedView(R.id.eltFirstName);
            // A missing eltFirstName view makes findCachedView return null, which fails this check
            // with an exception.
            Intrinsics.checkNotNullExpressionValue(field, "eltFirstName");
            InputFieldController controller = new InputFieldController(m, field);
            controller.configureInputType(1, 1);
            this.validator = controller;
        }

        {
            FragmentActivity m = getActivity();
            Intrinsics.checkNotNull(m);

            ExSCMEditText field = (ExSCMEditText) this.findCachedView(R.id.eltLastName);
            Intrinsics.checkNotNullExpressionValue(field, "eltLastName");
            InputFieldController controller = new InputFieldController(m, field);
            controller.configureInputType(1, 1);
        }

        {
            FragmentActivity m = getActivity();
            Intrinsics.checkNotNull(m);

            ExSCMEditText field = (ExSCMEditText) this.findCachedView(R.id.eltEmail);
            Intrinsics.checkNotNullExpressionValue(field, "eltEmail");
            InputFieldController controller = new InputFieldController(m, field);
            controller.configureInputType(1, 1);
        }

        {
            FragmentActivity m = getActivity();
            Intrinsics.checkNotNull(m);

            ExSCMEditText field = (ExSCMEditText) this.findCachedView(R.id.eltPassword);
            Intrinsics.checkNotNullExpressionValue(field, "eltPassword");
            InputFieldController controller = new InputFieldController(m, field);
            // The password and confirm-password fields use a different first input-type argument
            // than the three text fields above.
            controller.configureInputType(5, 1);
        }

        {
            FragmentActivity m = getActivity();
            Intrinsics.checkNotNull(m);

            ExSCMEditText field = (ExSCMEditText) this.findCachedView(R.id.eltConfirmPassword);
            Intrinsics.checkNotNullExpressionValue(field, "eltConfirmPassword");
            InputFieldController controller = new InputFieldController(m, field);
            controller.configureInputType(5, 1);
        }

        InputFieldController v = this.validator;
        if (v != null) {
            // focus the first name field
            EditText editText = v.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }

        // AccessibilityEvent.TYPE_VIEW_FOCUSED
        InputFieldController v2 = this.validator;
        if (v2 != null) {
            EditText editText2 = v2.editText;
            if (editText2 != null) {
                editText2.sendAccessibilityEvent(8);
            }
        }
    }

    @Override
    public void setObservers() {
        // no-op
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view when present. Otherwise it searches the current root view and caches
     * only non-null results, so an id not yet present, or a call made before the view exists, is
     * searched again on the next call.
     */
    public View findCachedView(int id) {
        Integer key = id;
        View cached = this.viewCache.get(key);
        if (cached == null) {
            View root = this.getView();
            View view = root != null ? root.findViewById(id) : null;
            if (view != null) {
                this.viewCache.put(key, view);
                return view;
            } else {
                return null;
            }
        }
        return cached;
    }
}
