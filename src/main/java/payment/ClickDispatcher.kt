/*
 * Routes a click to one of many screens, picking the action by the integer id given at
 * construction. The target is cast to the type that id expects, so a mismatched pair throws
 * ClassCastException only when the click happens. Branches validate forms, open map, mail or
 * navigation intents, dismiss dialogs, update lists or return a result. Ids 0 to 28 each name one
 * screen, and any other id treats the target as UserRoleFragment. Nothing is kept between clicks:
 * every value is read from the target at click time.
 */
package payment

import password.AccountFragment
import account.AccountValidationCallback
import address.GuestUserFragment
import address.UserRoleFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentMethod as PayBillData
import app.paybill2.BankInfoFragment
import app.paybill2.BankPaymentCallback
import app.paybill2.PayBillPaymentMethodFragment
import app.paybill2.PreLoginCardInfoFragment
import app.chooser2.ItemSelectionFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.chat.view.ChatActivity
import contact.ContactSupportFragment
import app.dashboard.tiles.CongratulationsDialogFragment
import app.demandresponse.ContactDetailsFragment
import app.demandresponse.EnergyAssistanceFragment
import app.demandresponse.EnergyAssistanceIncomeFragment
import app.demandresponse.PaperlessBillingFragment
import app.demandresponse.SecondaryOptionListener
import app.demandresponse.TipDetailFragment
import account.session.ScmAlertDialog
import account.session.SnackbarHelper
import app.electricvehicle.ChargingStationDetailFragment
import app.electricvehicle.ChargingStationMapFragment
import app.electricvehicle.EvChargingStationsFragment
import app.fenberen.OptionFilterDialog
import feedback.FeedbackFragment
import app.footprint.FootPrintDetailFragment
import app.footprint.FootPrintFragment
import app.footprint.FootPrintMapFragment
import app.velvevan.MapTypeController
import app.velvevan.ReviewDetailsFragment
import app.velvevan.SortSheet
import app.greenbutton.GreenButtonFragment
import app.locationsearch.PaymentLocationDetailFragment
import app.ui.BaseMapFragment
import app.paymentplan.PromiseToPayFragment
import app.address.OptionPicker
import app.calrerel.CalreRelController
import form.validation.FieldValidation
import form.validation.FormValidator

/**
 * Both fields are fixed when the listener is built: clickId picks the branch in onClick, and
 * target must be an instance of the type that branch casts to.
 */
