/*
 * Holds view references for two unrelated layouts in one class, so a caller must know which
 * constructor built an instance before reading a field; the fields of the other layout are null
 * there. All fields are final and are set once in a constructor. The class never inflates or looks
 * up views itself: callers pass in views already found in the inflated layout and read them back
 * through the fields. The root is typed as View so that getRoot serves both layouts.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * Holds typed references to the views of a contact/billing sheet. Two layouts use it: the
 * emergency-contact sheet (a ScrollView with one block of region numbers per company) and the
 * billing dashboard card (a CardView with the amounts, dates and pay buttons); each constructor
 * fills the fields of its layout and leaves the others null.
 */
public final class ContactSheetBinding {
   /**
    * Declared as View so that it can hold either the ScrollView root or the CardView root; getRoot
    * returns it unchanged.
    */
   public final View rootView;

   /**
    * These emergency-contact fields are filled only by the ScrollView constructor and stay null
    * after the CardView one.
    */
   public final LinearLayout cgEmergencyLayout;
   public final LinearLayout nipscoEmergencyLayout;
   public final SCMTextView tvKyContactUs;
   public final SCMTextView tvKyContactUsPhoneNumber;
   public final SCMTextView tvMdContactUs;
   public final SCMTextView tvMdContactUsPhoneNumber;
   public final SCMTextView tvNipscoElectricNumber;
   public final SCMTextView tvNipscoEmergencyNumber;
   public final SCMTextView tvOhioContactUs;
   public final SCMTextView tvOhioContactUsPhoneNumber;
   public final SCMTextView tvPaContactUs;
   public final SCMTextView tvPaContactUsPhoneNumber;
   public final SCMTextView tvVaContactUs;
   public final SCMTextView tvVaContactUsPhoneNumber;

   /**
    * These billing-card fields are filled only by the CardView constructor and stay null after the
    * ScrollView one.
    */
   public final SCMButton btnPayBill;
   public final ConstraintLayout clLastPayment;
   public final ConstraintLayout clPendingPayment;
   public final IconTextView infoIcon;
   public final SCMTextView lblHeader;
   public final SCMTextView tvDueAmountLabel;
   public final SCMTextView tvDueDateLabel;
   public final SCMTextView tvLastPaymentAmount;
   public final SCMTextView tvLastPaymentDate;
   public final SCMTextView tvLastPaymentLabel;
   public final SCMTextView tvPendingPaymentAmount;
   public final SCMTextView tvPendingPaymentDate;
   public final SCMTextView tvPendingPaymentLabel;
   public final SCMButton tvViewBill;

   /**
    * Both constructors take fifteen arguments, so the static types of the root and the second
    * argument (ScrollView and LinearLayout, or CardView and SCMButton) decide which overload a
    * call picks.
    */
   public ContactSheetBinding(ScrollView rootView, LinearLayout cgEmergencyLayout, LinearLayout nipscoEmergencyLayout,
                              SCMTextView tvKyContactUs, SCMTextView tvKyContactUsPhoneNumber, SCMTextView tvMdContactUs,
                              SCMTextView tvMdContactUsPhoneNumber, SCMTextView tvNipscoElectricNumber,
                              SCMTextView tvNipscoEmergencyNumber, SCMTextView tvOhioContactUs,
                              SCMTextView tvOhioContactUsPhoneNumber, SCMTextView tvPaContactUs,
                              SCMTextView tvPaContactUsPhoneNumber, SCMTextView tvVaContactUs,
                              SCMTextView tvVaContactUsPhoneNumber) {
      this.rootView = rootView;
      this.cgEmergencyLayout = cgEmergencyLayout;
      this.nipscoEmergencyLayout = nipscoEmergencyLayout;
      this.tvKyContactUs = tvKyContactUs;
      this.tvKyContactUsPhoneNumber = tvKyContactUsPhoneNumber;
      this.tvMdContactUs = tvMdContactUs;
      this.tvMdContactUsPhoneNumber = tvMdContactUsPhoneNumber;
      this.tvNipscoElectricNumber = tvNipscoElectricNumber;
      this.tvNipscoEmergencyNumber = tvNipscoEmergencyNumber;
      this.tvOhioContactUs = tvOhioContactUs;
      this.tvOhioContactUsPhoneNumber = tvOhioContactUsPhoneNumber;
      this.tvPaContactUs = tvPaContactUs;
      this.tvPaContactUsPhoneNumber = tvPaContactUsPhoneNumber;
      this.tvVaContactUs = tvVaContactUs;
      this.tvVaContactUsPhoneNumber = tvVaContactUsPhoneNumber;
      // Java requires each constructor to assign every final field exactly once, so the
      // billing-card fields are set to null here; reading one from an emergency-sheet binding
      // gives null, not a view.
      this.btnPayBill = null;
      this.clLastPayment = null;
      this.clPendingPayment = null;
      this.infoIcon = null;
      this.lblHeader = null;
      this.tvDueAmountLabel = null;
      this.tvDueDateLabel = null;
      this.tvLastPaymentAmount = null;
      this.tvLastPaymentDate = null;
      this.tvLastPaymentLabel = null;
      this.tvPendingPaymentAmount = null;
      this.tvPendingPaymentDate = null;
      this.tvPendingPaymentLabel = null;
      this.tvViewBill = null;
   }

