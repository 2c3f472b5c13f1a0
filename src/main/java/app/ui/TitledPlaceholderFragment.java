/*
 * Placeholder screen that shows the title passed in its arguments in a label and, when it is not
 * nested in another fragment, in a header with a back control.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.success.ResourceUtils;

public final class TitledPlaceholderFragment extends BaseFragment {
    /**
     * Views looked up by id, filled on demand in onViewCreated and emptied when the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String title = "";

    /**
     * A null bundle leaves only the title argument.
     */
    public static final TitledPlaceholderFragment newInstance(String title, Bundle bundle) {
        TitledPlaceholderFragment titledPlaceholderFragment = new TitledPlaceholderFragment();
        Bundle createBundle = ResourceUtils.createBundle("com.pelnelio.scm.TITLE", title);
        // Extra arguments are added after the title, so a "com.pelnelio.scm.TITLE" key in them
        // overrides the given title.
        if (bundle != null) {
            createBundle.putAll(bundle);
        }
        titledPlaceholderFragment.setArguments(createBundle);
        return titledPlaceholderFragment;
    }

    @Override
    public ToolbarData createHeader() {
        Fragment parentFragment = getParentFragment();
        // A nested instance returns null and builds no header of its own.
        if (parentFragment == null) {
            String string;
            Bundle arguments = getArguments();
            return BaseFragment.buildHeaderWithBack$default(this, (arguments == null || (string = arguments.getString("com.pelnelio.scm.TITLE", "")) == null) ? "" : string, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(com.pelnelio.nisource.R.layout.fragment_placeholder, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // A missing title argument becomes an empty string.
        String string = arguments == null ? null : arguments.getString("com.pelnelio.scm.TITLE", "");
        if (string == null) {
            string = "";
        }
        this.title = string;
        Map<Integer, View> map = this.viewCache;
        // The label is looked up in the cache first and then in the view tree; a view found there
        // is cached for later calls.
        View label = map.get(com.pelnelio.nisource.R.id.tvLabel);
        if (label == null) {
            View root = getView();
            if (root != null) {
                label = root.findViewById(com.pelnelio.nisource.R.id.tvLabel);
                if (label != null) {
                    map.put(com.pelnelio.nisource.R.id.tvLabel, label);
                }
            }
        }
        // The cast requires tvLabel to be an SCMTextView, and without that view no title is set.
        TextView labelView = (SCMTextView) label;
        if (labelView != null) {
            labelView.setText(this.title);
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Both loading callbacks are empty, so loading requests have no visible effect here.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
