// Stand-in for Firebase platform info (not served): reports a library's version, read from the app context by an extractor.
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T context);
    }

    private LibraryVersionComponent() {
    }
}
