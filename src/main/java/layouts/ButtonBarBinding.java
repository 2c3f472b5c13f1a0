/*
 * Wraps an inflated button bar so callers reach its cancel and next buttons without looking them
 * up again; bind is the entry point that finds both by id and builds the binding.
 */
package layouts;

import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

/**
 * Holds typed references to the views of the included button bar: a cancel and a next button.
 */
public final class ButtonBarBinding {
   public final View rootView;
   public final SCMButton btnCancel;
   public final SCMButton btnNext;

   public ButtonBarBinding(View rootView, SCMButton btnCancel, SCMButton btnNext) {
      this.rootView = rootView;
      this.btnCancel = btnCancel;
      this.btnNext = btnNext;
   }

   public View getRoot() {
      return rootView;
   }

   public static ButtonBarBinding bind(View rootView) {
      SCMButton btnCancel = (SCMButton) rootView.findViewById(R.id.btnCancel);
      SCMButton btnNext = (SCMButton) rootView.findViewById(R.id.btnNext);
      // Both buttons are required: if either id is absent under rootView, bind throws with that
      // view's resource name, naming btnCancel when both are missing.
      if (btnCancel == null || btnNext == null) {
         throw new NullPointerException("Missing required view in the button bar: "
                 + rootView.getResources().getResourceName(btnCancel == null ? R.id.btnCancel : R.id.btnNext));
      }
      return new ButtonBarBinding(rootView, btnCancel, btnNext);
   }
}
