package app.mediapicker;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import model.MediaItem;
import model.MediaResult;
import model.MediaState;
import app.mediapicker.PickerConfig;

/**
 * ViewModel holding UI state, selection, and loaders for the media picker.
 */
public final class MediaPickerViewModel extends AndroidViewModel {
    public final ImageLoader imageLoader;
    public final VideoLoader videoLoader;

    /** Loaded media state */
    public final MutableLiveData<MediaResult> uiState;

    /** Currently selected images */
    public MutableLiveData<ArrayList<MediaItem>> selectedImages;

    /**
     * Picker configuration; reading it through getConfig() before it is set throws.
     */
    public PickerConfig config;

    public MediaPickerViewModel(Application application) {
        super(application);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        // Loaders get the application context, so they never hold an activity.
        Context context = application.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        imageLoader = new ImageLoader(context);
        videoLoader = new VideoLoader(context);
        MediaState.Idle uiState = MediaState.Idle.INSTANCE;
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        // Starts in Idle with an empty list until a loader reports.
        MediaResult uiState_ = new MediaResult(uiState, mediaItems);
        this.uiState = new MutableLiveData<>(uiState_);
    }

    /**
     * Neither config nor selectedImages is assigned in the constructor. Callers must set both
     * before either getter runs.
     */
    public final PickerConfig getConfig() {
        PickerConfig config = this.config;
        if (config == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        return config;
    }

    public final MutableLiveData<ArrayList<MediaItem>> getSelectedImages() {
        MutableLiveData<ArrayList<MediaItem>> selectedImages = this.selectedImages;
        if (selectedImages == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedImages");
            throw null;
        }
        return selectedImages;
    }

    /**
     * Starts a scan of the device's images (videos when config.mediaType is 2) on the loader's
     * worker thread; the result is posted to uiState as Loaded.
     */
    public final void loadFolders() {
        if (config != null && config.mediaType == 2) {
            videoLoader.futures.add(videoLoader.executor.submit(videoLoader.new VideoQueryTask(new VideoLoadCallback(this))));
        } else {
            imageLoader.futures.add(imageLoader.executor.submit(imageLoader.new ImageQueryTask(new ImageLoadCallback(this))));
        }
    }

    /**
     * The scan covers every bucket; the media grid keeps the items of bucketId.
     */
    public final void loadMedia(long bucketId) {
        loadFolders();
    }

    @Override
    protected void onCleared() {
        imageLoader.executor.shutdown();
        videoLoader.executor.shutdown();
        super.onCleared();
    }
}
