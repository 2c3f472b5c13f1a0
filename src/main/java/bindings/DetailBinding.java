/*
 * Holds references to the views of a detail screen rooted in a ScrollView, so callers reach them
 * as fields instead of looking them up by id. The constructor stores the views it is given into
 * final fields and does not check any of them for null.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelnelio.scm.application.widget.SCMTextView;

public final class DetailBinding {
   public final ScrollView rootView;
   public final LinearLayout firstLayout;
   public final LinearLayout secondLayout;
   public final SCMTextView titleText;
   public final SCMTextView subtitleText;
   public final SCMTextView valueText;
   public final SCMTextView labelText;
   public final SCMTextView dateText;
   public final SCMTextView amountText;

   /**
    * The fields are final, so this binding keeps pointing at these exact view objects; a layout
    * inflated again needs a new binding.
    */
   public DetailBinding(ScrollView rootView, LinearLayout outerLayout, LinearLayout firstLayout, LinearLayout secondLayout, SCMTextView titleText, SCMTextView subtitleText, SCMTextView valueText, SCMTextView labelText, SCMTextView dateText, SCMTextView secondDateText, SCMTextView firstAmountText, SCMTextView secondAmountText, SCMTextView amountText) {
      this.rootView = rootView;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.valueText = valueText;
      this.labelText = labelText;
      this.dateText = dateText;
      this.amountText = amountText;
   }
}
