/*
 * Gives screens a shared base: it builds ToolbarData headers and pushes them to the host activity
 * on resume, on child back-stack changes and when a screen opened over this one is destroyed.
 * Every label goes through translateKey, which loads the language dictionary synchronously while
 * it is empty. onAttach registers an event-bus listener and a back-stack listener, and onDetach
 * removes them. Attachments go from the chooser dialog through a storage-permission check to
 * MediaPickerActivity (request 100), and onActivityResult hands the items to the stored
 * ItemsListener. Results reach the target fragment or the host activity through finishWithResult.
 */
package app.ui

import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.isBlank
import account.session.orEmptyList
import account.session.trimmedOrEmpty
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.account5.AccountViewModel
import app.apierror.ApiError
import callbacks.ActionCallback
import analytics.AnalyticsTracker
import navigation.BackPressHandler
import account.session.hideKeyboardFromActivity
import app.common.loadingDialog
import progress.ProgressDialogHelper
import events.AppEvent
import events.EventBus
import events.EventListener
import formatting.CurrencyFormatter
import language.LanguageCache
import tasks.LanguageLoadTask
import app.account3.LinkedAccount
import logging.ErrorLogger
import dialog.NoConnectionDialogFragment
import model.MediaItem
import app.mediapicker.PickerConfig
import prefs.PreferenceStore
import session.AccountSession
import app.success.ResourceUtils
import com.pelnelio.mediapicker.ui.camera.CameraActivity
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import io.paperdb.Paper
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Base fragment with shared helpers for toolbar headers, alert dialogs,
 * media picking and fragment results.
 */
