// Stand-in for Paper (io.paperdb, not served): a key/value object store kept in files under the app's files directory.
package io.paperdb;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Paper {
    private static final String DEFAULT_BOOK = "io.paperdb";
    private static Context appContext;
    private static final Map<String, Book> books = new HashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Book book() {
        return book(DEFAULT_BOOK);
    }

    public static synchronized Book book(String name) {
        if (appContext == null) {
            // Paper itself throws PaperDbException here, not IllegalStateException.
            throw new IllegalStateException("Paper.init is not called");
        }
        Book book = books.get(name);
        if (book == null) {
            book = new Book(new File(appContext.getFilesDir(), name));
            books.put(name, book);
        }
        return book;
    }
}
