/*
 * Binds review rows of a RecyclerView form: each ReviewModuleData item supplies a ReviewItem whose
 * title, subtitle and icon text fill the inflated review cell. Depending on the item's type, a
 * tappable information icon is appended to the title, the subtitle or both. A tap reports the
 * tapped line, the ReviewItem and the FormField to the adapter's ReviewItemClickListener. One
 * lazily created ReviewModule per adapter is shared by all view holders, and each bind refreshes
 * its view fields from the row being bound.
 */
package app.dynamicform;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import privodex.TypefaceLoader;
import app.util.IconDrawable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.account.model.FormField;
import review.ReviewItem;
import spans.SpanHelper;
import app.helper.CheckBoxStyler;

import java.util.Arrays;
import java.util.List;

public final class ReviewItemAdapter extends AdapterDelegate {
   /**
    * Read on every bind, so replacing it affects rows bound afterwards; while it is null, the info
    * icons do nothing when tapped.
    */
   public ReviewItemAdapter.ReviewItemClickListener listener;
   /**
    * Yields one ReviewModule per adapter, created on first use.
    */
   public final Lazy moduleProvider;

   public ReviewItemAdapter(ReviewItemAdapter.ReviewItemClickListener listener) {
      this.listener = listener;
      this.moduleProvider = LazyKt.lazy(ReviewItemAdapter.ReviewModuleFactory.INSTANCE);
   }

   @Override
   public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
      List itemList = (List)items;
      ReviewItemAdapter.ReviewViewHolder viewHolder = (ReviewItemAdapter.ReviewViewHolder)holder;
      ReviewItemAdapter.ReviewModule.ReviewModuleData moduleData = (ReviewItemAdapter.ReviewModule.ReviewModuleData)itemList.get(position);
      ReviewItemAdapter.ReviewItemClickListener clickListener = this.listener;
      ReviewItemAdapter.ReviewModule module = viewHolder.module;
      View itemView = viewHolder.itemView;
      // The shared module's views are replaced with this row's views on every bind, before they
      // are used.
      module.itemView = itemView;
      module.titleView = (TextView)itemView.findViewById(R.id.lblTitle);
      View subTitleParent = module.itemView;
      module.subTitleView = subTitleParent != null ? (TextView)subTitleParent.findViewById(R.id.tvSubTitle) : null;
      View iconParent = module.itemView;
      module.iconView = iconParent != null ? (IconTextView)iconParent.findViewById(io.paperdb.R.id.icon) : null;
      TextView titleView = module.titleView;
      if (titleView != null) {
         // Text is set again from the ReviewItem on every bind, before any icon is appended, so a
         // recycled view never adds a second marker to text left from an earlier bind.
         titleView.setText(moduleData.reviewItem.title);
      }

      TextView subTitleView = module.subTitleView;
      if (subTitleView != null) {
         subTitleView.setText(moduleData.reviewItem.subTitle);
      }

      TextView iconView = module.iconView;
      if (iconView != null) {
         iconView.setText(moduleData.reviewItem.icon);
      }

