/*
 * Builds MediaPickerViewModel instances with the stored Application, for use with
 * ViewModelProvider.
 */
package app.mediapicker;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MediaPickerViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;

    public MediaPickerViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also accepts a supertype such as ViewModel.class; any other requested
        // class throws.
        if (modelClass.isAssignableFrom(MediaPickerViewModel.class)) {
            return (T) new MediaPickerViewModel(application);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
