package app.servicedata;

import java.util.concurrent.Callable;

import app.query.QueryTask;

/**
 * Reads the user's service accounts stored on the device (the ServiceAddress table), as an
 * ArrayList of AccountInfo; an empty table gives an empty list.
 */
public final class ServiceAccountsQuery implements Callable<Object> {
    public static final ServiceAccountsQuery INSTANCE = new ServiceAccountsQuery();

    private ServiceAccountsQuery() {
    }

    @Override
    public Object call() {
        return QueryTask.READ_SERVICE_ADDRESSES.call();
    }
}
