/*
 * Binds an address input row in a dynamic-form list. The delegate claims rows whose item is a
 * ModuleData, inflates the autocomplete cell, and on bind sets up the row's text field, suggestion
 * list and observers. onCreateViewHolder gives every holder the same lazily built
 * MyAdapterDelegateModule, so the views, controller and owner stored on it are those of the row
 * bound most recently. The form field's saved response holds a ServiceAddress as JSON: bind reads
 * it through toServiceRequest to fill the field, and bindAddress writes the chosen address back.
 * The module's observers hide the progress bar whenever the service's addresses or status LiveData
 * emits.
 */
package app.dynamicform

import app.address.ChooserUtils
import app.validation.RequiredValidator
import app.success.ResourceUtils
import org.json.JSONObject
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import app.account.model.FormField
import autocomplete.ValidationBinder
import app.decoration.SpacingItemDecoration2
import app.account.model2.SeparatorNormalizer
import app.account.model2.ServiceAddress
import app.form.InputFieldController
import account.session.isBlank
import account.session.trimmedOrEmpty
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem
import app.apierror.ApiError
import app.ui.BaseActivity
import form.validation.FormValidator

/**
 * This is the adapter delegate for input field with auto suggestion for Address.
 */
class AutocompleteAdapterDelegate : AdapterDelegate<List<Any>>() {

    /**
     * Built on the first onCreateViewHolder call and then shared by every view holder this
     * delegate creates.
     */
    private val moduleLazy = lazy { MyAdapterDelegateModule() }

