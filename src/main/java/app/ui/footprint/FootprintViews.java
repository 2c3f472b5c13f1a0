/*
 * Looks up views of a footprint panel by id inside a given layout, and keeps the footprint count
 * text view in a public field.
 */
package app.ui.footprint;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;

public final class FootprintViews {
    public TextView footprintCount;

    public FootprintViews(Context context, View view, BottomSheetBehavior<View> behavior) {
        View outageCountView = view.findViewById(R.id.llOutageCount);
        // findViewById returns null when the layout has no view with this id, so footprintCount
        // can be null.
        footprintCount = view.findViewById(R.id.tvFootPrintCount);
        View locationTypeContainer = view.findViewById(R.id.llFootPrintLocationType);
        TextView locationTypeView = view.findViewById(R.id.tvLocationType);
    }
}
