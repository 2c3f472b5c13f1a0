/*
 * Runs in two phases. OptionPickerBuilder gathers the title, done text, style, options and initial
 * selection; its show method packs the parcelable parts into arguments and sets the listener and
 * resultHandler directly on a new OptionPicker. On view creation the picker reads the arguments
 * back, builds the toolbar and buttons, and hands optionItems and selectedItems to an
 * OptionItemAdapter. Taps come back through onOptionSelected, which edits selectedItems in place
 * and redraws the list. Because show always stores multi-choice as false, a picker made through
 * the builder is single choice.
 */
package app.address;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;
import java.util.List;

import app.decoration.SpacingItemDecoration2;
import app.success.ResourceUtils;
import app.ui.ClickHandler;
import app.ui.ErrorDialogFragment;
import app.ui.ToolbarData;
import toolbar.ToolbarHelper;

/**
 * Full-screen picker of one option (or several in multi-choice mode) from a list. Done hands the
 * selection to the listener; cancel, back or the toolbar arrow close it and tell resultHandler.
 * Built and shown through {@link Builder} (also reachable as {@link OptionPickerBuilder}).
 */
public class OptionPicker extends ErrorDialogFragment implements OptionSelectionListener {
    public static final int NO_VALUE = 0;

    public boolean isMultiChoice;
    public ArrayList<OptionItem> optionItems = new ArrayList<>();
    public ArrayList<OptionItem> selectedItems = new ArrayList<>();
    public OptionSelectionListener listener;
    public SelectionCallback selectionCallback;
    public AlertController resultHandler;
    /**
     * Both texts start empty and are replaced from the arguments in onViewCreated.
     */
    private String pageTitle = "";
    private String doneText = "";
    /**
     * 1 shows a back arrow in the toolbar, 2 a close cross.
     */
    private int layoutType = 1;
    /**
     * This is created only in onViewCreated, which is why onOptionSelected checks it for null.
     */
    private OptionItemAdapter itemAdapter;

