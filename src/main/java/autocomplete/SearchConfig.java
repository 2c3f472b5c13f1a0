package autocomplete;

import android.view.ViewGroup;

/**
 * Size of the suggestion popup. -2 (wrap content) and -1 (match the field) are allowed as well as
 * pixel sizes; maxWidth and maxHeight cap the size when set above 0.
 */
public final class SearchConfig {
    public final int width;
    public final int height;
    public final int maxWidth;
    public final int maxHeight;

    public SearchConfig(int width, int height, int maxWidth, int maxHeight) {
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Starts as wide as the field and as high as its content, without caps.
     */
    public static class Builder {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxWidth = Integer.MAX_VALUE;
        public int maxHeight = Integer.MAX_VALUE;

        public Builder() {
        }

        public final SearchConfig build() {
            return new SearchConfig(this.width, this.height, this.maxWidth, this.maxHeight);
        }
    }
}
