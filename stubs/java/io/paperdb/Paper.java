// Stand-in for Paper (io.paperdb, not served): a key-value object store kept in the app's files dir.
package io.paperdb;

import android.content.Context;

import java.io.File;

public final class Paper {
    private static File root;
    private static Book defaultBook;

    private Paper() {
    }

    public static void init(Context context) {
        root = new File(context.getFilesDir(), "io.paperdb");
    }

    public static synchronized Book book() {
        if (defaultBook == null) {
            defaultBook = new Book(root == null ? null : new File(root, "default"));
        }
        return defaultBook;
    }
}
