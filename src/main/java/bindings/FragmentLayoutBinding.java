/*
 * Holds the views of a ConstraintLayout screen that has a button, a status icon, texts and two
 * RecyclerViews. Each view is exposed under a generic name and again under the id-based alias the
 * fragment reads, and both names point at the same object. No lookup happens here: the caller
 * passes in views it has already found.
 */
package bindings;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

public final class FragmentLayoutBinding {
   public final ConstraintLayout rootView;
   public final SCMButton button;
   public final IconTextView icon;
   public final SCMTextView title;
   public final SCMTextView subtitle;
   public final RecyclerView list;
   public final RecyclerView secondaryList;
   public final SCMTextView header;
   public final SCMTextView footer;
   // The same views under the layout's ids (fragment_autopay_success), as the fragment reads them.
   public final SCMButton btnDone;
   public final IconTextView icStatus;
   public final SCMTextView lblAutoPayPlan;
   public final SCMTextView lblPaymentDetails;
   public final LinearLayout llAction;
   public final RecyclerView rcvPaymentReviewItems;
   public final RecyclerView rcvReviewItems;
   public final SCMTextView tvMessage;
   public final SCMTextView tvStatus;

   /**
    * The LinearLayout argument can be reached only through llAction, because it has no generic
    * field. Every other alias receives the same argument as its generic counterpart.
    */
   public FragmentLayoutBinding(ConstraintLayout rootView, SCMButton button, IconTextView icon, SCMTextView title, SCMTextView subtitle, LinearLayout mainLayout, RecyclerView list, RecyclerView secondaryList, SCMTextView header, SCMTextView footer) {
      this.rootView = rootView;
      this.button = button;
      this.icon = icon;
      this.title = title;
      this.subtitle = subtitle;
      this.list = list;
      this.secondaryList = secondaryList;
      this.header = header;
      this.footer = footer;
      // These alias assignments must mirror the generic ones above. For example, rcvReviewItems is
      // secondaryList and tvStatus is footer, so reordering the arguments moves both names
      // together.
      this.btnDone = button;
      this.icStatus = icon;
      this.lblAutoPayPlan = title;
      this.lblPaymentDetails = subtitle;
      this.llAction = mainLayout;
      this.rcvPaymentReviewItems = list;
      this.rcvReviewItems = secondaryList;
      this.tvMessage = header;
      this.tvStatus = footer;
   }
}
