/*
 * Shows media folders as RecyclerView rows, each with a thumbnail from the folder's first media
 * item, its name and its item count, and reports row taps through the OnFolderClickListener passed
 * to the constructor. onCreateViewHolder inflates the item_folder layout into a FolderViewHolder,
 * which looks up the three views once. onBindViewHolder fills them from the folders list and
 * attaches a ClickHandler with action 0 that passes the row's folder to callbacks. The list starts
 * empty, so no rows appear until folders are added and the change is announced.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.media.MediaFolder;
import model.MediaItem;
import app.listener.OnFolderClickListener;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the base adapter without a holder type, so the bind and create methods take
 * RecyclerView.ViewHolder and cast to FolderViewHolder.
 */
public final class FolderAdapter extends BaseInflaterAdapter {
    public final OnFolderClickListener callbacks;
    public final ImageLoader imageLoader;
    /**
     * Backing list for the rows; getItemCount and onBindViewHolder read it directly, so a change
     * shows only after a matching notify call.
     */
    public final List<MediaFolder> folders;

    public FolderAdapter(final Context context, final OnFolderClickListener callbacks) {
        super(context);
        this.callbacks = callbacks;
        this.imageLoader = new ImageLoader(8);
        this.folders = new ArrayList<MediaFolder>();
    }

    /**
     * getItemCount - Returns the size of folders
     */
    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    /**
     * onBindViewHolder - Assigns the folder at a position to the ViewHolder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(folderViewHolder, "holder");
        final MediaFolder folder = this.folders.get(n);
        final int size = folder.media.size();
        // Every folder must hold at least one media item, since the first one supplies the
        // thumbnail; an empty folder makes get(0) fail.
        final MediaItem item = (MediaItem) folder.media.get(0);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "folder.media[0]");
        this.imageLoader.load(item.thumbnailUri, folderViewHolder.thumbnail);
        folderViewHolder.nameView.setText(folder.name);
        // The count is turned into a string first, because setText with a bare int would be looked
        // up as a string resource; a folder with 12 items shows "12".
        folderViewHolder.countView.setText(size + "");
        // A new handler is attached on every bind, so a recycled row always reports the folder it
        // currently shows.
        folderViewHolder.itemView.setOnClickListener((View.OnClickListener)new ClickHandler(this, folder, 0));
    }

    /**
     * onCreateViewHolder - Inflates the folder item layout and wraps it in a Folder ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // parameters while leaving RecyclerView to add it; the view type is ignored as there is
        // one row layout.
        final View inflate = this.inflater.inflate(R.layout.item_folder, viewGroup, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new FolderViewHolder(inflate);
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView nameView;
        public final TextView countView;
        /**
         * Keeps references to the thumbnail, name and count views of a folder item
         *
         * @param view View item
         */

        public FolderViewHolder(final View view) {
            super(view);
            final View viewById = view.findViewById(R.id.image_folder_thumbnail);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewById, "itemView.findViewById(R.id.image_folder_thumbnail)");
            this.thumbnail = (ImageView)viewById;
            final View viewById2 = view.findViewById(R.id.text_folder_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewById2, "itemView.findViewById(R.id.text_folder_name)");
            this.nameView = (TextView)viewById2;
            final View viewById3 = view.findViewById(R.id.text_photo_count);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewById3, "itemView.findViewById(R.id.text_photo_count)");
            this.countView = (TextView)viewById3;
        }
    }
}