class ClickDispatcher(
    val target: Any, val clickId: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read, so the same listener behaves the same on whichever view it
     * is attached to.
     */
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> {
                val f = target as BankInfoFragment

                // The application context is reached through activity!!, so a click on a detached
                // fragment throws here; validation results go to the BankPaymentCallback listener.
                val formValidator =
                    FormValidator(f.activity?.applicationContext!!, null).apply {
                        listener = BankPaymentCallback(f)
                    }
                // Each of the six fields is dereferenced with !!, so any null field throws before
                // the validators are registered.
                formValidator.setValidations(
                    f.accountHolderField!!.layoutValidator,
                    f.routingNumberField!!.layoutValidator,
                    f.accountNumberField!!.layoutValidator,
                    f.bankNameField!!.layoutValidator,
                    f.accountTypeField!!.layoutValidator,
                    f.confirmAccountNumberField!!.layoutValidator
                )
            }
            1 -> {
                target as PreLoginCardInfoFragment
            }
            2 -> {
                val f = target as PayBillPaymentMethodFragment

                // emptyText holds the chosen payment type; an empty value means nothing was chosen
                // and leads to the error toast in the else branch.
                if (f.emptyText != "") {
                    // Payments other than bank payments are limited to 750
                    if ((f.payBill?.amount ?: 0.0) > 750.0 && f.emptyText != "BANK") {
                        // Worked case: an amount of 800.0 with type CARD shows this toast and
                        // returns, while 800.0 with type BANK passes; a null payBill counts as 0.0
                        // and always passes.
                        f.showErrorToast(f.getLocalizedString(R.string.ML_Payment_Error_CC))
                        return
                    }

                    // Only a PaymentMethod selection replaces payBill and gets the type stamped on
                    // it; any other selection leaves payBill unchanged but still reaches
                    // onActionClicked.
                    when (f.getSelectedItem()) {
                        is PayBillData -> {
                            val selectedItem = f.getSelectedItem() as PayBillData
                            f.payBill = selectedItem
                            selectedItem.setPaymentType(f.emptyText)
                        }
                    }

                    f.resultListener?.onActionClicked()
                } else {
                    f.showErrorToast("Please select Payment Method.")
                }
            }
            3 -> {
                val f = target as PaymentLocationDetailFragment

                // Builds a maps directions URL with the location as destination; for example 41.5
                // and -87.3 give daddr=41.5,-87.3.
                val uri =
                    Uri.parse("http://maps.google.com/maps?daddr=" + f.location?.latitude + "," + f.location?.longitude)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                f.startActivity(intent)
            }
            4 -> {
                val f = target as PromiseToPayFragment

                f.updatePaymentPlan()
            }
            5 -> {
                val f = target as AccountFragment

                // Unlike id 0, this validator is built with the activity itself rather than its
                // application context.
                val formValidator =
                    FormValidator(f.activity!!, null).apply {
                        listener = AccountValidationCallback(f)
                    }
                val fieldValidations: ArrayList<FieldValidation> = arrayListOf()
                fieldValidations.add(f.usernameField!!.layoutValidator)
                fieldValidations.add(f.usernameField!!.layoutValidator)
                fieldValidations.add(f.passwordField!!.layoutValidator)
                fieldValidations.add(f.emailField!!.layoutValidator)
                // The list is handed over whole, in the order the fields were added.
                formValidator.setValidationList(fieldValidations)
            }
            6 -> {
                val f = target as ChatActivity

                // Only the positive button has a listener, which calls onCancel to end the chat;
                // Go Back just closes the dialog.
                ScmAlertDialog.showAlert(
                    "Would you like to end this conversation?",
                    f,
                    "End Chat?",
                    positiveText = "Confirm End Chat",
                    positiveListener = { f.onCancel() },
                    negativeText = "Go Back"
                )
            }
            7 -> {
                val f = target as MapTypeController

                f.setMapType(BaseMapFragment.MapType.MAP)
            }
            8 -> {
                val f = target as ReviewDetailsFragment

                f.actionListener?.onCancelClicked()
            }
            9 -> {
                val f = target as SortSheet

                f.reset()
            }
            10 -> {
                val f = target as ContactSupportFragment

                val intent = Intent(Intent.ACTION_SENDTO)
                // The recipient address comes from the localized contact_us_support string;
                // ACTION_SENDTO with a mailto URI lets only mail apps handle it.
                intent.data = Uri.parse("mailto:${f.getLocalizedString(R.string.contact_us_support)}")
                f.startActivity(intent)
            }
            11 -> {
                val f = target as CongratulationsDialogFragment

                f.dismiss()
            }
            12 -> {
                val f = target as CalreRelController

                // Collapses the bottom sheet rather than hiding it.
                f.sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            13 -> {
                val f = target as ItemSelectionFragment

                // The selection is applied before the dialog listener closes, so it is in place by
                // the time close runs.
                f.applySelection()
                f.dialogListener?.close()
            }
            14 -> {
                val f = target as FootPrintDetailFragment

                val uri =
                    Uri.parse("http://maps.google.com/maps?daddr=" + FootPrintDetailFragment.locations[0].latitude + "," + FootPrintDetailFragment.locations[0].longitude)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                f.startActivity(intent)
            }
            15 -> {
                val f = target as FootPrintFragment

                f.searchFootPrint()
            }
            16 -> {
                val f = target as FootPrintMapFragment

                // Rebinds the map controller with the fragment's current mapType; nothing happens
                // when the controller is null.
                f.mapViewController?.bind(f, f.mapType)
            }
            17 -> {
                val f = target as EnergyAssistanceIncomeFragment

                f.addDefaultIncome()
                val adapter = (f.findCachedView(R.id.recyclerIncomeDetail) as RecyclerView).adapter
                // The position passed is the last index, for example 2 when three items remain
                // after the add, so it matches only when addDefaultIncome appends at the end.
                adapter?.notifyItemInserted(f.dataSet.items.size - 1)
            }
            18 -> {
                val f = target as EnergyAssistanceFragment

                // The picker shows monthlyBillOptions with selectedMonthlyBill preselected, and
                // SecondaryOptionListener wrapping the fragment receives the choice.
                val bottomSheetOptionPicker =
                    OptionPicker.OptionPickerBuilder().apply {
                        title = f.getLocalizedString(R.string.ML_Typical_monthly_energy)
                        withOptions(
                            f.monthlyBillOptions,
                            SecondaryOptionListener(f),
                            f.selectedMonthlyBill
                        )
                    }
                // Shown on the child fragment manager so the sheet is tied to this fragment.
                bottomSheetOptionPicker.show(f.childFragmentManager)
            }
            19 -> {
                val f = target as ContactDetailsFragment
                f.actionListener?.onSubmitClicked()
            }
            20 -> {
                val f = target as PaperlessBillingFragment

                // Swaps the enrolled panel for the unenrolled one; the nullable casts mean a
                // missing view is simply skipped.
                val llEnrolled = f.findCachedView(R.id.llEnrolled) as LinearLayout?
                llEnrolled?.visibility = View.GONE
                val clUnEnrolled = f.findCachedView(R.id.clUnEnrolled) as ConstraintLayout?
                clUnEnrolled?.visibility = View.VISIBLE
            }
            21 -> {
                (target as TipDetailFragment)
            }
            22 -> {
                val f = target as OptionFilterDialog

                f.dismiss()
            }
            23 -> {
                val f = target as ChargingStationDetailFragment

                // Only the first station is navigated to; an empty list makes the click do
                // nothing.
                if (f.chargingStations.isNotEmpty()) {
                    val chargingStation = f.chargingStations[0]
                    val latitude: Double = chargingStation.latitude
                    val longitude: Double = chargingStation.longitude

                    val mapLatLng = LatLng(latitude, longitude)
                    // Worked case: latitude 41.5 and longitude -87.3 give
                    // google.navigation:q=41.5,-87.3&mode=d.
                    val navigatePath =
                        "google.navigation:q=" + mapLatLng.latitude + "," + mapLatLng.longitude + "&mode=d"
                    val navigationIntentUri = Uri.parse(navigatePath)
                    val navigationIntent = Intent(Intent.ACTION_VIEW, navigationIntentUri)
                    // Needed because the intent is started from the application context, which is
                    // not an activity.
                    navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no installed app can handle the navigation URI, the click silently does
                    // nothing.
                    if (navigationIntent.resolveActivity(GlobalAccess.getAppContext().packageManager) != null) {
                        GlobalAccess.getAppContext().startActivity(navigationIntent)
                    }

                }
            }
            24 -> {
                val f = target as ChargingStationMapFragment

                f.requestCurrentLocation()
            }
            25 -> {
                val f = target as EvChargingStationsFragment

                // The keyboard is dismissed before the request so it does not cover the results.
                f.dismissKeyboard()
                // The four arguments are fixed strings passed as given, so each click sends the
                // same request.
                f.viewModel.requestNearbyStations("50", "10", "0.00", "0.00")
            }
            26 -> {
                val f = target as FeedbackFragment

                f.submitFeedback()
            }
            27 -> {
                val f = target as GreenButtonFragment

                // Opens the date picker with the flag set to true.
                f.showDatePicker(true)
            }
            28 -> {
                val f = target as GuestUserFragment

                // Passes null where no existing guest user is given.
                f.showGuestUserDetail(null)
            }
            else -> {
                // Fallback for every id outside 0 to 28.
                val f = target as UserRoleFragment

                // With no role chosen, a snackbar with ML_ROLE_ERROR appears on the container
                // instead of finishing.
                if (f.selectedRole != null) {
                    val intent = Intent().apply {
                        // The chosen role travels back to the caller under this extra key,
                        // together with RESULT_OK.
                        putExtra("com.pelnelio.scm.SELECTED_ROLE", f.selectedRole)
                    }

                    f.finishWithResult(Activity.RESULT_OK, intent)
                } else {
                    SnackbarHelper.showOnView(
                        f.findCachedView(R.id.container) as CoordinatorLayout,
                        f.getLocalizedString(R.string.ML_ROLE_ERROR)
                    )
                }
            }
        }
    }
}
