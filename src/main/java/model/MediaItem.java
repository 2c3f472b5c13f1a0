/*
 * Parcelable record of one media file as the picker handles it. The shorter constructors all end
 * in the nine-argument one, which also sets the thumbnail to the content Uri. writeToParcel and
 * the nested Creator carry the nine constructor fields through a Parcel in one fixed order, so the
 * thumbnail comes back equal to uri. Equality and hash code rest on id, mediaType and fileName
 * alone.
 */
package model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image, video or document found on the device or picked by the user. mediaType is 1 for an
 * image, 2 for a video and 3 for a document.
 */
public final class MediaItem implements Parcelable {
    /**
     * Android rebuilds items from a Parcel through this public static field, so it must stay named
     * CREATOR.
     */
    public static final Creator CREATOR = new Creator();

    public final long id;
    public final String displayName;
    public final Uri uri;
    /** Absolute path of the file. */
    public final String fileName;
    public final long bucketId;
    public final String bucketName;
    public final int mediaType;
    public final long fileSize;
    public final long modifiedTime;
    /** The picture shown for the item in a folder or grid. */
    public final Uri thumbnailUri;

    public MediaItem(long id, String displayName, Uri uri, String fileName, long bucketId, String bucketName,
                     int mediaType, long fileSize, long modifiedTime) {
        this.id = id;
        this.displayName = displayName;
        this.uri = uri;
        this.fileName = fileName;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.mediaType = mediaType;
        this.fileSize = fileSize;
        this.modifiedTime = modifiedTime;
        // The thumbnail always starts as the content Uri; it is not parceled because this
        // constructor rebuilds it from uri.
        this.thumbnailUri = uri;
    }

    /**
     * Without a modification time, as the media scans build it.
     */
    public MediaItem(long id, String displayName, Uri uri, String fileName, long bucketId, String bucketName,
                     int mediaType, long fileSize) {
        this(id, displayName, uri, fileName, bucketId, bucketName, mediaType, fileSize, 0L);
    }

    /**
     * Bit 8 of mask (256) leaves the modification time at its default of 0.
     */
    public MediaItem(long id, String displayName, Uri uri, String fileName, long bucketId, String bucketName,
                     int mediaType, long fileSize, long modifiedTime, int mask) {
        // Only bit 256 is tested. Mask 256 or 257 gives a time of 0, and mask 0 keeps the passed
        // value.
        this(id, displayName, uri, fileName, bucketId, bucketName, mediaType, fileSize, (mask & 256) != 0 ? 0L : modifiedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in Creator.createFromParcel exactly; a field added
        // or moved on one side only misreads every later value.
        dest.writeLong(this.id);
        dest.writeString(this.displayName);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.fileName);
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeInt(this.mediaType);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.modifiedTime);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaItem)) {
            return false;
        }
        MediaItem item = (MediaItem) other;
        // Display name, Uri, bucket, size and time are ignored, so items that differ only in those
        // fields are equal.
        return this.id == item.id && this.mediaType == item.mediaType
                && java.util.Objects.equals(this.fileName, item.fileName);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items give equal hash codes.
        return java.util.Objects.hash(this.id, this.mediaType, this.fileName);
    }

    @Override
    public String toString() {
        return "MediaItem(id=" + this.id + ", displayName=" + this.displayName + ", fileName=" + this.fileName + ")";
    }

    public static final class Creator implements Parcelable.Creator<MediaItem> {
        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            long id = parcel.readLong();
            String displayName = parcel.readString();
            // Reads the Uri with the class loader of Uri so the Parcel can rebuild the Uri object.
            Uri uri = parcel.readParcelable(Uri.class.getClassLoader());
            String fileName = parcel.readString();
            long bucketId = parcel.readLong();
            String bucketName = parcel.readString();
            int mediaType = parcel.readInt();
            long fileSize = parcel.readLong();
            long modifiedTime = parcel.readLong();
            return new MediaItem(id, displayName, uri, fileName, bucketId, bucketName, mediaType, fileSize, modifiedTime);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    }
}