      ReviewItem reviewItem = moduleData.reviewItem;
      FormField registrationData = moduleData.registrationData;
      // Type 1 marks the title, 2 the subtitle and 3 both; any other value adds no icon. The 1 or
      // 2 passed along is the position the click listener receives.
      int type = reviewItem.type;
      if (type != 1) {
         if (type != 2) {
            if (type == 3) {
               module.appendInfoIcon(module.titleView, 1, reviewItem, registrationData, clickListener);
               module.appendInfoIcon(module.subTitleView, 2, reviewItem, registrationData, clickListener);
            }
         } else {
            module.appendInfoIcon(module.subTitleView, 2, reviewItem, registrationData, clickListener);
         }
      } else {
         module.appendInfoIcon(module.titleView, 1, reviewItem, registrationData, clickListener);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      ReviewItemAdapter.ReviewModule module = (ReviewItemAdapter.ReviewModule)this.moduleProvider.getValue();
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.cell_dynamic_form_review_item, parent, false);
      // Each holder gets the adapter's one shared module.
      return new ReviewItemAdapter.ReviewViewHolder(view, (ReviewItemAdapter.ReviewModule)this.moduleProvider.getValue());
   }

   @Override
   public boolean isForViewType(Object items, int position) {
      List itemList = (List)items;
      // Matches only ReviewModuleData entries.
      return itemList.get(position) instanceof ReviewItemAdapter.ReviewModule.ReviewModuleData;
   }

   /**
    * Holds the view references of the most recently bound row, plus the code that adds the info
    * icon; one instance is shared across the adapter's rows.
    */
   public static final class ReviewModule extends android.support.v4.media.BaseModule {
      public View itemView;
      public IconTextView iconView;
      public TextView subTitleView;
      public TextView titleView;

      // Appends a clickable information icon after the text of the given view.
      public final void appendInfoIcon(TextView view, final int position, final ReviewItem data, final FormField registrationData, final ReviewItemAdapter.ReviewItemClickListener listener) {
         // A null view, such as a subtitle that findViewById did not find, is skipped.
         if (view != null) {
            // Appends three spaces and a "#" marker, so a title "Address" becomes "Address   #";
            // the same "#" is what setIconSpan is given to pair with the drawable.
            String text = String.format("%s   %s", Arrays.copyOf(new Object[]{view.getText().toString(), "#"}, 2));
            view.setText(text);
            Object companion = IconDrawable.Companion;
            Context context = view.getContext();
            String icon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_icon_information);
            Context fontContext = view.getContext();
            Typeface typeface = TypefaceLoader.load(fontContext, R.font.nisource);
            Context themeContext = view.getContext();
            TypedValue typedValue = new TypedValue();
            themeContext.getTheme().resolveAttribute(R.attr.tooltipColor, typedValue, true);
            int valueType = typedValue.type;
            // Same rule as the calendar cell: a color-typed tooltipColor value is used, and
            // anything else yields white.
            int color = valueType >= TypedValue.TYPE_FIRST_COLOR_INT && valueType <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE;
            IconDrawable drawable = new IconDrawable(context, icon, typeface, color);
            IconDrawable sizeCompanion = IconDrawable.Companion;
            drawable.setSize(IconDrawable.LARGE_SIZE);
            int size = drawable.size;
            // Gives the drawable a size-by-size square at the origin; its bounds fix the area it
            // draws in, and so how large the icon appears in the text.
            drawable.setBounds(0, 0, size, size);
            String spanText = view.getText().toString();
            SpanHelper.SpanClickCallback callback = new SpanHelper.SpanClickCallback() {
               @Override
               public void onSpanClick(View widget, String span) {
                  // The listener, line position, item and field are captured at bind time; a null
                  // listener turns the tap into a no-op.
                  if (listener != null) {
                     listener.onReviewItemClick(position, data, registrationData);
                  }
               }
            };
            CheckBoxStyler.setIconSpan(view, spanText, "#", drawable, callback);
         }
      }

      /**
       * Row model pairing a ReviewItem with its FormField; both are dereferenced in hashCode, so
       * neither may be null.
       */
      public static final class ReviewModuleData implements ListItem {
         public final ReviewItem reviewItem;
         public final FormField registrationData;

         public ReviewModuleData(ReviewItem reviewItem, FormField registrationData) {
            this.reviewItem = reviewItem;
            this.registrationData = registrationData;
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof ReviewItemAdapter.ReviewModule.ReviewModuleData)) {
               return false;
            } else {
               ReviewItemAdapter.ReviewModule.ReviewModuleData otherData = (ReviewItemAdapter.ReviewModule.ReviewModuleData)other;
               if (!Intrinsics.areEqual(this.reviewItem, otherData.reviewItem)) {
                  return false;
               } else {
                  return Intrinsics.areEqual(this.registrationData, otherData.registrationData);
               }
            }
         }

         @Override
         public int hashCode() {
            // Combines the same two fields that equals compares; for example, an item hash of 2
            // and a field hash of 5 give 67.
            return this.reviewItem.hashCode() * 31 + this.registrationData.hashCode();
         }

         @Override
         public String toString() {
            ReviewItem reviewItem = this.reviewItem;
            FormField registrationData = this.registrationData;
            StringBuilder builder = new StringBuilder("ModuleData(reviewItem=");
            builder.append(reviewItem);
            builder.append(", registrationData=");
            builder.append(registrationData);
            builder.append(')');
            return builder.toString();
         }
      }
   }

   /**
    * A shared Function0 whose invoke() builds a new ReviewModule; each adapter's lazy calls it
    * once.
    */
   public static final class ReviewModuleFactory extends Lambda implements Function0 {
      public static final ReviewItemAdapter.ReviewModuleFactory INSTANCE = new ReviewItemAdapter.ReviewModuleFactory();

      public ReviewModuleFactory() {
         super(0);
      }

      @Override
      public Object invoke() {
         return new ReviewItemAdapter.ReviewModule();
      }
   }

   public interface ReviewItemClickListener {
      /**
       * Receives the tapped line (1 for the title, 2 for the subtitle), the ReviewItem and its
       * FormField.
       */
      void onReviewItemClick(int position, ReviewItem reviewItem, FormField registrationData);
   }

   /**
    * The same listener as the service request screens name it.
    */
   public interface ItemClickCallback extends ReviewItemClickListener {
      void onItemClick(int position, ReviewItem reviewItem, FormField registrationData);

      @Override
      default void onReviewItemClick(int position, ReviewItem reviewItem, FormField registrationData) {
         // Passes the arguments unchanged, so implementers of this interface only need to supply
         // onItemClick.
         onItemClick(position, reviewItem, registrationData);
      }
   }

   public static final class ReviewViewHolder extends BaseViewHolder {
      /**
       * The module shared across the adapter, read by onBindViewHolder.
       */
      public final ReviewItemAdapter.ReviewModule module;

      public ReviewViewHolder(View view, ReviewItemAdapter.ReviewModule module) {
         super(view);
         this.module = module;
      }
   }
}
