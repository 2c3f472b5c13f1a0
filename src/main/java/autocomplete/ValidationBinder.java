package autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.pelnelio.nisource.R;

/**
 * Joins a text field to a suggestion source: typing runs the source's search and shows its list in
 * a popup below the field; picking a row hands the item to the listener and closes the popup.
 * Built with Builder (Java: the public fields, Kotlin: on(field).withPresenter(...)...build()).
 */
public final class ValidationBinder<T> implements TextWatcher, SuggestionHost<T> {
    public final EditText editText;
    public final BaseSearchController<T> searchController;
    public final ValidationListener selectionListener;
    public final SuggestionListener suggestionListener;
    public final SpannableCallback policy;
    public final AutoCompleteView popupView;
    /**
     * Set while a picked item is written into the field, so that text change runs no new search.
     */
    public boolean blockSearch;

    public ValidationBinder(Builder<T> builder) {
        this.editText = builder.editText;
        this.searchController = builder.searchController;
        this.selectionListener = builder.selectionListener;
        this.suggestionListener = builder.suggestionListener;
        this.policy = builder.policy;
        SearchConfig config = this.searchController.createConfig().build();
        this.popupView = new AutoCompleteView(this.editText, this.searchController.getView(), builder.background, config);
        // Each close (a pick, a tap outside, the field bound again) clears the policy's marks and tells the listeners.
        this.popupView.popup.setOnDismissListener(() -> dismiss(this.editText.getText()));
        this.searchController.selectionHandler = this;
        // A field bound again (each redraw of a form) lets go of its earlier binding's watcher and popup.
        Object earlier = this.editText.getTag(R.id.tag_validation_binder);
        if (earlier instanceof ValidationBinder) {
            ((ValidationBinder<?>) earlier).popupView.dismiss();
            this.editText.removeTextChangedListener((ValidationBinder<?>) earlier);
        }
        this.editText.setTag(R.id.tag_validation_binder, this);
        this.editText.addTextChangedListener(this);
    }

    public static <T> Builder<T> on(EditText editText) {
        return new Builder<>(editText, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.blockSearch || !this.editText.hasFocus()) {
            return;
        }
        int cursor = Selection.getSelectionEnd(s);
        if (this.popupView.isShowing()) {
            if (shouldDismiss(s, cursor)) {
                this.popupView.dismiss();
                return;
            }
        } else if (shouldShow(s, cursor)) {
            this.popupView.show();
            notifyVisibility(true);
        }
        this.searchController.onSearch(this.policy != null ? this.policy.toCharSequence(s) : s.toString());
    }

    private boolean shouldShow(Spannable text, int cursor) {
        return this.policy != null ? this.policy.isNotEmpty(text, cursor) : text.length() > 0;
    }

    private boolean shouldDismiss(Spannable text, int cursor) {
        return this.policy != null ? this.policy.isEmpty(text, cursor) : text.length() == 0;
    }

    private void dismiss(Spannable text) {
        this.popupView.dismiss();
        if (this.policy != null) {
            this.policy.clear(text);
        }
        notifyVisibility(false);
    }

    private void notifyVisibility(boolean shown) {
        if (this.selectionListener != null) {
            this.selectionListener.onEnabledChanged(shown);
        }
        if (this.suggestionListener != null) {
            this.suggestionListener.onFocusChanged(shown);
        }
    }

    /**
     * A row was picked: the listener writes it into the field, then the popup closes.
     */
    @Override
    public void onItemSelected(T item) {
        Editable text = this.editText.getText();
        this.blockSearch = true;
        boolean handled = true;
        try {
            if (this.selectionListener != null) {
                handled = this.selectionListener.onSelected(text, item);
            }
            if (this.suggestionListener != null) {
                handled = this.suggestionListener.onSuggestionSelected(text, item) && handled;
            }
        } finally {
            this.blockSearch = false;
        }
        if (handled) {
            this.popupView.dismiss();
        }
    }

    public static final class Builder<T> {
        public final EditText editText;
        public Drawable background;
        public BaseSearchController<T> searchController;
        public ValidationListener selectionListener;
        public SuggestionListener suggestionListener;
        public SpannableCallback policy;

        public Builder(EditText editText, Object marker) {
            this.editText = editText;
        }

        public Builder<T> withBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> withPresenter(BaseSearchController<T> presenter) {
            this.searchController = presenter;
            return this;
        }

        public Builder<T> withCallback(ValidationListener listener) {
            this.selectionListener = listener;
            return this;
        }

        public Builder<T> withCallback(SuggestionListener listener) {
            this.suggestionListener = listener;
            return this;
        }

        public Builder<T> withPolicy(SpannableCallback policy) {
            this.policy = policy;
            return this;
        }

        /**
         * Needs a field and a search source; throws IllegalStateException without them.
         */
        public ValidationBinder<T> build() {
            if (this.editText == null || this.searchController == null) {
                throw new IllegalStateException("A text field and a search source are required.");
            }
            return new ValidationBinder<>(this);
        }
    }
}
