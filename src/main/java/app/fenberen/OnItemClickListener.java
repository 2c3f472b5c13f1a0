/*
 * Called with an option's item after its row toggles selection.
 */
package app.fenberen;

public interface OnItemClickListener {
    public void onItemClicked(FilterOptionItem item);
}
