/*
 * Carries the look, behavior and preselected items of one media picker run across a Parcel.
 * writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads them back
 * in that same order into a fresh instance, so the two lists must stay aligned. A field added to
 * only one side, or moved, shifts every later value into the wrong field. Field initializers only
 * matter for instances built directly, since an unparceled copy takes every value from the parcel.
 */
package app.mediapicker;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import model.MediaItem;

/**
 * Settings of one media picker run, handed to the picker activity in its intent. mediaType 1
 * picks images and 2 videos.
 */
public final class PickerConfig implements Parcelable {
    /**
     * Environment.DIRECTORY_DCIM is the platform's standard camera-folder name, used as the
     * starting value of rootDirectoryName.
     */
    public static final String DEFAULT_DIRECTORY_NAME = Environment.DIRECTORY_DCIM;
    /**
     * Parcelable classes expose their creator in a static CREATOR field, and the framework uses it
     * to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new Creator();

    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String toolbarIconColor;
    public String progressBarColor;
    public String backgroundColor;
    public String indicatorColor;
    public boolean isCameraOnly;
    public boolean showCamera;
    public boolean enableVideoCapture;
    public boolean showLimitMessage;
    public boolean showImageCaptureOption;
    public boolean isFolderMode;
    /**
     * Starts at Integer.MAX_VALUE and goes through the parcel unchanged, so an unset limit keeps
     * that value on the receiving side.
     */
    public int maxSize = Integer.MAX_VALUE;
    public int mediaType = 1;
    public int requestCode = 100;
    public String doneTitle;
    public String limitMessage;
    public String folderTitle;
    public String imageTitle;
    public String rootDirectoryName = DEFAULT_DIRECTORY_NAME;
    public String directoryName;
    /**
     * Starts empty rather than null, but after unparceling it is whatever createTypedArrayList
     * built, which is null if a null list was written.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();

    public PickerConfig() {
    }

    public final void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public final void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public final void setRootDirectoryName(String rootDirectoryName) {
        this.rootDirectoryName = rootDirectoryName;
    }

    public final void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toolbarColor);
        dest.writeString(statusBarColor);
        dest.writeString(toolbarTextColor);
        dest.writeString(toolbarIconColor);
        dest.writeString(progressBarColor);
        dest.writeString(backgroundColor);
        dest.writeString(indicatorColor);
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        dest.writeInt(isCameraOnly ? 1 : 0);
        dest.writeInt(showCamera ? 1 : 0);
        dest.writeInt(enableVideoCapture ? 1 : 0);
        dest.writeInt(showLimitMessage ? 1 : 0);
        dest.writeInt(showImageCaptureOption ? 1 : 0);
        dest.writeInt(isFolderMode ? 1 : 0);
        dest.writeInt(maxSize);
        dest.writeInt(mediaType);
        dest.writeInt(requestCode);
        dest.writeString(doneTitle);
        dest.writeString(limitMessage);
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(rootDirectoryName);
        dest.writeString(directoryName);
        // Written last, so it must also be read last; each MediaItem is written through its own
        // Parcelable code.
        dest.writeTypedList(selectedItems);
    }

    public static final class Creator implements Parcelable.Creator<PickerConfig> {
        @Override
        public PickerConfig createFromParcel(Parcel parcel) {
            PickerConfig config = new PickerConfig();
            config.toolbarColor = parcel.readString();
            config.statusBarColor = parcel.readString();
            config.toolbarTextColor = parcel.readString();
            config.toolbarIconColor = parcel.readString();
            config.progressBarColor = parcel.readString();
            config.backgroundColor = parcel.readString();
            config.indicatorColor = parcel.readString();
            config.isCameraOnly = parcel.readInt() != 0;
            config.showCamera = parcel.readInt() != 0;
            config.enableVideoCapture = parcel.readInt() != 0;
            config.showLimitMessage = parcel.readInt() != 0;
            config.showImageCaptureOption = parcel.readInt() != 0;
            config.isFolderMode = parcel.readInt() != 0;
            config.maxSize = parcel.readInt();
            config.mediaType = parcel.readInt();
            config.requestCode = parcel.readInt();
            config.doneTitle = parcel.readString();
            config.limitMessage = parcel.readString();
            config.folderTitle = parcel.readString();
            config.imageTitle = parcel.readString();
            config.rootDirectoryName = parcel.readString();
            config.directoryName = parcel.readString();
            config.selectedItems = parcel.createTypedArrayList(MediaItem.CREATOR);
            return config;
        }

        @Override
        public PickerConfig[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the framework expects.
            return new PickerConfig[size];
        }
    }
}
