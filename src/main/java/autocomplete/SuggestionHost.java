package autocomplete;

/**
 * A search field that offers suggestions of type T and is told which one the person picked.
 */
public interface SuggestionHost<T> {
    void onItemSelected(T item);
}
