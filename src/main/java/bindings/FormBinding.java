/*
 * Inflates and binds the bank-details form, wrapping its views in one object. inflate builds the
 * view tree, attaches it to the parent only when asked, and hands the root to bind. bind looks
 * each view up by id, fails fast if a required one is missing, and then builds the binding. Every
 * stored view is reachable twice: under a generic field name and under the layout's id-based
 * alias, and both fields point at the same object.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import layouts.ButtonBarBinding;

public final class FormBinding {
   /**
    * This is the root that bind received, cast to ScrollView, and getRoot returns it.
    */
   public final ScrollView rootView;
   /**
    * Holds the child binding built by ButtonBarBinding.bind from the bottomCTAContainer view, not
    * the raw view.
    */
   public final ButtonBarBinding buttonBar;
   public final SCMCheckBox firstCheckBox;
   public final SCMCheckBox secondCheckBox;
   public final ScrollView contentScroll;
   public final ExSCMEditText firstInput;
   public final ExSCMEditText secondInput;
   public final ExSCMTextView firstLabel;
   public final ExSCMTextView secondLabel;
   public final ExSCMEditText thirdInput;
   public final ExSCMEditText fourthInput;
   public final SCMTextView messageText;
   /**
    * The same views under the ids of the bank-details layout (fragment_bank_detail), which binds
    * them in id order: bottomCTAContainer, cbConfirmNachaValidation, cbMakeDefaultMethod,
    * container, eltAccountHolderName, eltBankAccountNumber, eltBankAccountType, eltBankName1,
    * eltConfirmBankAccountNumber, eltRoutingNumber, tvBankDisclaimer.
    */
   public final ButtonBarBinding bottomCTAContainer;
   public final SCMCheckBox cbConfirmNachaValidation;
   public final SCMCheckBox defaultCheckBox;
   public final ScrollView container;
   public final ExSCMEditText eltAccountHolderName;
   public final ExSCMEditText eltBankAccountNumber;
   public final ExSCMTextView eltBankAccountType;
   public final ExSCMTextView eltBankName1;
   public final ExSCMEditText eltConfirmBankAccountNumber;
   public final ExSCMEditText eltRoutingNumber;
   public final SCMTextView tvBankDisclaimer;

   public FormBinding(ScrollView rootView, ButtonBarBinding buttonBar, SCMCheckBox firstCheckBox, SCMCheckBox secondCheckBox, ScrollView contentScroll, ExSCMEditText firstInput, ExSCMEditText secondInput, ExSCMTextView firstLabel, ExSCMTextView secondLabel, ExSCMEditText thirdInput, ExSCMEditText fourthInput, LinearLayout contentLayout, SCMTextView messageText, SCMTextView relatedMessageText) {
      this.rootView = rootView;
      this.buttonBar = buttonBar;
      this.firstCheckBox = firstCheckBox;
      this.secondCheckBox = secondCheckBox;
      this.contentScroll = contentScroll;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;
      this.thirdInput = thirdInput;
      this.fourthInput = fourthInput;
      this.messageText = messageText;
      // From here on, each id-named alias gets the same argument as its generic field, for example
      // eltRoutingNumber is fourthInput. Editing one assignment without the matching one makes the
      // two names refer to different views.
      this.bottomCTAContainer = buttonBar;
      this.cbConfirmNachaValidation = firstCheckBox;
      this.defaultCheckBox = secondCheckBox;
      this.container = contentScroll;
      this.eltAccountHolderName = firstInput;
      this.eltBankAccountNumber = secondInput;
      this.eltBankAccountType = firstLabel;
      this.eltBankName1 = secondLabel;
      this.eltConfirmBankAccountNumber = thirdInput;
      this.eltRoutingNumber = fourthInput;
      this.tvBankDisclaimer = messageText;
   }

   public ScrollView getRoot() {
      return rootView;
   }

   /**
    * Inflates with attachToParent false so the parent's layout parameters are applied without
    * attaching. The view is then added by hand only when the caller asks for it and a parent
    * exists. A null parent with attachToParent true gives a root that is not attached.
    */
   public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_bank_detail, parent, false);
      if (attachToParent && parent != null) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * rootView must be the top view of fragment_bank_detail and must be a ScrollView, because the
    * constructor call below casts it.
    */
   public static FormBinding bind(View rootView) {
      // Kept as a plain View because ButtonBarBinding.bind turns it into its own binding further
      // down.
      View buttonBar = rootView.findViewById(R.id.bottomCTAContainer);
      SCMCheckBox confirmCheckBox = (SCMCheckBox) rootView.findViewById(R.id.cbConfirmNachaValidation);
      SCMCheckBox defaultCheckBox = (SCMCheckBox) rootView.findViewById(R.id.cbMakeDefaultMethod);
      ScrollView container = (ScrollView) rootView.findViewById(R.id.container);
      ExSCMEditText accountHolder = (ExSCMEditText) rootView.findViewById(R.id.eltAccountHolderName);
      ExSCMEditText accountNumber = (ExSCMEditText) rootView.findViewById(R.id.eltBankAccountNumber);
      ExSCMTextView accountType = (ExSCMTextView) rootView.findViewById(R.id.eltBankAccountType);
      ExSCMTextView bankName = (ExSCMTextView) rootView.findViewById(R.id.eltBankName1);
      ExSCMEditText confirmNumber = (ExSCMEditText) rootView.findViewById(R.id.eltConfirmBankAccountNumber);
      ExSCMEditText routingNumber = (ExSCMEditText) rootView.findViewById(R.id.eltRoutingNumber);
      SCMTextView disclaimer = (SCMTextView) rootView.findViewById(R.id.tvBankDisclaimer);
      // If any view listed in this check is missing, a NullPointerException is thrown before any
      // binding exists, so callers never receive a partly filled one.
      if (buttonBar == null || confirmCheckBox == null || defaultCheckBox == null || accountHolder == null
              || accountNumber == null || accountType == null || bankName == null || confirmNumber == null
              || routingNumber == null || disclaimer == null) {
         throw new NullPointerException("Missing required view in the bank details layout");
      }
      // The two null arguments fill the LinearLayout slot and the second message-text slot of the
      // constructor.
      return new FormBinding((ScrollView) rootView, ButtonBarBinding.bind(buttonBar), confirmCheckBox, defaultCheckBox,
              container, accountHolder, accountNumber, accountType, bankName, confirmNumber, routingNumber, null,
              disclaimer, null);
   }
}
