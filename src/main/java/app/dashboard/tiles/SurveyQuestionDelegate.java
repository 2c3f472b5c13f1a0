/*
 * Renders survey questions inside a delegate-based list. isForViewType claims items that are
 * SurveyQuestionModule.ModuleData, and onBindViewHolder shows the question text plus a nested
 * flexbox list of the question's options. Holders are built with a SurveyQuestionModule taken from
 * moduleLazy and with the listener given to the constructor, and that listener is then passed on
 * to each options adapter. The module's view fields are rebound from the holder's own item view on
 * every bind before they are used.
 */
package app.dashboard.tiles;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.address.ChooserUtils;
import app.energy.data.ProgramSummary;
import runtime.Lazy;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.text.StringUtils2;
import runtime.LazyKt;

import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;

public final class SurveyQuestionDelegate
  extends AdapterDelegate
{
    /**
     * Carried by each view holder into every ContentAdapter created while binding.
     */
    public final OptionSelectListener optionItemClickListener;
    /**
     * Supplies the SurveyQuestionModule handed to holders; the supplier builds a new empty module
     * each time it is invoked.
     */
    public final Lazy moduleLazy = LazyKt.lazy(SurveyQuestionModuleSupplier.INSTANCE);
    
    public SurveyQuestionDelegate(OptionSelectListener optionItemClickListener)
    {
      this.optionItemClickListener = optionItemClickListener;
    }
    
    @Override
    public boolean isForViewType(Object items, int position)
    {
      List itemList = (List) items;
      boolean bool;
      // Only ModuleData entries belong to this delegate; any other item at the position gives
      // false.
      if (itemList.get(position) instanceof SurveyQuestionDelegate.SurveyQuestionModule.ModuleData) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
      SurveyQuestionDelegate.SurveyQuestionModule module = (SurveyQuestionDelegate.SurveyQuestionModule)this.moduleLazy.getValue();
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      // The row is inflated without attaching it to parent, since RecyclerView attaches holder
      // views itself.
      View view = layoutInflater.inflate(R.layout.survey_question_row, parent, false);
      SurveyQuestionDelegate.SurveyQuestionModule module2 = (SurveyQuestionDelegate.SurveyQuestionModule)this.moduleLazy.getValue();
      OptionSelectListener optionSelectListener = this.optionItemClickListener;
      RecyclerView.ViewHolder viewHolder = new SurveyQuestionDelegate.SurveyQuestionViewHolder(view, module2, optionSelectListener);
      return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads)
    {
      try {
        List itemList = (List) items;
        SurveyQuestionDelegate.SurveyQuestionViewHolder viewHolder = (SurveyQuestionDelegate.SurveyQuestionViewHolder)holder;
        SurveyQuestionDelegate.SurveyQuestionModule.ModuleData item = (SurveyQuestionDelegate.SurveyQuestionModule.ModuleData)itemList.get(position);
        SurveyQuestionDelegate.SurveyQuestionModule module = viewHolder.module;
        View v = viewHolder.itemView;
        OptionSelectListener optionItemClickListener = viewHolder.optionItemClickListener;
        // The module's view references are set from this holder's item view on every bind, so they
        // point at the row being bound whichever module the holder carries.
        module.textQuestion = (SCMTextView) v.findViewById(R.id.textQuestion);
        module.listQuestion = (RecyclerView) v.findViewById(R.id.listQuestion);
        // Question text is taken from subtitle if non-empty, else status if non-empty, else
        // summary. It goes through toDisplayText and is then URL-decoded as UTF-8, so if
        // toDisplayText leaves "Do+you%3F" unchanged it shows as "Do you?". A malformed percent
        // sequence makes URLDecoder throw IllegalArgumentException.
        if (!TextUtils.isEmpty(item.item.subtitle))
        {
          SCMTextView sCMTextView = module.textQuestion;
          if (sCMTextView != null) {
            sCMTextView.setText(URLDecoder.decode(StringUtils2.toDisplayText(item.item.subtitle).toString(), "UTF-8"));
          }
        }
        else if (!TextUtils.isEmpty(item.item.status))
        {
          SCMTextView sCMTextView2 = module.textQuestion;
          if (sCMTextView2 != null) {
            sCMTextView2.setText(URLDecoder.decode(StringUtils2.toDisplayText(item.item.status).toString(), "UTF-8"));
          }
        }
        else
        {
          SCMTextView sCMTextView3 = module.textQuestion;
          if (sCMTextView3 != null) {
            sCMTextView3.setText(URLDecoder.decode(StringUtils2.toDisplayText(item.item.summary).toString(), "UTF-8"));
          }
        }
        // On every bind the options list gets a new FlexboxLayoutManager, the default item
        // animator, fixed size and a new ContentAdapter over item.item.items.
        RecyclerView recyclerView = module.listQuestion;
        if (recyclerView != null) {
          ViewGroup listView;
          recyclerView.setLayoutManager(new FlexboxLayoutManager((listView = module.listQuestion) != null ? listView.getContext() : null));
        }
        RecyclerView recyclerView2 = module.listQuestion;
        if (recyclerView2 != null) {
          ChooserUtils.setDefaultItemAnimator(recyclerView2);
        }
        RecyclerView recyclerView3 = module.listQuestion;
        if (recyclerView3 != null) {
          recyclerView3.setHasFixedSize(true);
        }
        RecyclerView recyclerView4 = module.listQuestion;
        if (recyclerView4 != null) {
          recyclerView4.setAdapter(new ContentAdapter(item.item.items, optionItemClickListener));
        }
      } catch (Throwable throwable) {
        // Nothing is logged here; the bind either completes or the original throwable propagates
        // as is.
        throw sneakyThrow(throwable);
      }
    }

    // Rethrows checked exceptions (such as UnsupportedEncodingException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
    
    public static final class SurveyQuestionViewHolder
      extends BaseViewHolder
    {
      public final SurveyQuestionDelegate.SurveyQuestionModule module;
      public final OptionSelectListener optionItemClickListener;
      
      public SurveyQuestionViewHolder(View view, SurveyQuestionDelegate.SurveyQuestionModule module, OptionSelectListener optionItemClickListener)
      {
        super(view);
        this.module = module;
        this.optionItemClickListener = optionItemClickListener;
      }
    }
    
    public static final class SurveyQuestionModule
     
    {
      public RecyclerView listQuestion;
      public SCMTextView textQuestion;
      
      public static final class ModuleData
        implements ListItem
      {
        /**
         * The one ProgramSummary this list item wraps; equals, hashCode and toString depend only
         * on it.
         */
        public final ProgramSummary item;
        
        public ModuleData(ProgramSummary item)
        {
          this.item = item;
        }
        
        @Override
        public boolean equals(Object other)
        {
          if (this == other) {
            return true;
          }
          if (!(other instanceof ModuleData)) {
            return false;
          }
          ModuleData otherData = (ModuleData)other;
          return Objects.equals(this.item, otherData.item);
        }
        
        @Override
        public int hashCode()
        {
          // Equal ModuleData have equal items, so this stays consistent with equals. A null item
          // makes it throw NullPointerException, while equals still handles a null item.
          return this.item.hashCode();
        }
        
        @Override
        public String toString()
        {
          return "ModuleData(item=" + this.item + ')';
        }
      }
    }
}