    override fun isForViewType(list: List<Any>, position: Int) =
            list[position] is MyAdapterDelegateModule.ModuleData


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            moduleLazy.value.run {
                val itemLayoutView = LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.cell_dynamic_form_autocomplete, parent, false)
                // `this` is the shared module from the run block, not the delegate.
                ModuleViewHolder(itemLayoutView, this)
            }

    override fun onBindViewHolder(list: List<Any>, position: Int,
                                  holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val viewHolder = holder as ModuleViewHolder
        val data = list[position] as MyAdapterDelegateModule.ModuleData

        val module = viewHolder.module

        val itemView = viewHolder.itemView
        val registrationData = data.data
        module.lifecycleOwner = data.lifecycleOwner
        module.serviceViewModel = data.viewModel

        module.rowView = itemView
        module.recyclerView = itemView.findViewById(R.id.rcvAddressList)
        module.progressBar = module.rowView?.findViewById(R.id.pbIndicator)
        module.addressInput = module.rowView?.findViewById(R.id.eltStreetAddress)

        //Initialize content view
        (module.addressInput?.getTag(R.id.tag_item_content_view) as? InputFieldController)
            ?.also { module.contentView = it }
            ?: run {
                // No controller is tagged on the input yet, so one is created here; the tag set
                // below lets later binds of the same view reuse it.
                module.contentView =
                        InputFieldController(module.addressInput?.context !!, module.addressInput !!)
            }
        val controller = module.contentView !!

        // Clears whatever state the reused controller kept from an earlier bind before it is
        // configured again.
        controller.reset()

        controller.configureInputType(InputType.TYPE_CLASS_TEXT, 1)

        val searchIcon = GlobalAccess.getGlobalAppContext()
                .resources
                .getString(R.string.scm_search_icon)
        InputFieldController.withEndIcon(controller, searchIcon, null, 0,
            ResourceUtils.getDimension(R.dimen.textSize_22sp).toInt(), 6)

        controller.withValidations(RequiredValidator("Please enter address", true))
        module.addressInput
                ?.setTag(R.id.tag_item_content_view, module.contentView)

        //Initialize recycler view
        module.recyclerView?.setHasFixedSize(true)
        module.recyclerView?.let { it.layoutManager = LinearLayoutManager(it.context) }
        module.recyclerView?.let { ChooserUtils.setDefaultItemAnimator(it) }
        // A recycled view already carries the spacing decoration from its last bind, so the last
        // one is removed first; without this the spacing would grow with every rebind.
        if ((module.recyclerView?.itemDecorationCount ?: 0) > 0) {
            // drop the previously added spacing before adding it again
            module.recyclerView?.let { it.removeItemDecorationAt(it.itemDecorationCount - 1) }
        }
        module.recyclerView?.addItemDecoration(SpacingItemDecoration2(
            ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing).toInt()))

        //Add listeners
        module.serviceViewModel.addresses.removeObserver(module.addressesObserver)
        // The observers are module fields and are re-registered on every bind. Removing them first
        // avoids LiveData rejecting the same observer under a different lifecycle owner.
        module.serviceViewModel.status.removeObserver(module.statusObserver)
        module.serviceViewModel.addresses.observe(module.lifecycleOwner!!, module.addressesObserver)
        module.serviceViewModel.status.observe(module.lifecycleOwner!!, module.statusObserver)

        // Tags both the text view and the layout with this row's data so that code holding only
        // the view can get back to the form field.
        module.contentView?.editText?.tag = data
        module.contentView?.inputLayout?.tag = data

        //Set saved response
        val savedAddress =
            if (data.toServiceRequest().fullAddress.isBlank())
                data.toServiceRequest().serviceAddress
            else
                data.toServiceRequest().fullAddress.trimmedOrEmpty()
        module.contentView?.setText(savedAddress)

        val inputController = module.contentView
        val background = ColorDrawable(-1)
        val presenter = AutoCompleteModule(data.activity, module.progressBar)
        val callback = ItemListener(module, inputController)
        // The builder joins the edit text, the presenter with its progress bar, and an
        // ItemListener bound to this module and controller; build() finishes the wiring.
        ValidationBinder.on<SeparatorNormalizer>(inputController?.editText)
            .withBackground(background)
            .withPresenter(presenter)
            .withCallback(callback)
            .withPolicy(SpannableHelper())
            .build()

        module.contentView?.setItemHint(registrationData.label)

        if (registrationData.validation != null) {
            // Takes the rules of the first validator only, so a non-null validation needs at least
            // one validator in the list.
            module.contentView?.withValidationList(registrationData.validators[0].rules)
        }

        if (registrationData.validation?.required == true) {
            val formValidator = FormValidator(itemView.context, null)
            formValidator.addFields(module.contentView !!.layoutValidator)
        }

        data.toServiceRequest()
    }

    class ModuleViewHolder(itemView: View, val module: MyAdapterDelegateModule) :
            BaseViewHolder(itemView)

    class MyAdapterDelegateModule : android.support.v4.media.BaseModule() {
        var rowView: View? = null
        var addressInput: ExSCMEditText? = null
        var contentView: InputFieldController? = null
        var progressBar: SCMProgressBar? = null
        var recyclerView: RecyclerView? = null

        var address : SeparatorNormalizer? = null

        private val handler = Handler()

        lateinit var serviceViewModel: AutocompleteService
        var lifecycleOwner : LifecycleOwner? = null

        /**
         * Any emitted list only hides the progress bar; the list itself is not used here.
         */
        val addressesObserver = Observer<ArrayList<SeparatorNormalizer>> {
            progressBar?.visibility = View.GONE
        }

        val statusObserver = Observer<ApiError> {
            progressBar?.visibility = View.GONE
        }

        /**
         * Needs contentView to be set by an earlier bind. The normalized text is shown in the
         * field, and the field's masked text is then saved.
         */
        fun bindAddress(address: SeparatorNormalizer) {
            address.normalizeSeparators()
            contentView!!.setText(address.normalizeSeparators())

            // The cast throws unless the controller's tag holds a ModuleData.
            val moduleData = contentView?.tag as ModuleData
            val serviceAddress = moduleData.toServiceRequest()
            serviceAddress.serviceAddress = contentView?.maskedText.toString()
            val registrationData = moduleData.data
            // Stores the updated address JSON under the field id, so the next toServiceRequest,
            // and so the next bind, reads the chosen address.
            registrationData.setSavedResponse(registrationData.id,
                    serviceAddress.jsonObject.toString())
        }

        data class ModuleData(
            var data: FormField,
            var activity: BaseActivity,
            var viewModel: AutocompleteService,
            var lifecycleOwner : LifecycleOwner) : ListItem {

            /**
             * Parses the field's saved response on every call. A blank value becomes "{}", which
             * gives an empty address instead of a JSON parse error.
             */
            fun toServiceRequest(): ServiceAddress {
                val savedValue = data.savedResponse.value
                return ServiceAddress.fromJson(
                        JSONObject(if (savedValue.isBlank()) "{}" else savedValue))
            }
        }

    }

    /**
     * Supplies the LiveData streams that bind observes for the row's lifecycle owner.
     */
    interface AutocompleteService {
        val addresses: LiveData<ArrayList<SeparatorNormalizer>>
        val status: LiveData<ApiError>
    }
}
