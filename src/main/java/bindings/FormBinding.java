package bindings;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import layouts.ButtonBarBinding;

/**
 * Holds typed references to views of one form layout. rootView and contentScroll are separate
 * ScrollView references.
 */
public final class FormBinding {
   public final ScrollView rootView;
   /**
    * buttonBar is itself a binding, so its views are reached through it rather than directly from
    * this class.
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
    * Fields are assigned from arguments in order, so reordering parameters silently swaps views of
    * the same type.
    */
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
   }
}
