/*
 * Passes image scan results to the view model. Both outcomes post a Loaded state to uiState, with
 * an empty list on failure, so the UI leaves its loading state either way. postValue is used
 * because the loader calls from its worker thread.
 */
package app.mediapicker;

import java.util.ArrayList;

import listener.MediaLoadListener;
import model.MediaItem;
import model.MediaResult;
import model.MediaState;

public final class ImageLoadCallback implements MediaLoadListener {
    public final MediaPickerViewModel viewModel;

    public ImageLoadCallback(MediaPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Throwable throwable) {
        viewModel.uiState.postValue(new MediaResult(MediaState.Loaded.INSTANCE, new ArrayList()));
    }

    @Override
    public void onSuccess(ArrayList<MediaItem> list) {
        viewModel.uiState.postValue(new MediaResult(MediaState.Loaded.INSTANCE, list));
    }
}
