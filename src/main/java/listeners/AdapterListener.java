package listeners;

/**
 * Told which row of an address list the user picked.
 */
public interface AdapterListener {

    void onAddressSelected(int position);
}
