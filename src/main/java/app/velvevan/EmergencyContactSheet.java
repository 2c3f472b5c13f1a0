/*
 * Bottom-sheet dialog fragment that inflates a scroll view of emergency contacts and binds its
 * fourteen required child views into a ContactSheetBinding. It then shows one of two contact
 * blocks. onCreateView must run before onViewCreated, because binding is assigned only there and
 * every later read throws while it is still null. show() is the entry point; it removes an earlier
 * sheet under the same tag before adding a new one.
 */
package app.velvevan;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.StringHelpersKt;
import bindings.ContactSheetBinding;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EmergencyContactSheet extends BottomSheetDialogFragment {

    /**
     * Assigned only in onCreateView, and only after every required view was found; before that,
     * any read in onViewCreated throws.
     */
    public ContactSheetBinding binding;
    /**
     * Emptied when the view is destroyed, so no views outlive the view hierarchy they came from.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Returns the same style that onCreateDialog passes to BottomSheetDialog, so the fragment
     * theme and the dialog theme agree.
     */
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * The tag string is both the lookup key and the tag the new sheet is added under, so repeated
     * calls replace the previous sheet.
     */
    public static final void show(FragmentManager fragmentManager) {
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("EmergencyContactSheet");
        if (findFragmentByTag != null) {
            // A fragment under this tag that is not an EmergencyContactSheet is left in place, and
            // the new sheet is added beside it.
            if (findFragmentByTag instanceof EmergencyContactSheet) {
                ((EmergencyContactSheet) findFragmentByTag).dismiss();
            }
        }
        // dismiss() and show() are both fragment transactions; the old sheet's removal is queued
        // before the new one's addition.
        new EmergencyContactSheet().show(fragmentManager, "EmergencyContactSheet");
    }

    public Dialog onCreateDialog(Bundle bundle) {
        return new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because a DialogFragment's view is attached by the framework; the
        // container only supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.emergency_contact_bottom_sheet, viewGroup, false);
        // id always holds the id being looked up, so the exception at the end names the first view
        // missing from the layout.
        int id = R.id.llCGEmergency;
        // Each lookup sits inside the previous one's success, so the first view that is missing
        // skips every later lookup and falls through to the throw.
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, id);
        if (linearLayout != null) {
            id = R.id.llNipscoEmergency;
            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildViewById(inflate, id);
            if (linearLayout2 != null) {
                id = R.id.tvKyContactUs;
                SCMTextView sCMTextView = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                if (sCMTextView != null) {
                    id = R.id.tvKyContactUsPhoneNumber;
                    SCMTextView sCMTextView2 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                    if (sCMTextView2 != null) {
                        id = R.id.tvMdContactUs;
                        SCMTextView sCMTextView3 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                        if (sCMTextView3 != null) {
                            id = R.id.tvMdContactUsPhoneNumber;
                            SCMTextView sCMTextView4 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                            if (sCMTextView4 != null) {
                                id = R.id.tvNipscoElectricNumber;
                                SCMTextView sCMTextView5 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                if (sCMTextView5 != null) {
                                    id = R.id.tvNipscoEmergencyNumber;
                                    SCMTextView sCMTextView6 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                    if (sCMTextView6 != null) {
                                        id = R.id.tvOhioContactUs;
                                        SCMTextView sCMTextView7 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                        if (sCMTextView7 != null) {
                                            id = R.id.tvOhioContactUsPhoneNumber;
                                            SCMTextView sCMTextView8 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                            if (sCMTextView8 != null) {
                                                id = R.id.tvPaContactUs;
                                                SCMTextView sCMTextView9 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                                if (sCMTextView9 != null) {
                                                    id = R.id.tvPaContactUsPhoneNumber;
                                                    SCMTextView sCMTextView10 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                                    if (sCMTextView10 != null) {
                                                        id = R.id.tvVaContactUs;
                                                        SCMTextView sCMTextView11 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                                        if (sCMTextView11 != null) {
                                                            id = R.id.tvVaContactUsPhoneNumber;
                                                            SCMTextView sCMTextView12 = (SCMTextView) ViewFinder.findChildViewById(inflate, id);
                                                            if (sCMTextView12 != null) {
                                                                // The layout's root must be a ScrollView, or this
                                                                // cast throws ClassCastException instead of the
                                                                // missing-view error.
                                                                ScrollView scrollView = (ScrollView) inflate;
                                                                this.binding = new ContactSheetBinding(scrollView, linearLayout, linearLayout2, sCMTextView, sCMTextView2, sCMTextView3, sCMTextView4, sCMTextView5, sCMTextView6, sCMTextView7, sCMTextView8, sCMTextView9, sCMTextView10, sCMTextView11, sCMTextView12);
                                                                Intrinsics.checkNotNullExpressionValue(scrollView, "binding.root");
                                                                return scrollView;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's "package:type/name" form, so the message names the first
        // view that was missing rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // super runs before binding is read, so fragment setup is complete before visibility
        // changes.
        super.onViewCreated(view, bundle);
        // The branch depends on comparing two string literals. When they are equal, the CG block
        // is hidden and the Northgrid block shown, and the contact texts keep whatever the layout
        // declares.
        if (Intrinsics.areEqual((Object) "northgrid", (Object) "northgrid")) {
            ContactSheetBinding contactSheetBinding = this.binding;
            if (contactSheetBinding == null) {
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it never takes effect.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                contactSheetBinding = null;
            }
            LinearLayout linearLayout = (LinearLayout) contactSheetBinding.cgEmergencyLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llCGEmergency");
            StringHelpersKt.hide(linearLayout);
            ContactSheetBinding contactSheetBinding2 = this.binding;
            if (contactSheetBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                contactSheetBinding2 = null;
            }
            LinearLayout linearLayout2 = (LinearLayout) contactSheetBinding2.nipscoEmergencyLayout;
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.llNorthgridEmergency");
            StringHelpersKt.show(linearLayout2);
            return;
        }
        // In this branch the CG block is shown, the Northgrid block hidden, and all twelve texts
        // are filled from string resources.
        ContactSheetBinding contactSheetBinding3 = this.binding;
        if (contactSheetBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            contactSheetBinding3 = null;
        }
        LinearLayout linearLayout3 = (LinearLayout) contactSheetBinding3.cgEmergencyLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.llCGEmergency");
        StringHelpersKt.show(linearLayout3);
        ContactSheetBinding contactSheetBinding4 = this.binding;
        if (contactSheetBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            contactSheetBinding4 = null;
        }
        LinearLayout linearLayout4 = (LinearLayout) contactSheetBinding4.nipscoEmergencyLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout4, "binding.llNorthgridEmergency");
        StringHelpersKt.hide(linearLayout4);
        ContactSheetBinding contactSheetBinding5 = this.binding;
        if (contactSheetBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            contactSheetBinding5 = null;
        }
        // Texts come in label and number pairs from matching resources; for example, the Ky label
        // uses cgkText and its number cgkPhone.
        contactSheetBinding5.tvKyContactUs.setText(getString(R.string.cgkText));
        contactSheetBinding5.tvKyContactUsPhoneNumber.setText(getString(R.string.cgkPhone));
        contactSheetBinding5.tvMdContactUs.setText(getString(R.string.CgmText));
        contactSheetBinding5.tvMdContactUsPhoneNumber.setText(getString(R.string.CgmPhone));
        contactSheetBinding5.tvOhioContactUs.setText(getString(R.string.CgOhioText));
        contactSheetBinding5.tvOhioContactUsPhoneNumber.setText(getString(R.string.cgOhioPhone));
        contactSheetBinding5.tvPaContactUs.setText(getString(R.string.cgPaText));
        ((SCMTextView) contactSheetBinding5.tvPaContactUsPhoneNumber).setText(getString(R.string.cgPaPhone));
        ((SCMTextView) contactSheetBinding5.tvVaContactUs).setText(getString(R.string.CgVaText));
        ((SCMTextView) contactSheetBinding5.tvVaContactUsPhoneNumber).setText(getString(R.string.cgVaPhone));
    }
}
