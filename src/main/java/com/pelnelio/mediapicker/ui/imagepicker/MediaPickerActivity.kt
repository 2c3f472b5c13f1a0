/*
 * Runs the media picker. onCreate sets up the view model, the buttons and the first fragment,
 * which is the folder list in folder mode and the media grid otherwise. A folder click stacks a
 * grid for that folder's bucket. Fragments report picks through onSelectionChanged, which stores
 * them in the view model and refreshes the title. The camera path goes from a granted permission
 * to CameraActivity and back into onActivityResult, which appends the photo to the picks. It then
 * ends through updateItems, the place that sets the result and finishes.
 */
package com.pelnelio.mediapicker.ui.imagepicker

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.clicks.ClickDispatcher
import app.clicks.ClickHandler
import app.listener.OnFolderClickListener
import app.listener.OnImageSelectListener
import app.media.MediaFolder
import app.mediapicker.FolderListFragment
import app.mediapicker.MediaListFragment
import app.mediapicker.MediaPickerViewModel
import app.mediapicker.MediaPickerViewModelFactory
import app.mediapicker.PermissionCallbacks
import app.mediapicker.PickerConfig
import com.pelnelio.mediapicker.ui.camera.CameraActivity
import com.pelnelio.nisource.R
import model.MediaItem

/**
 * Picks images or videos from the device: the folders first (in folder mode), then the media of
 * one folder. Done (ClickHandler type 1) returns the picked items under "MediaPickerImages"; the
 * camera button (ClickDispatcher type 1) asks for the camera and opens CameraActivity.
 */
class MediaPickerActivity : AppCompatActivity(), OnFolderClickListener, OnImageSelectListener {

    lateinit var viewModel: MediaPickerViewModel
    lateinit var config: PickerConfig
    private val viewCache = HashMap<Int, View>()

    companion object {
        const val REQUEST_CAMERA = 104
        const val REQUEST_CAMERA_PERMISSION = 103
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = intent.getParcelableExtra("MediaPickerConfig") ?: PickerConfig()
        setContentView(R.layout.activity_media_picker)
        // The provider keeps this view model across recreations, so picks survive a rotation; the
        // config is set on it again each time.
        viewModel = ViewModelProvider(this, MediaPickerViewModelFactory(application))[MediaPickerViewModel::class.java]
        viewModel.config = config
        // The view model leaves its selection to the picker: it starts with the config's items.
        if (viewModel.selectedImages == null) {
            viewModel.selectedImages = MutableLiveData(ArrayList(config.selectedItems))
        }
        findCachedViewById(R.id.btnDone)?.setOnClickListener(ClickHandler(this, 1))
        findCachedViewById(R.id.btnCamera)?.let {
            it.visibility = if (config.showCamera) View.VISIBLE else View.GONE
            it.setOnClickListener(ClickDispatcher(this, 1))
        }
        updateTitle()
        // Fragment commits run later, so this listener is what updates the title once an entry is
        // actually added or popped.
        supportFragmentManager.addOnBackStackChangedListener { updateTitle() }
        if (savedInstanceState == null) {
            val first = if (config.isFolderMode) FolderListFragment() else MediaListFragment()
            // Without folders the grid shows all the device's media: the scan starts here.
            if (!config.isFolderMode) viewModel.loadFolders()
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, first).commit()
        }
    }

    override fun onFolderClick(folder: MediaFolder) {
        val fragment = MediaListFragment()
        // The grid gets the folder's bucket id under "BucketId". The back stack entry lets Back
        // return to the folder list.
        fragment.arguments = Bundle().apply { putLong("BucketId", folder.bucketId) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
        updateTitle()
    }

    override fun onSelectionChanged(selectedItems: List<MediaItem>) {
        // Copied into a new list, so later changes to the caller's list don't alter the stored
        // selection.
        viewModel.selectedImages.value = ArrayList(selectedItems)
        updateTitle()
    }

    /**
     * Ends the picker with these items as its result.
     */
    fun updateItems(items: ArrayList<MediaItem>) {
        val result = Intent()
        result.putParcelableArrayListExtra("MediaPickerImages", items)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    fun onCameraPermissionGranted() {
        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra("MediaPickerConfig", config)
        // CameraActivity reads the config under the same "MediaPickerConfig" key and answers with
        // its photo under "MediaPickerImages".
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A photo taken is added to the picked items, and the picker ends with them.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // A missing extra gives an empty list. For example, two picked items plus one photo
            // end the picker with three items. A cancelled capture leaves the picker open.
            val taken = data?.getParcelableArrayListExtra<MediaItem>("MediaPickerImages") ?: ArrayList()
            val items = ArrayList(viewModel.selectedImages.value ?: ArrayList())
            items.addAll(taken)
            updateItems(items)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Every requested permission must be granted. An empty result array, from an
            // interrupted request, goes to the denial path.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                onCameraPermissionGranted()
            } else {
                PermissionCallbacks(this, arrayOf(android.Manifest.permission.CAMERA)).onDenied()
            }
        }
    }

    private fun updateTitle() {
        // With 3 picks the title reads "3 selected" on any screen. With none it falls back to the
        // screen's title, or to empty text when that title is null.
        val count = viewModel.selectedImages.value?.size ?: 0
        // The image title shows inside a folder or when there are no folders, and the folder title
        // only on the folder list. For example, folder mode with an empty back stack gives
        // folderTitle.
        val title = if (supportFragmentManager.backStackEntryCount > 0 || !config.isFolderMode) config.imageTitle else config.folderTitle
        (findCachedViewById(R.id.tvTitle) as TextView?)?.text =
            if (count > 0) "$count selected" else (title ?: "")
    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A miss is not stored, so a view that is not there yet is looked up again on the next
            // call.
            view = findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