   /**
    * Builds the binding for the billing dashboard card; the emergency-contact fields, which it
    * does not take, end up null.
    */
   public ContactSheetBinding(CardView rootView, SCMButton btnPayBill, ConstraintLayout clLastPayment,
                              ConstraintLayout clPendingPayment, IconTextView infoIcon, SCMTextView lblHeader,
                              SCMTextView tvDueAmountLabel, SCMTextView tvDueDateLabel, SCMTextView tvLastPaymentAmount,
                              SCMTextView tvLastPaymentDate, SCMTextView tvLastPaymentLabel,
                              SCMTextView tvPendingPaymentAmount, SCMTextView tvPendingPaymentDate,
                              SCMTextView tvPendingPaymentLabel, SCMButton tvViewBill) {
      this.rootView = rootView;
      this.btnPayBill = btnPayBill;
      this.clLastPayment = clLastPayment;
      this.clPendingPayment = clPendingPayment;
      this.infoIcon = infoIcon;
      this.lblHeader = lblHeader;
      this.tvDueAmountLabel = tvDueAmountLabel;
      this.tvDueDateLabel = tvDueDateLabel;
      this.tvLastPaymentAmount = tvLastPaymentAmount;
      this.tvLastPaymentDate = tvLastPaymentDate;
      this.tvLastPaymentLabel = tvLastPaymentLabel;
      this.tvPendingPaymentAmount = tvPendingPaymentAmount;
      this.tvPendingPaymentDate = tvPendingPaymentDate;
      this.tvPendingPaymentLabel = tvPendingPaymentLabel;
      this.tvViewBill = tvViewBill;
      // The same rule applies in this constructor, so the emergency-contact fields are set to
      // null; code reading them must check for null or know the instance came from the ScrollView
      // constructor.
      this.cgEmergencyLayout = null;
      this.nipscoEmergencyLayout = null;
      this.tvKyContactUs = null;
      this.tvKyContactUsPhoneNumber = null;
      this.tvMdContactUs = null;
      this.tvMdContactUsPhoneNumber = null;
      this.tvNipscoElectricNumber = null;
      this.tvNipscoEmergencyNumber = null;
      this.tvOhioContactUs = null;
      this.tvOhioContactUsPhoneNumber = null;
      this.tvPaContactUs = null;
      this.tvPaContactUsPhoneNumber = null;
      this.tvVaContactUs = null;
      this.tvVaContactUsPhoneNumber = null;
   }

   /**
    * Returns the root given to whichever constructor ran; callers that need ScrollView or CardView
    * methods must cast it.
    */
   public View getRoot() {
      return rootView;
   }
}