abstract class BaseFragment : Fragment(), LoadingListener,
    BackPressHandler {

    // Cache of looked-up views, cleared when the view is destroyed
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * buildAccountHeader reads this flag to pick the up or down arrow glyph; in the code shown,
     * only onHeaderAction changes it.
     */
    var isAccountWindowShowing: Boolean = false
    val sorryTitle: String = "We're Sorry."
    /**
     * Set by showAttachmentChooser and read by onActivityResult for requests 100 and 1001; while
     * it is null, picked items are dropped without notice.
     */
    var callback: ItemsListener? = null
    /**
     * Assigned in onAttach only when the attaching context is an Activity.
     */
    var hostActivity: Activity? = null

    // Default address change listener
    var defaultAddressListener: EventListener = object : EventListener() {
        override fun onEvent(event: AppEvent) {
            // Reacts only to events of type 0. It first clears the session's dashboard data and
            // then runs the onDefaultAddressChanged hook, which does nothing unless overridden.
            if (event.type == 0) {
                // checkNotNull throws IllegalStateException when the application instance is null,
                // so the steps below are skipped.
                checkNotNull(GlobalAccess.getInstance())
                SessionManager.setDashboardData(null)
                onDefaultAddressChanged()
            }
        }
    }

    /**
     * Created on the first attachment click and bound to this fragment; every later permission
     * check reuses the same instance.
     */
    val multiMediaManager by lazy { SCMMultiMediaManager(this) }

    /**
     * Click listener of the header's arrow: opens the account dropdown as the title does (its dismissal turns the arrow back).
     */
    val toolBarClickListener: View.OnClickListener = View.OnClickListener { v: View? ->
        LinkedAccountClickListener(this, 0).onClick(v)
    }

    /**
     * Returns the value provided by a parent fragment or activity acting as stepper listener.
     */
    open fun getStepperValue(): Any? {
        // The parent fragment is checked before the activity, so a nested step gets its parent's
        // value even when the activity also supplies one; the result is null when neither supplies
        // one.
        return if (this.parentFragment is ValueSupplier) {
            (this.parentFragment as ValueSupplier).value
        } else if (this.activity is ValueSupplier) {
            (this.activity as ValueSupplier).value
        } else null
    }

    /**
     * Returns a FragmentCommListener if the parent or context implements it.
     */
    fun getFragmentCommListener(): AnalyticsTracker? {
        // The parent fragment takes precedence over the context, and null is returned when neither
        // implements AnalyticsTracker.
        if (this.parentFragment is AnalyticsTracker) {
            return this.parentFragment as AnalyticsTracker?
        } else if (getContext() is AnalyticsTracker) {
            return getContext() as AnalyticsTracker?
        }
        return null
    }

    /**
     * Fetches a string resource and translates it using the language cache.
     */
    fun getLocalizedString(id: Int): String {
        // The string is read through the application context, so it resolves even while this
        // fragment is detached.
        val ctx = GlobalAccess.getAppContext()
        return translateKey(ctx.getString(id))
    }

    /**
     * Translates an ML key to a localized string using the language dictionary.
     */
    fun translateKey(mlKey: String): String {
        // The key itself is the fallback result, so a key with no translation is returned
        // unchanged.
        var value = mlKey
        // The preferred language code, or "EN" when no preference is stored.
        val langCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
        // When the dictionary is empty, the caller waits here: the load task runs on a single-use
        // executor and future.get() blocks until it finishes. An interrupted or failed load is
        // logged, and the lookup below continues with whatever the cache holds.
        if (LanguageCache.labels.isEmpty()) {
            val task: LanguageLoadTask = LanguageLoadTask(langCode, 3)
            var languageDownloads: Any? = ArrayList<Any?>(1)
            val executor: ExecutorService = Executors.newSingleThreadExecutor()
            val future: Future<*> = executor.submit(task)
            // shutdown lets the task already submitted finish, and the worker thread ends after
            // it.
            executor.shutdown()
            try {
                languageDownloads = future.get()
            } catch (ignored: InterruptedException) {
                ErrorLogger.log(ignored)
            } catch (ignored: ExecutionException) {
                ErrorLogger.log(ignored)
            }
            val loadedLanguages = languageDownloads as List<*>?
        }

        val translated = LanguageCache.labels[mlKey]
        // Only a non-blank translation replaces the key. For example, a key with no entry in
        // LanguageCache.labels comes back as the key text.
        if (!translated.isBlank()) {
            value = translated!!
        }
        return value
    }

    /**
     * Returns a ChangePageCallback instance if available in parent or context.
     */
    fun getChangePageCallback(): ActionCallback? {
        // The parent fragment is checked before the context, as in getStepperValue.
        return if (this.parentFragment is ActionCallback) this.parentFragment as ActionCallback?
        else if (this.context is ActionCallback) this.context as ActionCallback?
        else null
    }

    /**
     * Builds the account header toolbar using the linked accounts stored in Paper.
     */
    fun buildAccountHeader(
        showArrowDownOnly: Boolean = false,
        assignDefaultLeftIcon: Boolean = true
    ): ToolbarData {
        // The accounts stored in Paper under "linkedAccounts"; orEmptyList lets the selection
        // below treat a missing list as empty.
        val linkedAccounts =
            Paper.book().read<ArrayList<LinkedAccount>>(
                    "linkedAccounts"
                ).orEmptyList()
        // Selection order: an account already in AccountSession is kept; otherwise the first
        // starred account is taken; otherwise the first account. For example, with [A, B(starred)]
        // and nothing selected, B is chosen.
        if (AccountSession.selectedAccount == null) {
            for (accountItem: LinkedAccount in linkedAccounts) {
                if (accountItem.starred) {
                    AccountSession.selectedAccount = accountItem
                    break
                }
            }
        }

        if (AccountSession.selectedAccount == null) {
            // With no linked accounts this stays null, and the header title below becomes empty.
            AccountSession.selectedAccount = linkedAccounts.firstOrNull()
        }

        val accountItem = AccountSession.selectedAccount
        val toolbarData = ToolbarData()
        toolbarData.enabled = true
        toolbarData.hasRightIcon = false
        // The trimmed nickname becomes the centered title.
        val accountName: String = accountItem?.nickname.trimmedOrEmpty()
        toolbarData.centered = true
        toolbarData.centerAlign = 1
        toolbarData.centerDescription = accountName

        // The arrow reflects the dropdown state: the popup opened from the title or the arrow sets it, its dismissal clears it.
        val rightIcon = if (this.isAccountWindowShowing) {
            GlobalAccess.getAppContext().getString(R.string.scm_arrow_up)
        } else {
            GlobalAccess.getAppContext().getString(R.string.scm_arrow_down)
        }

        // The arrow and the title both open the account dropdown, through toolBarClickListener and
        // clickListener.
        toolbarData.addRightIcon(
            rightIcon,
            toolBarClickListener
        )
        toolbarData.setToolBarDescription(
            getLocalizedString(R.string.ML_BILLING_Lbl_AccountInfo)
        )
        // A separate listener instance for the title, which shares the arrow's behavior.
        toolbarData.clickListener = LinkedAccountClickListener(this, 0)

        // The margin is zeroed only when the caller opts out of the default left icon; otherwise
        // ToolbarData keeps its own margin.
        if (!assignDefaultLeftIcon) {
            toolbarData.margin = 0f
        }
        return toolbarData
    }

    /**
     * Builds a ToolbarData object with back navigation and title text.
     */
    fun buildHeader(
        title: String,
        backIconGlyph: String = ResourceUtils.getString(R.string.scm_arrow_left),
        backIconLabel: String = ResourceUtils.getString(R.string.go_back),
        assignDefaultLeftIcon: Boolean = true
    ): ToolbarData {
        val data = ToolbarData()
        // The back glyph goes into the icon slot through setRightIcon, and its click runs goBack.
        data.setRightIcon(
            backIconGlyph,
            View.OnClickListener { v: View? -> goBack() },
            1,
            backIconLabel
        )
        data.setCenterText(title)
        // The title serves as both the visible text and the toolbar description.
        data.setToolBarDescription(title)

        if (!assignDefaultLeftIcon) {
            data.margin = 0f
        }
        return data
    }

    /**
     * Called from onDestroyView, so views cached from a destroyed hierarchy are never returned for
     * a recreated one.
     */
    open fun clearViewCache() {
        this.viewCache.clear()
    }

    /**
     * A subclass returns its header here; when it returns null, showHeader leaves the activity
     * toolbar as it is.
     */
    abstract fun createHeader(): ToolbarData?

    fun getScreenName(): String? {
        // The simple class name serves as the transaction tag in openChildFragment and as the
        // CALLING_FRAGMENT extra.
        return this.javaClass.getSimpleName()
    }

    open fun goBack() {
        // Hands back handling to the activity; nothing happens while the fragment is detached.
        this.activity?.onBackPressed()
    }

    // Refreshes the header when the child back stack changes
    var backStackListener: FragmentManager.OnBackStackChangedListener =
        FragmentManager.OnBackStackChangedListener {
            // The child back stack can change after the view is gone, so the header is refreshed
            // only while the view exists and the fragment is added.
            if (view != null && isAdded()) {
                showHeader()
            }
        }

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            this.hostActivity = context
        }
        // Paired with the unregister call in onDetach. Listening from attach to detach means
        // address changes are delivered even while no view exists.
        EventBus.register(0, this, defaultAddressListener)

        childFragmentManager.addOnBackStackChangedListener(this.backStackListener)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViewModel runs before setObservers, so observers can use the models it creates.
        initViewModel()
        setObservers()
    }

    // Hooks run from onCreate, before any view exists; nothing by default.
    open fun initViewModel() {
    }

    open fun setObservers() {
    }

    // The shared loading dialog, shown over the host activity.
    open fun showLoader() {
        // Shows the shared helper dialog over the host activity; hideLoader closes it through
        // dismissDialog.
        ProgressDialogHelper.show(activity)
    }

    open fun hideLoader() {
        dismissDialog()
    }

    /**
     * The LoadingListener callbacks route through showLoader and hideLoader, so overriding those
     * two also changes these.
     */
    override fun showLoading() {
        showLoader()
    }

    override fun hideLoading() {
        hideLoader()
    }

    // A request that failed for lack of connection: offers the retry.
    fun handleSessionTimeout(retryListener: NoConnectionDialogFragment.RetryListener?) {
        showNoConnectionDialog(retryListener)
    }

    /**
     * The dialog is dismissed only while it is showing. The shared reference is cleared either
     * way, and any exception, such as a window that has already gone, is swallowed.
     */
    open fun dismissDialog() {
        try {
            val dialog = loadingDialog
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
            loadingDialog = null
        } catch (ignored: Exception) {
        }
    }

    public override fun onDetach() {
        super.onDetach()
        checkNotNull(GlobalAccess.getInstance())
        // Undoes both registrations made in onAttach.
        EventBus.unregister(0, defaultAddressListener)

        val fragmentManager = childFragmentManager
        val listener = backStackListener
        fragmentManager.removeOnBackStackChangedListener(listener)
    }

    public override fun onResume() {
        super.onResume()
        // The header is rebuilt on every resume, so changes made while the screen was hidden show
        // up.
        showHeader()
        checkNotNull(GlobalAccess.getInstance())
    }

    fun showHeader() {
        // createHeader runs twice, once for the null test and once for the data. The empty
        // ToolbarData fallback applies only if the second call returns null.
        if (this.createHeader() != null) {
            val activity = this.activity
            if (activity != null) {
                CurrencyFormatter.setupToolbar(
                    activity, this.createHeader() ?: ToolbarData()
                )
            }
        }
    }

    open fun dismissKeyboard() {
        val activity = this.activity
        if (activity != null) {
            // Nothing happens while no activity is attached.
            activity.hideKeyboardFromActivity()
        }
    }

    /**
     * Hook called by defaultAddressListener after the dashboard data is cleared; the base version
     * does nothing.
     */
    open fun onDefaultAddressChanged() {
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared before the target's header is restored, so no view from this
        // hierarchy remains reachable through findCachedViewById.
        clearViewCache()
        // A screen openChildFragment added over its target gives the target its own header back as
        // it closes: the header refresh listens to the child back stack only.
        (targetFragment as? BaseFragment)?.showHeader()
    }

    fun showAttachmentChooser(callback: ItemsListener) {
        // The listener is stored before the dialog opens, so the picker result in onActivityResult
        // can reach it. The dialog has an empty third argument, two buttons for image and video,
        // and activity!! throws when detached.
        this.callback = callback
        ScmAlertDialog.show2(
            this.getLocalizedString(R.string.ML_Attachment_Type),
            this.activity!!,
            "",
            true,
            this.getLocalizedString(R.string.ML_Other_Span_Image),
            this.imageClick,
            this.getLocalizedString(R.string.ML_Other_Span_Video),
            this.videoClick
        )
    }

    private val imageClick: View.OnClickListener
        get() = View.OnClickListener { v: View? ->
            val multimediaPermission = multiMediaManager
            // With permission, the picker opens for images. Otherwise only the permission request
            // is made, and this click does not open the picker.
            if (multimediaPermission.isWriteStorageAllowed()) {
                this.openMediaPicker(true)
            } else {
                multimediaPermission.requestStoragePermission()
            }
        }

    private val videoClick: View.OnClickListener
        get() = View.OnClickListener { v: View? ->
            val multimediaPermission = multiMediaManager
            // Same as imageClick, except that the picker is opened for videos.
            if (multimediaPermission.isWriteStorageAllowed()) {
                this.openMediaPicker(false)
            } else {
                multimediaPermission.requestStoragePermission()
            }
        }

    fun finishWithResult(
        resultCode: Int,
        intent: Intent?
    ) {
        // With a target, this fragment is popped from its manager and the target's
        // onActivityResult is called directly with the target request code. popBackStack is
        // asynchronous, so the target gets the result before the pop runs.
        if (this.targetFragment != null) {
            this.parentFragmentManager.popBackStack()
            val targetFragment = this.targetFragment
            targetFragment?.onActivityResult(this.targetRequestCode, resultCode, intent)
        } else {
            // Without a target, a result is set only when the activity was started for a result,
            // and the activity then finishes in either case.
            if (this.activity?.getCallingActivity() != null) {
                this.activity?.setResult(resultCode, intent)
            }
            this.activity?.finish()
        }
    }

    /**
     * Shows an error message in an alert dialog.
     */
    fun showErrorToast(error: String) {
        val activity = this.activity
        if (activity != null) {
            // Shows an alert dialog, not a toast, and only while an activity is attached.
            ScmAlertDialog.show2(error, activity)
        }
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only RESULT_OK is handled. Any other result is ignored and the callback is not
        // invoked.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {
                // ViewModelProvider(this) returns the AccountViewModel scoped to this fragment, so
                // the instance that screens here already observe is refreshed.
                ViewModelProvider(this).get(AccountViewModel::class.java).refreshData()
            } else if (requestCode == 100) {
                // Request 100 is the code openMediaPicker uses. The items come from the
                // "MediaPickerImages" extra, and the callback gets an empty list when the intent
                // or the extra is missing.
                var set: ArrayList<MediaItem> = ArrayList<MediaItem>()
                if (data != null) {
                    set = data.getParcelableArrayListExtra<MediaItem>("MediaPickerImages")
                        ?: ArrayList<MediaItem>()
                }
                if (this.callback != null) {
                    callback!!.onItemsChanged(set)
                }
            }
            // A separate if, but 1001 cannot also match the codes above. Here the result carries
            // one picked content URI in data.getData().
            if (requestCode == 1001) {
                val imageUri = data?.getData()
                val context = this.context!!
                // The columns queried from the picked URI; getColumnIndex gives -1 for any column
                // the provider lacks.
                val projections = arrayOf<String>(
                    "document_id", "_display_name", "_data", "bucket_id",
                    "bucket_display_name", "_size"
                )
                val sThreadPoolExecutor: ExecutorService = Executors.newSingleThreadExecutor()
                var iThumbResult = ArrayList<MediaItem>()
                // A result without a URI still reaches the callback, as an empty list.
                if (imageUri == null) {
                    iThumbResult = ArrayList<MediaItem>()
                    if (this.callback != null) {
                        callback!!.onItemsChanged(iThumbResult)
                    }
                    return
                }

                val cr = context.getContentResolver()
                // A null cursor skips the copy and ends at the bottom, where no callback is made.
                val cursor = cr.query(imageUri, projections, null, null, null)
                if (cursor != null) {
                    val document_id = cursor.getColumnIndex("document_id")
                    val _display_name = cursor.getColumnIndex("_display_name")
                    val extra_data = cursor.getColumnIndex("_data")
                    val bucket_id = cursor.getColumnIndex("bucket_id")
                    val bucket_display_name = cursor.getColumnIndex("bucket_display_name")
                    val _size = cursor.getColumnIndex("_size")
                    iThumbResult = ArrayList<MediaItem>()
                    if (cursor.moveToFirst()) {
                        do {
                            // Thread.interrupted also clears the interrupt flag. When it is set,
                            // the method returns without closing the cursor and without calling
                            // the callback.
                            if (Thread.interrupted()) {
                                NullPointerException().localizedMessage
                                checkNotNull(GlobalAccess.getInstance())
                                return
                            }
                            val id = cursor.getLong(document_id)
                            val name = cursor.getString(_display_name)
                            // The real path is resolved from the same URI on each row; it can be
                            // null.
                            val data: String? = getTheRealPathImage(context, imageUri)
                            val bucketId = cursor.getLong(bucket_id)
                            val bucketName = cursor.getString(bucket_display_name) ?: ""
                            val size = cursor.getLong(_size)
                            var file: File? = null
                            try {
                                var `in`: InputStream? = null
                                `in` = context.getContentResolver().openInputStream(imageUri)

                                // The picked content is copied to cacheDir/name. For example, the
                                // name "a.jpg" gives the path .../cache/a.jpg.
                                val file_path = context.getCacheDir().getPath() + "/" + name
                                val multimediaPermission = File(file_path)
                                // The trailing separator matters. With a cache root of /x/cache/,
                                // a name such as "../shared_prefs/p" resolves to
                                // /x/shared_prefs/p, and a sibling such as /x/cache2/... is also
                                // refused; both fail startsWith and throw into the catch below.
                                val cacheRoot = context.getCacheDir().getCanonicalPath() + File.separator
                                if (!multimediaPermission.getCanonicalPath().startsWith(cacheRoot)) {
                                    `in`?.close()
                                    throw IllegalArgumentException("File name resolves outside the cache directory")
                                }
                                file = multimediaPermission

                                // If the output cannot be opened, the input stream is closed
                                // before the exception is rethrown.
                                val out = try {
                                    FileOutputStream(multimediaPermission)
                                } catch (e: Exception) {
                                    `in`?.close()
                                    throw e
                                }
                                val buffer = ByteArray(1000)
                                var count: Int
                                try {
                                // Copies in 1000-byte chunks until read returns -1. A null input
                                // stream counts as the end, so an empty file is produced.
                                while ((`in`?.read(buffer, ZERO, buffer.size) ?: -1).also { count = it } >= 0) {
                                    out.write(buffer, ZERO, count)
                                }
                                } finally {
                                    // Both streams are closed even when a write fails.
                                    out.close()
                                    `in`?.close()
                                }
                            } catch (e: Exception) {
                                // Any failure drops only this row, and the user gets no error.
                                file = null
                            }
                            if (file != null && file.exists()) {
                                iThumbResult.add(
                                    MediaItem(
                                        id,
                                        name,
                                        imageUri,
                                        data ?: file.getAbsolutePath(),
                                        bucketId,
                                        bucketName,
                                        3,
                                        size
                                    )
                                )
                            }
                        } while (cursor.moveToNext())
                    }

                    // The cursor is closed before the callback runs. The list may be empty if
                    // every row failed to copy.
                    cursor.close()
                    if (this.callback != null) {
                        callback!!.onItemsChanged(iThumbResult)
                    }
                    return
                }
                // A null cursor ends here without notifying the callback.
                NullPointerException().localizedMessage
                checkNotNull(GlobalAccess.getInstance())
                return
            }
        }
    }

    /**
     * Resolves a file system path for a picked document, if one can be found.
     */
    private fun getTheRealPathImage(context: Context, uri: Uri): String? {
        var contentUri: Uri = uri
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // Only document URIs are mapped by provider authority; any other URI goes straight to the
        // scheme checks below.
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if ("com.android.externalstorage.documents" == uri.getAuthority()) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                // The part after the first colon is appended to the external storage root. For
                // example, "primary:DCIM/a.jpg" becomes <root>/DCIM/a.jpg; the volume prefix is
                // not used, and an id without a colon makes split[1] throw.
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else if ("com.android.providers.downloads.documents" == uri.getAuthority()) {
                val id = DocumentsContract.getDocumentId(uri)
                val split = id.split(":".toRegex()).toTypedArray()
                val docId = split[split.size - 1]
                val numericId = docId.toLongOrNull() ?: return null
                contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    numericId
                )
            } else if ("com.android.providers.media.documents" == uri.getAuthority()) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                // An id such as "image:42" selects the images collection and queries _id=42. An
                // unknown type keeps the original URI but still applies the _id selection.
                contentUri = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> uri
                }
                selectionArgs = arrayOf(split[1])
                selection = "_id=?"
            }
        }
        if ("content".equals(contentUri.getScheme(), ignoreCase = true)) {
            val projection = arrayOf("_data")
            return try {
                // The query is for the _data column only. A null cursor (through !!), a missing
                // column or any other failure returns null, and use closes the cursor.
                context.getContentResolver()
                    .query(contentUri, projection, selection, selectionArgs, null)!!.use { pathCursor ->
                        val columnIndex = pathCursor.getColumnIndexOrThrow("_data")
                        if (pathCursor.moveToFirst()) pathCursor.getString(columnIndex) else null
                    }
            } catch (e: Exception) {
                null
            }
        } else if ("file".equals(contentUri.getScheme(), ignoreCase = true)) {
            // File URIs already carry their path; any other scheme returns null.
            return contentUri.getPath()
        }
        return null
    }

    fun openMediaPicker(isImage: Boolean) {
        // The placeholder [MediaType] in the localized template is replaced with the localized
        // word for images or videos.
        var title = this.getLocalizedString(R.string.ML_Select_Upto_Media_Type)
        if (isImage) {
            title =
                title.replace("[MediaType]", this.getLocalizedString(R.string.ML_Images))
        } else {
            title =
                title.replace("[MediaType]", this.getLocalizedString(R.string.ML_Videos))
        }

        val context = this.context
        val intent: Intent?
        val config = PickerConfig()
        val c: Context? = context
        val resources = c!!.getResources()
        config.toolbarColor = "#212121"
        config.statusBarColor = "#000000"
        config.toolbarTextColor = "#FFFFFF"
        config.toolbarIconColor = "#FFFFFF"
        config.progressBarColor = "#4CAF50"
        config.backgroundColor = "#424242"
        config.indicatorColor = "#1976D2"
        config.isCameraOnly = false
        config.showCamera = true
        config.enableVideoCapture = true
        config.showLimitMessage = false
        config.showImageCaptureOption = true
        // Some settings are assigned twice, and the later values are the ones that hold. The
        // effective values are: no camera, at most 10 items with a limit message, media type 1 for
        // images or 2 for videos, directory name "SCM", and request code 100.
        config.maxSize = Int.MAX_VALUE

        val buttonText = resources.getString(R.string.imagepicker_action_done)
        config.doneTitle = buttonText
        val folderSelectLabel = resources.getString(R.string.imagepicker_title_folder)
        config.setFolderTitle(folderSelectLabel)

        val imageSelectLabel = resources.getString(R.string.imagepicker_title_image)
        config.setImageTitle(imageSelectLabel)

        config.setRootDirectoryName(PickerConfig.DEFAULT_DIRECTORY_NAME)
        val pm = c.getPackageManager()
        var ai: ApplicationInfo? = null
        try {
            ai = pm.getApplicationInfo(c.getApplicationContext().getPackageName() ?: "", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            ai = null
        }
        // The application label is used as the directory name, or "Camera" when the package lookup
        // fails; the assignment at "SCM" below replaces it.
        val applicationName = (if (ai != null) pm.getApplicationLabel(ai) else "Camera") as String
        config.setDirectoryName(applicationName)
        config.isFolderMode = false
        config.selectedItems = ArrayList<MediaItem>()
        config.mediaType = 1
        config.enableVideoCapture = true
        config.setRootDirectoryName(PickerConfig.DEFAULT_DIRECTORY_NAME)
        config.setDirectoryName("SCM")
        config.showCamera = false
        config.mediaType = if (isImage) 1 else 2
        val selectImagesLabel =
            (if (isImage) getLocalizedString(R.string.ML_Select_Images) else getLocalizedString(R.string.ML_Select_Videos))
        config.setFolderTitle(selectImagesLabel)
        val mediaTypeLabel =
            (if (isImage) getLocalizedString(R.string.ML_Select_Images) else getLocalizedString(R.string.ML_Select_Videos))
        config.setImageTitle(mediaTypeLabel)
        config.showLimitMessage = true
        config.maxSize = 10
        val maxItemLabel = "You can select up to 10 " + (if (isImage) "images" else "videos")
        config.limitMessage = maxItemLabel
        config.requestCode = 100
        // isCameraOnly is set to false above, so this always takes the MediaPickerActivity branch.
        if (!config.isCameraOnly) {
            intent = Intent(this.activity, MediaPickerActivity::class.java)
            intent.putExtra("MediaPickerConfig", config)
        } else {
            intent = Intent(this.activity, CameraActivity::class.java)
            intent.putExtra("MediaPickerConfig", config)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        // This resolves to config.requestCode, which is 100 here and matches the branch in
        // onActivityResult.
        val requestCode = if (config.requestCode != 100)
            config.requestCode
        else
            100
        if (!config.isCameraOnly) {
            // This goes through the override below, which starts the activity from the host
            // activity. The result is delivered to the activity's onActivityResult, and this
            // fragment's handler sees it only if the activity passes it on.
            this.startActivityForResult(intent, requestCode)
        } else {
            this.activity?.overridePendingTransition(ZERO, ZERO)
            startActivityForResult(intent, requestCode)
        }
    }

    fun showErrorAlert(error: String?) {
        val activity = this.activity
        if (activity != null) {
            // The same alert as showErrorToast, but this one also accepts a null message.
            ScmAlertDialog.show2(error, activity)
        }
    }

    fun showNoConnectionDialog(retryItemsListener: NoConnectionDialogFragment.RetryListener?) {
        // The dialog lives in this fragment's child manager under a fixed tag; the retry listener
        // is stored on the dialog before it is shown.
        val fm: FragmentManager = childFragmentManager
        val noConnectionDialog = NoConnectionDialogFragment()
        noConnectionDialog.setArguments(Bundle())
        noConnectionDialog.retryListener = retryItemsListener
        noConnectionDialog.show(fm, "NoConnectionDialogFragment")
    }

    public override fun startActivityForResult(
        intent: Intent?,
        requestCode: Int
    ) {
        // The simple class name goes into the CALLING_FRAGMENT extra. A null intent skips the
        // extra, and a missing activity means nothing is started.
        intent?.putExtra("CALLING_FRAGMENT", this.getScreenName())
        this.activity?.startActivityForResult(intent, requestCode)
    }

    fun openChildFragment(
        requestCode: Int,
        fragment: BaseFragment
    ) {
        val host = this.activity
        // Does nothing unless the host is a BaseActivity.
        if (host is BaseActivity) {
            // Setting the target is what lets finishWithResult and onDestroyView reach this
            // fragment later.
            fragment.setTargetFragment(this, requestCode)
            val fragmentManager = host.getSupportFragmentManager()
            val tag = fragment.getScreenName()
            val transaction = fragmentManager.beginTransaction()
            // The fragment is added over the current content, not replaced, in the activity's
            // fragmentContainer.
            transaction.add(R.id.fragmentContainer, fragment, tag)
            // A back-stack entry is recorded only when the manager already holds fragments, so the
            // first fragment added is never on the back stack.
            if (!fragmentManager.fragments.isEmpty()) {
                transaction.addToBackStack(tag)
            }
            transaction.commit()
        }
    }

    override fun isBackEnabled(): Boolean {
        // Returns false unless a subclass overrides it.
        return false
    }

    /**
     * Builds a toolbar data model with custom right-side icons and back navigation.
     *
     * @param title                Header title.
     * @param items                List of icons to display on right.
     * @param assignDefaultLeftIcon Control whether to use default left icon or not
     * @return ToolbarData instance.
     */
    fun buildTitledHeader(
        title: String,
        items: ArrayList<*>?,
        assignDefaultLeftIcon: Boolean = true
    ): ToolbarData {
        val data = ToolbarData()
        // Same back arrow as buildHeader, but the glyph is read through the application context.
        data.setRightIcon(
            GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
            View.OnClickListener { v: View? -> goBack() },
            1,
            ResourceUtils.getString(R.string.go_back)
        )
        data.hasCenterText = true
        data.setCenterText(title)
        data.centerGravity = 1
        data.hasIconList = true
        // The cast is unchecked, so elements that are not ToolbarRightIcon go unnoticed until the
        // toolbar reads them.
        data.rightIcons = items as ArrayList<ToolbarRightIcon>?
        data.setToolBarDescription(title)

        if (!assignDefaultLeftIcon) {
            data.margin = 0f
        }
        return data
    }

    /**
     * Builds a header with the theme's primary text color and optional right icons.
     *
     * @param title                Title text.
     * @param assignDefaultLeftIcon Control whether to use default left icon or not
     * @param items                Optional icons list.
     * @return ToolbarData instance.
     */
    fun buildColoredHeader(
        title: String,
        assignDefaultLeftIcon: Boolean = true, items: ArrayList<*>? = null
    ): ToolbarData {
        val data = ToolbarData()
        data.setRightIcon(
            GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
            View.OnClickListener { v: View? -> goBack() },
            1,
            ResourceUtils.getString(R.string.go_back)
        )
        data.setCenterText(title)
        data.setToolBarDescription(title)

        val typedValue = TypedValue()
        // The primary text color is resolved from the theme; activity!! throws while detached.
        this.activity!!
            .getTheme().resolveAttribute(
                R.attr.niSourceTextColorPrimary, typedValue, true
            )

        // Only a color-int result is used. For example, a missing attribute leaves the type at
        // TYPE_NULL, so white is used instead.
        val color =
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                typedValue.data
            else
                Color.WHITE
        data.color = color

        // Icons are attached only when a list is given; a null list leaves ToolbarData's icon
        // defaults.
        if (items != null) {
            data.hasIconList = true
            data.rightIcons = items as ArrayList<ToolbarRightIcon>?
        }

        if (!assignDefaultLeftIcon) {
            data.margin = 0f
        }
        return data
    }

    /**
     * Displays an alert dialog with a title and message.
     *
     * @param title Title of the dialog
     * @param error Content message
     * @param cancelable Whether the dialog is dismissible by outside tap
     */
    fun showErrorDialog(
        title: String,
        error: String,
        cancelable: Boolean = true
    ) {
        val activity = this.activity
        // No dialog is shown while no activity is attached; cancelable is passed by name to the
        // dialog helper.
        if (activity != null) {
            ScmAlertDialog.show2(
                error,
                activity,
                title,
                cancelable = cancelable
            )
        }
    }

    /**
     * Shows the given message as an error.
     */
    @JvmOverloads
    fun showErrorMessage(
        message: String,
        assignDefaultLeftIcon: Boolean = false
    ) {
        // Both this and showErrorFromModel end in the same alert as showErrorToast.
        showErrorToast(message)
    }

    /**
     * Shows the error message carried by an ApiError model.
     */
    fun showErrorFromModel(
        apiError: ApiError,
        assignDefaultLeftIcon: Boolean = false
    ) {
        // The ApiError's message is passed on as the alert text.
        showErrorToast(apiError.message)
    }


    /**
     * The back-arrow header with the given title (buildHeader with its defaults).
     */
    fun buildHeaderWithBack(title: String): ToolbarData = buildHeader(title)

    /**
     * Another name for buildHeader with all defaults.
     */
    fun buildToolbarData(title: String): ToolbarData = buildHeader(title)

    /**
     * Looks a view up through the fragment's root view, caching hits in viewCache.
     */
    open fun findCachedViewById(id: Int): View? {
        // A cache hit is returned without searching the view tree.
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        // A miss is not cached, so an id that is absent from the view is searched for again on
        // each call, and the result is null while no view exists.
        val found = view?.findViewById<View>(id) ?: return null
        // Only views that were found are stored; the cache is emptied in onDestroyView.
        viewCache[id] = found
        return found
    }

    /**
     * The same lookup as findCachedViewById, under the name most screens use.
     */
    open fun findCachedView(id: Int): View? = findCachedViewById(id)

    /**
     * Opens (true) or closes (false) the header's account dropdown state and redraws the header.
     */
    open fun onHeaderAction(enabled: Boolean) {
        // The flag is set before the header is rebuilt, so buildAccountHeader shows the matching
        // arrow.
        this.isAccountWindowShowing = enabled
        showHeader()
    }

    /**
     * hideProgress, hideProgressDialog and dismissLoading all call hideLoader, and
     * showProgressDialog calls showLoader, so overriding the loader pair changes every alias.
     */
    open fun hideProgress() {
        hideLoader()
    }

    open fun showProgressDialog() {
        showLoader()
    }

    open fun hideProgressDialog() {
        hideLoader()
    }

    open fun dismissLoading() {
        hideLoader()
    }

    /**
     * getLabel and getLocalizedLabel both translate through getLocalizedString.
     */
    open fun getLabel(id: Int): String = getLocalizedString(id)

    open fun getLocalizedLabel(id: Int): String = getLocalizedString(id)

    /**
     * The keyboard alias of dismissKeyboard, as showRetryDialog is of showNoConnectionDialog and
     * showError is of showErrorMessage.
     */
    open fun hideKeyboard() {
        dismissKeyboard()
    }

    open fun showRetryDialog(retryListener: NoConnectionDialogFragment.RetryListener?) {
        showNoConnectionDialog(retryListener)
    }

    open fun showError(message: String) {
        showErrorMessage(message)
    }

    /**
     * The property getter would be named getChangePageCallback on the JVM, the same as the
     * function above, so JvmName renames it.
     */
    val changePageCallback: ActionCallback?
        @JvmName("changePageCallbackProperty") get() = getChangePageCallback()

    /**
     * The value the parent fragment or activity shares with its steps (getStepperValue).
     */
    val payModel: Any?
        @JvmName("payModelProperty") get() = getStepperValue()

    /**
     * Another name for getStepperValue; like payModel, its getter is renamed on the JVM.
     */
    val dataHolder: Any?
        @JvmName("dataHolderProperty") get() = getStepperValue()

    /**
     * getPageData, getSharedObject, getSharedData and getStepData all return getStepperValue.
     */
    fun getPageData(): Any? = getStepperValue()

    fun getSharedObject(): Any? = getStepperValue()

    fun getSharedData(): Any? = getStepperValue()

    fun getStepData(): Any? = getStepperValue()

    companion object {
        // Used as the read and write offset in the cache copy and as both transition animation
        // ids.
        const val ZERO: Int = 0

        /**
         * Java forms of the header builders: the mask bits 2, 4 and 8 select the default back
         * glyph, back label and default-left-icon flag, as for buildHeader's defaults.
         */
        @JvmStatic
        fun buildHeaderWithBack(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = fragment.buildHeader(
            title,
            if (mask and 2 != 0 || backIconGlyph == null) ResourceUtils.getString(R.string.scm_arrow_left) else backIconGlyph,
            if (mask and 4 != 0 || backIconLabel == null) ResourceUtils.getString(R.string.go_back) else backIconLabel,
            if (mask and 8 != 0) true else assignDefaultLeftIcon
        )

        // This and the other buildToolbar, createToolbarData and $default-named forms below all
        // forward to buildHeaderWithBack; marker is never read.
        @JvmStatic
        fun `buildHeaderWithBack$default`(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = buildHeaderWithBack(fragment, title, backIconGlyph, backIconLabel, assignDefaultLeftIcon, mask, marker)

        @JvmStatic
        fun buildToolbar(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = buildHeaderWithBack(fragment, title, backIconGlyph, backIconLabel, assignDefaultLeftIcon, mask, marker)

        @JvmStatic
        fun `buildToolbar$default`(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = buildHeaderWithBack(fragment, title, backIconGlyph, backIconLabel, assignDefaultLeftIcon, mask, marker)

        @JvmStatic
        fun createToolbarData(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = buildHeaderWithBack(fragment, title, backIconGlyph, backIconLabel, assignDefaultLeftIcon, mask, marker)

        @JvmStatic
        fun `createToolbarData$default`(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = buildHeaderWithBack(fragment, title, backIconGlyph, backIconLabel, assignDefaultLeftIcon, mask, marker)

        @JvmStatic
        fun `buildToolbarData$default`(
            fragment: BaseFragment, title: String, backIconGlyph: String?, backIconLabel: String?,
            assignDefaultLeftIcon: Boolean, mask: Int, marker: Any?
        ): ToolbarData = buildHeaderWithBack(fragment, title, backIconGlyph, backIconLabel, assignDefaultLeftIcon, mask, marker)

        // The forms below take List and Void where the compiler's own hidden default bridges take
        // ArrayList and Object, so both can exist; Java callers pass an ArrayList and null.
        @JvmStatic
        fun `buildTitledHeader$default`(
            fragment: BaseFragment, title: String, items: List<*>?, assignDefaultLeftIcon: Boolean,
            mask: Int, marker: Void?
        ): ToolbarData = fragment.buildTitledHeader(
            title, items as ArrayList<*>?, if (mask and 4 != 0) true else assignDefaultLeftIcon
        )

        // Bit 2 forces assignDefaultLeftIcon to true and bit 4 drops the items. For example, mask
        // 6 gives buildColoredHeader(title, true, null).
        @JvmStatic
        fun `buildColoredHeader$default`(
            fragment: BaseFragment, title: String, assignDefaultLeftIcon: Boolean, items: List<*>?,
            mask: Int, marker: Void?
        ): ToolbarData = fragment.buildColoredHeader(
            title,
            if (mask and 2 != 0) true else assignDefaultLeftIcon,
            if (mask and 4 != 0) null else items as ArrayList<*>?
        )

        // Bit 4 forces cancelable to true. For example, mask 4 with cancelable=false still yields
        // a cancelable dialog.
        @JvmStatic
        fun `showErrorDialog$default`(
            fragment: BaseFragment, title: String, error: String, cancelable: Boolean, mask: Int, marker: Void?
        ) {
            fragment.showErrorDialog(title, error, if (mask and 4 != 0) true else cancelable)
        }

        // Opens the same alert as showErrorDialog, under another name.
        @JvmStatic
        fun `showMessageDialog$default`(
            fragment: BaseFragment, title: String, message: String, cancelable: Boolean, mask: Int, marker: Void?
        ) {
            fragment.showErrorDialog(title, message, if (mask and 4 != 0) true else cancelable)
        }

        // Bit 2 restores the default false; the flag has no effect on the alert that is shown
        // either way.
        @JvmStatic
        fun `showErrorMessage$default`(
            fragment: BaseFragment, message: String, assignDefaultLeftIcon: Boolean, mask: Int, marker: Void?
        ) {
            fragment.showErrorMessage(message, if (mask and 2 != 0) false else assignDefaultLeftIcon)
        }

        // Same mask rule as showErrorMessage$default; the ApiError's message is shown.
        @JvmStatic
        fun `showErrorFromModel$default`(
            fragment: BaseFragment, apiError: ApiError, assignDefaultLeftIcon: Boolean, mask: Int, marker: Void?
        ) {
            fragment.showErrorFromModel(apiError, if (mask and 2 != 0) false else assignDefaultLeftIcon)
        }
    }
}
