package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List helpers of the service-request models.
 */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    public static <T> List<T> toList(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> List<T> toList(List<? extends T> elements) {
        return new ArrayList<>(elements);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * The account a request is made for: the first of the profile's accounts, or null.
     */
    public static <T> T findAccount(List<? extends T> accounts) {
        return firstOrNull(accounts);
    }
}
