package app.dynamicform;

import android.text.Spannable;

import autocomplete.SpannableCallback;

public final class SpannableHelper implements SpannableCallback {

    @Override
    public CharSequence toCharSequence(Spannable spannable) {
        // A Spannable is already a CharSequence, so the same object is returned.
        return (CharSequence) spannable;
    }

    @Override
    public boolean isNotEmpty(Spannable spannable, int duration) {
        return (spannable != null ? spannable.length() : null) > 0;
    }

    @Override
    public boolean isEmpty(Spannable spannable, int duration) {
        // True only for a non-null spannable of length 0. Null counts as not empty.
        if (spannable == null || spannable.length() != 0) {
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void clear(Spannable spannable) {
    }
}
