/*
 * Shows mediaList as a grid of thumbnails and keeps a capped selection in selectedItems.
 * onBindViewHolder loads each thumbnail through imageLoader, marks the cell selected when the item
 * is in selectedItems, and routes a tap to toggle with the row's current adapter position. toggle
 * edits selectedItems, redraws that one row and sends the listener a snapshot of the selection.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.listener.OnImageSelectListener;
import app.mediapicker.PickerConfig;
import model.MediaItem;

/**
 * Grid of the media of one folder. A tap selects or deselects an item, up to config.maxSize
 * items, and the listener hears the new selection.
 */
public final class MediaAdapter extends BaseInflaterAdapter {
    public final PickerConfig config;
    public final OnImageSelectListener listener;
    public final ImageLoader imageLoader = new ImageLoader(8);
    public final List<MediaItem> mediaList = new ArrayList<>();
    // The same list under the name the media picker's observer uses.
    public final List<MediaItem> items = mediaList;
    /**
     * Membership goes through contains and remove, so MediaItem.equals decides whether two entries
     * count as the same item.
     */
    public final List<MediaItem> selectedItems = new ArrayList<>();

    public MediaAdapter(Context context, PickerConfig config, OnImageSelectListener listener) {
        super(context);
        this.config = config;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_media, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        MediaItem item = mediaList.get(position);
        if (mediaHolder.thumbnail != null) {
            // Falls back to the full uri when the item has no separate thumbnail uri.
            imageLoader.load(item.thumbnailUri != null ? item.thumbnailUri : item.uri, mediaHolder.thumbnail);
        }
        // Set on every bind because cells are recycled; without it, a reused cell would keep the
        // previous item's mark.
        mediaHolder.itemView.setSelected(selectedItems.contains(item));
        // The position is read at click time, not captured at bind time, because rows can move; it
        // is NO_POSITION while the row is being removed.
        mediaHolder.itemView.setOnClickListener(v -> toggle(item, mediaHolder.getAdapterPosition()));
    }

    /**
     * A selected item is deselected; another is selected while fewer than maxSize are.
     */
    public void toggle(MediaItem item, int position) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else if (selectedItems.size() < config.maxSize) {
            selectedItems.add(item);
        } else {
            return;
        }
        // With no adapter position there is no row to redraw, but the selection has still changed
        // and the listener still hears it.
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
        // A copy is passed, so the listener's list does not change on later toggles and cannot
        // alter the adapter's own list.
        listener.onSelectionChanged(new ArrayList<>(selectedItems));
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public MediaViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.image_media_thumbnail);
        }
    }
}
