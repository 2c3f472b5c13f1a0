/*
 * Shows the media folders as a grid, using a view model shared through the host activity. onCreate
 * gets the view model, then onCreateView builds the grid and observes the UI state: while idle it
 * asks for the folders, and once loaded it regroups the scanned items into folders.
 * onConfigurationUpdated reuses the grid's manager, decoration and view, so it relies on
 * onCreateView having run.
 */
package app.mediapicker

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FolderAdapter
import app.grid.GridSpacingDecoration
import app.listener.OnFolderClickListener
import app.media.MediaFolder
import com.pelnelio.nisource.R
import model.MediaItem

class FolderListFragment : BaseViewFragment() {
    private lateinit var folderAdapter: FolderAdapter
    private var viewModel: MediaPickerViewModel? = null
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var itemDecoration: GridSpacingDecoration

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so fragments that ask the same activity's provider for this
        // class get one shared instance; viewModel stays null only when no activity is attached,
        // and onCreateView assumes it is set.
        viewModel = activity?.let{
            val factory = MediaPickerViewModelFactory(activity!!.application)
            ViewModelProvider(it, factory)[MediaPickerViewModel::class.java]
        }
    }
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mediapicker, container, false)
        // Color.parseColor throws IllegalArgumentException when the configured string is not a
        // color format it can parse.
        view.setBackgroundColor(Color.parseColor(viewModel!!.config.backgroundColor))
        // The host activity must implement OnFolderClickListener, or this cast throws
        // ClassCastException.
        folderAdapter = FolderAdapter(
            activity!!,
            activity as OnFolderClickListener
        )
        val context = context!!
        val isResponsive: Int = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->  2
            else -> 4
        }
        gridLayoutManager = GridLayoutManager(context, isResponsive)
        val tempCount = gridLayoutManager.spanCount
        itemDecoration = GridSpacingDecoration(tempCount, tempCount, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
            adapter = folderAdapter
        }
        // Bound to the view's lifecycle, so each new view registers again and, on seeing Idle,
        // requests the folders again.
        viewModel?.uiState?.observe(viewLifecycleOwner) {
            if (it.state is model.MediaState.Idle) {
                viewModel?.loadFolders()
            }
            if (it.state is model.MediaState.Loaded) showFolders(it.media)
        }
        return view
    }

    override fun onConfigurationUpdated() {
        val spanCount: Int = when (context!!.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->  2
            else -> 4
        }
        // RecyclerView applies the offsets of every attached decoration, so the old one is removed
        // before its replacement goes in.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).removeItemDecoration(itemDecoration)
        itemDecoration =  GridSpacingDecoration(spanCount, spanCount, false)
        gridLayoutManager.spanCount = spanCount
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
    }

    /**
     * Groups the scanned media by bucket, keeping the scan order (newest first), for the grid.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showFolders(media: List<MediaItem>) {
        // Map order is the order in which each bucket is first met: items A in bucket 5, B in 9, C
        // in 5 give folder 5 [A, C] then folder 9 [B], each folder named after its first item.
        val folders = LinkedHashMap<Long, MediaFolder>()
        for (item in media) {
            folders.getOrPut(item.bucketId) { MediaFolder(item.bucketId, item.bucketName) }.media.add(item)
        }
        // The list is replaced whole on each Loaded state, so repeated loads never duplicate
        // folders.
        folderAdapter.folders.clear()
        folderAdapter.folders.addAll(folders.values)
        folderAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

}