    /**
     * This can be null, for example when the builder was given a handler that is not an
     * AlertController.
     */
    public AlertController getAlertController() {
        return resultHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the app theme gives the dialog window the app's own theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_option_picker, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The key listener is installed on each resume, when getDialog already holds the
            // dialog, so key presses reach this picker's dismiss handling.
            dialog.setOnKeyListener(new DismissKeyListener(this, 0));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog's window exists by onStart; stretching it here makes the picker fill the
            // screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the field defaults stay: empty title and done text, style 1, single
        // choice, and empty lists.
        if (arguments != null) {
            pageTitle = arguments.getString("extra_page_title", "");
            doneText = arguments.getString("extra_button_title", "");
            layoutType = arguments.getInt("extra_nav_button_style", 1);
            isMultiChoice = arguments.getBoolean("extra_is_multi_choice", false);
            ArrayList<OptionItem> items = arguments.getParcelableArrayList("extra_option_items");
            // getParcelableArrayList returns null for a missing key; an empty list keeps the later
            // contains, clear and add calls from hitting null.
            optionItems = items != null ? items : new ArrayList<>();
            ArrayList<OptionItem> selected = arguments.getParcelableArrayList("extra_selected_items");
            selectedItems = selected != null ? selected : new ArrayList<>();
        }
        ToolbarData toolbarData = new ToolbarData();
        // Only style 2 gives the cross; 1, 0 or any other value gives the back arrow.
        int icon = layoutType == 2 ? R.string.scm_cross_icon : R.string.scm_arrow_left;
        // The toolbar icon uses the same ClickDispatcher and mode as the cancel button, so both
        // close the picker the same way.
        toolbarData.setRightIcon(ResourceUtils.getLocalizedString(icon), new app.mediapicker.ClickDispatcher(this, 1), 1,
                ResourceUtils.getString(R.string.go_back));
        toolbarData.setCenterText(pageTitle);
        toolbarData.setToolBarDescription(pageTitle);
        // applyToolbar needs an Activity; with any other context the toolbar keeps its layout
        // state.
        if (getContext() instanceof Activity) {
            ToolbarHelper.applyToolbar((Activity) getContext(), toolbarData, view);
        }
        TextView btnDone = view.findViewById(R.id.btnDone);
        if (btnDone != null) {
            // An empty text keeps the layout's own label.
            if (doneText.length() > 0) {
                btnDone.setText(doneText);
            }
            // Done goes through ClickHandler mode 4, a different path from cancel's dispatcher.
            btnDone.setOnClickListener(new ClickHandler(this, 4));
        }
        View btnCancel = view.findViewById(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new app.mediapicker.ClickDispatcher(this, 1));
        }
        // The adapter shares selectedItems, so notifyDataSetChanged redraws the marks.
        itemAdapter = new OptionItemAdapter(optionItems, selectedItems, this);
        RecyclerView recyclerView = view.findViewById(R.id.rvOptionItem);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Adds 16dp of spacing between option rows.
            recyclerView.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_16dp)));
            recyclerView.setAdapter(itemAdapter);
        }
    }

    /**
     * Single choice: a tap replaces the selection (tapping the selected row keeps it). Multi
     * choice: a tap toggles the row.
     */
    @Override
    public void onOptionSelected(OptionItem item) {
        // Single choice: with [A] selected, tapping B clears and then adds, giving [B], while
        // tapping A leaves [A]. Multi choice: from [A], tapping A gives [], then tapping B and C
        // gives [B, C].
        if (selectedItems.contains(item)) {
            if (isMultiChoice) {
                selectedItems.remove(item);
            }
        } else {
            if (!isMultiChoice) {
                selectedItems.clear();
            }
            selectedItems.add(item);
        }
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects the picker's settings; {@link #show(FragmentManager)} builds and shows it. The
     * setter names differ by caller (setOptions, setItems, configure, create, withOptions) and
     * all do the same.
     */
    public static class OptionPickerBuilder {
        private String title = "";
        public String doneText = "";
        /**
         * Same values as the picker's layoutType: 2 shows the cross, anything else shows the
         * arrow.
         */
        public int style = 1;
        public ArrayList<OptionItem> optionItems = new ArrayList<>();
        public ArrayList<OptionItem> selectedItems = new ArrayList<>();
        public OptionSelectionListener listener;
        public AlertController resultHandler;

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final int getLayoutType() {
            return style;
        }

        public final void setLayoutType(int layoutType) {
            this.style = layoutType;
        }

        /**
         * A null selectedItem keeps any earlier selection. resultHandler is kept only when it is
         * an AlertController.
         */
        public final OptionPickerBuilder setOptions(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem, Object resultHandler) {
            // The list is copied, so later edits to the caller's list do not reach the builder.
            this.optionItems = new ArrayList<>(items);
            if (selectedItem != null) {
                // The new selection replaces any earlier one entirely and always holds exactly
                // this one item.
                this.selectedItems = new ArrayList<>();
                this.selectedItems.add(selectedItem);
            }
            this.listener = listener;
            // A handler of any other type is silently dropped to null rather than rejected.
            this.resultHandler = resultHandler instanceof AlertController ? (AlertController) resultHandler : null;
            return this;
        }

        public final OptionPickerBuilder setOptions(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem) {
            return setOptions(items, listener, selectedItem, null);
        }

        public final OptionPickerBuilder setOptions(List<? extends OptionItem> items, OptionSelectionListener listener) {
            return setOptions(items, listener, null, null);
        }

        public final OptionPickerBuilder setItems(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem, Object resultHandler) {
            return setOptions(items, listener, selectedItem, resultHandler);
        }

        public final OptionPickerBuilder setItems(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem) {
            return setOptions(items, listener, selectedItem, null);
        }

        public final OptionPickerBuilder setItems(List<? extends OptionItem> items, OptionSelectionListener listener) {
            return setOptions(items, listener, null, null);
        }

        public final OptionPickerBuilder configure(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem) {
            return setOptions(items, listener, selectedItem, null);
        }

        public final OptionPickerBuilder create(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem) {
            return setOptions(items, listener, selectedItem, null);
        }

        public final OptionPickerBuilder withOptions(List<? extends OptionItem> items, OptionSelectionListener listener,
                OptionItem selectedItem) {
            return setOptions(items, listener, selectedItem, null);
        }

        // Mask bit 4 selects the default selected item (none), bit 8 the default result handler
        // (none).
        public static OptionPickerBuilder setOptions$default(OptionPickerBuilder builder, List<? extends OptionItem> items,
                OptionSelectionListener listener, OptionItem selectedItem, Object resultHandler, int mask, Object marker) {
            // Example: mask 12 (4 and 8) calls setOptions(items, listener, null, null), which
            // keeps the earlier selection and clears the handler; mask 4 alone keeps the handler
            // that was passed. marker is not read.
            return builder.setOptions(items, listener, (mask & 4) != 0 ? null : selectedItem, (mask & 8) != 0 ? null : resultHandler);
        }

        public static OptionPickerBuilder configure$default(OptionPickerBuilder builder, List<? extends OptionItem> items,
                OptionSelectionListener listener, OptionItem selectedItem, Object resultHandler, int mask, Object marker) {
            // This only forwards, so the mask rules are those of setOptions$default.
            return setOptions$default(builder, items, listener, selectedItem, resultHandler, mask, marker);
        }

        public static OptionPickerBuilder setItems$default(OptionPickerBuilder builder, List<? extends OptionItem> items,
                OptionSelectionListener listener, OptionItem selectedItem, Object resultHandler, int mask, Object marker) {
            return setOptions$default(builder, items, listener, selectedItem, resultHandler, mask, marker);
        }

        // The same with the selected item before the listener, as one caller passes them.
        public static OptionPickerBuilder setItems$default(OptionPickerBuilder builder, List<? extends OptionItem> items,
                OptionItem selectedItem, OptionSelectionListener listener, Object resultHandler, int mask, Object marker) {
            // The arguments are reordered back into setOptions order before the mask is applied.
            return setOptions$default(builder, items, listener, selectedItem, resultHandler, mask, marker);
        }

        /**
         * An empty option list fails with IllegalArgumentException before any picker is made.
         * The listener and result handler live on the instance only, not in its arguments.
         */
        public final void show(FragmentManager fragmentManager) {
            // The check runs before any picker or Bundle is created, so a failed call leaves no
            // fragment behind.
            if (optionItems.isEmpty()) {
                throw new IllegalArgumentException("Option items list can not be empty.");
            }
            OptionPicker picker = new OptionPicker();
            Bundle arguments = new Bundle();
            arguments.putString("extra_page_title", title);
            arguments.putString("extra_button_title", doneText);
            arguments.putParcelableArrayList("extra_option_items", optionItems);
            arguments.putParcelableArrayList("extra_selected_items", selectedItems);
            // This is written as false whatever the caller wanted, so these pickers only replace
            // selections and never toggle them.
            arguments.putBoolean("extra_is_multi_choice", false);
            arguments.putInt("extra_nav_button_style", style);
            picker.setArguments(arguments);
            picker.listener = listener;
            // Both handlers are set before show, so they are in place by the time any view
            // callback runs.
            picker.resultHandler = resultHandler;
            // The tag lets callers find this picker again through findFragmentByTag.
            picker.show(fragmentManager, "OptionPicker");
        }
    }

    /**
     * Builder adds no members of its own; it behaves exactly like OptionPickerBuilder.
     */
    public static final class Builder extends OptionPickerBuilder {
    }
}
