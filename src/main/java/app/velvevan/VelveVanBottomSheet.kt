/*
 * Shows a bottom sheet of safety links, each opened through SCMBrowserActivity.openUrl when
 * tapped. onViewCreated compares two brand constants to pick one of two groups, a gas-and-electric
 * pair of links or a list of regional gas links, showing that group and hiding the other. Each
 * link gets its text from a string resource, an underline, its address in the view tag and this
 * fragment as click listener; onClick reads the tag and text back, so a link works only after
 * onViewCreated has set its tag. Views are reached both through extension properties on the root
 * view and through requireView lookups, which return the same tree.
 */
package app.velvevan

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import account.session.hide
import account.session.show
import account.session.underline
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnelio.nisource.R
import com.pelnelio.nisource.R.id as ViewIds
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity

// Brand of this build, and the brand whose sheet shows the combined gas and electric links
private const val CURRENT_BRAND = "northlight"
private const val GAS_AND_ELECTRIC_BRAND = "northlight"

class VelveVanBottomSheet: BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Root view from onCreateView; the extension properties below are read from it during
     * onViewCreated.
     */
    private lateinit var binding: View

    /**
     * The same style is given to getTheme and to the dialog built in onCreateDialog.
     */
    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    /**
     * Clicks on views that are not TextViews are ignored. The tag is cast to String, so clicking a
     * link without a String tag throws; the link's text goes along with the address. The context
     * comes from a view looked up by id, which must be in the layout whichever group is shown.
     */
    override fun onClick(v: View?) {
        if (v is TextView) {
            SCMBrowserActivity.openUrl(requireView().findViewById<SCMTextView>(ViewIds.tvColumbiaGasMD).context, v.tag as String, v.text.toString(), true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflater.inflate(R.layout.bottom_sheet_velve_van, container, false)
        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each branch sets up only its own group, so the other group's links keep no tags or
        // listeners.
        if(CURRENT_BRAND == GAS_AND_ELECTRIC_BRAND)
        {
            binding.llVelveVanLinks.hide()
            binding.llGasElectric.show()
            binding.txtVSafetyInformation.hide()
            // Here the details text becomes the combined gas and electric message, and the gas
            // link is the first of the two links.
            requireView().findViewById<SCMTextView>(ViewIds.txtVDetails).text =
                getString(R.string.ML_Natural_Gas_And_Electric_Safety_is_important)
            requireView().findViewById<SCMTextView>(ViewIds.tvVelveVanLink).text=
                getString(R.string.ML_Gas_Safety_Link)

            requireView().findViewById<SCMTextView>(ViewIds.tvVelveVanLink)?.tag = "https://www.northlight.example/safety/natural-gas-safety"
            requireView().findViewById<SCMTextView>(ViewIds.tvVelveVanLink).underline()

            requireView().findViewById<SCMTextView>(ViewIds.tvVelveVanLink)
                .setOnClickListener(this)
            requireView().findViewById<SCMTextView>(ViewIds.tvElectricSafetyLink).text =
                getString(R.string.ML_Electric_Safety_Link)
            requireView().findViewById<SCMTextView>(ViewIds.tvElectricSafetyLink).underline()
            requireView().findViewById<SCMTextView>(ViewIds.tvElectricSafetyLink)?.tag =
                "https://www.northlight.example/safety/electrical-safety"
            requireView().findViewById<SCMTextView>(ViewIds.tvElectricSafetyLink)
                .setOnClickListener(this)
        }
        else {
            binding.llVelveVanLinks.show()
            binding.llGasElectric.hide()
            binding.txtVSafetyInformation.show()
            // Each regional link is set up the same way: text, underline, address in the tag, then
            // this fragment as click listener.
            binding.tvColumbiaGasOhio.text =
                getString(R.string.ML_Columbia_Gas_Ohio)
            binding.tvColumbiaGasOhio.underline()
            binding.tvColumbiaGasOhio.tag = "https://www.eastfield.example/safety/natural-gas-safety"
            binding.tvColumbiaGasOhio
                .setOnClickListener(this)
            binding.tvColumbiaGasPA.text =
                getString(R.string.ML_Columbia_Gas_PA)
            binding.tvColumbiaGasPA.underline()
            binding.tvColumbiaGasPA.tag = "https://www.westfield.example/safety/natural-gas-safety"
            binding.tvColumbiaGasPA
                .setOnClickListener(this)

            binding.tvColumbiaGasVA.text =
                getString(R.string.ML_Columbia_Gas_VA)
            binding.tvColumbiaGasVA.underline()
            binding.tvColumbiaGasVA.tag = "https://www.southfield.example/safety/natural-gas-safety"
            binding.tvColumbiaGasVA
                .setOnClickListener(this)
            binding.tvColumbiaGasKY.text =
                getString(R.string.ML_Columbia_Gas_KY)
            binding.tvColumbiaGasKY.underline()
            binding.tvColumbiaGasKY.tag = "https://www.midfield.example/safety/natural-gas-safety"
            binding.tvColumbiaGasKY
                .setOnClickListener(this)
            binding.tvColumbiaGasMD.text =
                getString(R.string.ML_Columbia_Gas_MD)
            binding.tvColumbiaGasMD.underline()
            binding.tvColumbiaGasMD.tag = "https://www.bayfield.example/safety/natural-gas-safety"
            binding.tvColumbiaGasMD.setOnClickListener(this)
        }
    }
}

// The sheet's views, found by id in the inflated layout.
private val View.llVelveVanLinks: LinearLayout get() = findViewById(R.id.llVelveVanLinks)!!
/**
 * Each getter searches the view tree on every access, and `!!` turns a missing id into a
 * NullPointerException where the property is read.
 */
private val View.llGasElectric: LinearLayout get() = findViewById(R.id.llGasElectric)!!
private val View.txtVSafetyInformation: SCMTextView get() = findViewById(R.id.txtVSafetyInformation)!!
private val View.tvColumbiaGasOhio: SCMTextView get() = findViewById(R.id.tvColumbiaGasOhio)!!
private val View.tvColumbiaGasPA: SCMTextView get() = findViewById(R.id.tvColumbiaGasPA)!!
private val View.tvColumbiaGasVA: SCMTextView get() = findViewById(R.id.tvColumbiaGasVA)!!
private val View.tvColumbiaGasKY: SCMTextView get() = findViewById(R.id.tvColumbiaGasKY)!!
private val View.tvColumbiaGasMD: SCMTextView get() = findViewById(R.id.tvColumbiaGasMD)!!
