/*
 * Shows the media of one bucket, or of all buckets, as a selectable grid, sharing the
 * activity-scoped view model with the folder list. onCreate reads the bucket from the arguments;
 * onCreateView builds the grid, requests that bucket while idle, fills the grid once with the
 * current selection, and on each Loaded state shows the filtered scan with the selection marked.
 * onConfigurationUpdated needs onCreateView to have run first.
 */
package app.mediapicker

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MediaAdapter
import app.grid.GridSpacingDecoration
import app.listener.OnImageSelectListener
import com.pelnelio.nisource.R
import model.MediaItem as MediaFile

class MediaListFragment : BaseViewFragment() {

    lateinit var mediaAdapter: MediaAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var itemDecoration: GridSpacingDecoration
    private val mediaObserver = MediaObserver()
    private var bucketId: Long? = null

    /**
     * The bucket whose media this grid shows, or null for all media.
     */
    val filterId: Long?
        get() = bucketId

    // Fills the adapter once with the selected media, then stops observing
    inner class MediaObserver : Observer<ArrayList<MediaFile>> {
        /**
         * Only the first delivered value is used; selection changes after that never reach this
         * observer.
         */
        override fun onChanged(list: ArrayList<MediaFile>) {
            mediaAdapter.mediaList.clear()
            mediaAdapter.mediaList.addAll(list)
            mediaAdapter.notifyDataSetChanged()
            viewModel.selectedImages.removeObserver(this)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in onCreate; MediaObserver and onCreateView read it, so neither may run before onCreate.
     */
    private lateinit var viewModel: MediaPickerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null only when there is no arguments bundle; Bundle.getLong returns 0 for a missing key,
        // so a bundle without "BucketId" gives 0, not null.
        bucketId = arguments?.getLong("BucketId")
        viewModel = ViewModelProvider(
            activity!!,
            MediaPickerViewModelFactory(activity!!.application)
        )[MediaPickerViewModel::class.java]
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_mediapicker, container, false)
        view.setBackgroundColor(Color.parseColor(viewModel.config.backgroundColor))
        // The host activity must implement OnImageSelectListener, or this cast throws
        // ClassCastException.
        mediaAdapter = MediaAdapter(
            activity!!,
            viewModel.config,
            activity as OnImageSelectListener
        )
        val context = context!!
        // Three columns in portrait and five otherwise, one more than the folder grid in each
        // orientation.
        val spanCount: Int = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> 3
            else -> 5
        }
        gridLayoutManager = GridLayoutManager(context, spanCount)
        val tempCount = gridLayoutManager.spanCount
        itemDecoration = GridSpacingDecoration(tempCount, tempCount, false)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
            adapter = mediaAdapter
        }
        viewModel.uiState.observe(viewLifecycleOwner) {
            if (it.state is model.MediaState.Idle) {
                // With no bucket nothing is requested here; the grid waits for a Loaded state
                // started elsewhere.
                bucketId?.let { id -> viewModel.loadMedia(id) }
            }
        }
        viewModel.selectedImages.observe(viewLifecycleOwner, mediaObserver)
        // Registered after the selection observer, so a finished scan is shown after it.
        viewModel.uiState.observe(viewLifecycleOwner) { if (it.state is model.MediaState.Loaded) showMedia(it.media) }
        return view
    }

    override fun onConfigurationUpdated() {
        val spanCount: Int = when (context!!.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> 3
            else -> 5
        }
        // RecyclerView applies every attached decoration's offsets, so the old one is removed
        // before the new one is added.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).removeItemDecoration(itemDecoration)
        itemDecoration = GridSpacingDecoration(spanCount, spanCount, false)
        gridLayoutManager.spanCount = spanCount
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
    }

    /**
     * Shows the scanned media of this bucket (all of them without one), with the picked ones marked
     * as selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showMedia(media: List<MediaFile>) {
        mediaAdapter.mediaList.clear()
        // With bucketId 7 and scanned items in buckets 7, 3, 7, the grid gets the two bucket-7
        // items in scan order; a null bucketId keeps all three.
        mediaAdapter.mediaList.addAll(media.filter { bucketId == null || it.bucketId == bucketId })
        mediaAdapter.selectedItems.clear()
        // The view model's selection replaces the adapter's earlier marks; with no selection yet,
        // nothing is marked.
        viewModel.selectedImages.value?.let { mediaAdapter.selectedItems.addAll(it) }
        mediaAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

}
