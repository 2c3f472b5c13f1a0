package app.mediapicker;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base fragment that keeps a per-view cache of looked-up views and emptying it whenever the view
 * hierarchy is destroyed.
 */
public abstract class BaseViewFragment extends Fragment {
    public Map<Integer, View> viewCache;

    public BaseViewFragment() {
        super();
        viewCache = new LinkedHashMap();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Runs after super so subclasses see the updated configuration.
        onConfigurationUpdated();
    }

    public abstract void onConfigurationUpdated();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so none outlive the destroyed hierarchy.
        clearViews();
    }

    public void clearViews() {
        viewCache.clear();
    }

    /**
     * The view with this id in the fragment's layout, looked up once and cached; null before the
     * view exists or when the id is absent.
     */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }
}
