package app.payment;

import java.util.ArrayList;

/**
 * items starts null; message starts empty.
 */
public final class ItemListHolder {
    public ArrayList<ObserverTwo> items;
    public String message = "";

}
