/*
 * Binds date-entry rows of a RecyclerView form. isForViewType claims list items of type
 * CalendarModuleData, onCreateViewHolder inflates the calendar cell, and onBindViewHolder wires an
 * InputFieldController to that cell's text field and fills it from the item's FormField. The
 * lazily created CalendarModule is one instance per adapter and is handed to every view holder, so
 * each bind overwrites its itemView, textField and contentView with those of the row being bound.
 * Typed text flows back into the FormField through DateTextWatcher. SelectDateCallback and its
 * DateCallback variant let the hosting screen supply dates to the picker classes and receive the
 * chosen one.
 */
package app.dynamicform;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.accountinfo.DefaultAccountObserver;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.form.InputFieldController;
import app.util.IconDrawable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.profile.ScreenClickListener;
import app.account.model.DateValidator;
import app.account.model.FormField;
import app.account.model.ValidationRules;
import form.validation.FieldValidation;
import common.Strings;
import theme.ThemeValues;
import account.session.StringHelpersKt;

public final class CalendarFieldAdapter extends AdapterDelegate {
   /**
    * Built on the first getValue() by CalendarModuleFactory; every later call returns that same
    * CalendarModule.
    */
   public final Lazy moduleProvider;

   public CalendarFieldAdapter() {
      this.moduleProvider = LazyKt.lazy(CalendarFieldAdapter.CalendarModuleFactory.INSTANCE);
   }

   @Override
   public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
      // items is the adapter's whole list and position indexes into it; the cast below relies on
      // isForViewType having matched this position.
      List itemList = (List)items;
      CalendarFieldAdapter.CalendarViewHolder viewHolder = (CalendarFieldAdapter.CalendarViewHolder)holder;
      CalendarFieldAdapter.CalendarModule.CalendarModuleData moduleData = (CalendarFieldAdapter.CalendarModule.CalendarModuleData)itemList.get(position);
      CalendarFieldAdapter.CalendarModule module = viewHolder.module;
      View itemView = viewHolder.itemView;
      // The module is shared across rows, so its view fields are refreshed from this holder's own
      // views on every bind before anything reads them.
      module.itemView = itemView;
      ExSCMTextView textField = (ExSCMTextView)itemView.findViewById(R.id.eltTextField);
      module.textField = textField;
      Object tag;
      // The controller is cached as a tag on the text field, so a recycled row view finds and
      // reuses the one made when it was first bound instead of building another.
      if (textField != null) {
         tag = textField.getTag(R.id.tag_item_content_view);
      } else {
         tag = null;
      }

      InputFieldController existingController;
      if (tag instanceof InputFieldController) {
         existingController = (InputFieldController)tag;
      } else {
         existingController = null;
      }

      module.contentView = existingController;
      // First bind of this view: build a controller around the text field and store it in the tag,
      // so later binds take the branch above.
      if (existingController == null) {
         View moduleItemView = module.itemView;
         Context context;
         if (moduleItemView != null) {
            context = moduleItemView.getContext();
         } else {
            context = null;
         }

         ExSCMTextView moduleTextField = module.textField;
         InputFieldController newController = module.contentView = new InputFieldController(context, moduleTextField);
         ExSCMTextView tagTarget = module.textField;
         if (tagTarget != null) {
            tagTarget.setTag(R.id.tag_item_content_view, newController);
         }
      }

      FormField field = moduleData.data;
      InputFieldController controller = module.contentView;
      if (controller != null) {
         // Called before any of this field's values are applied, so whatever reset() clears from
         // the previous binding is gone first.
         controller.reset();
         // Both the edit text and its layout carry the row item as tag, so code holding either
         // view can reach the FormField, manager, callback and validator.
         controller.editText.setTag(moduleData);
         controller.inputLayout.setTag(moduleData);
         // The returned string becomes the end icon's text, and module.onClickListener is handed
         // over along with it.
         String icon = DefaultAccountObserver.setListenerAndGetString(controller, module.onClickListener, R.string.scm_calendar, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
         Context context = controller.context;
         TypedValue typedValue = ThemeValues.newTypedValue(context, "context");
         context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
         int valueType = typedValue.type;
         // Only a resolved value whose type lies in the color-int range is taken as a color; any
         // other type makes the icon white.
         int color = valueType >= TypedValue.TYPE_FIRST_COLOR_INT && valueType <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE;
         IconDrawable companion = IconDrawable.Companion;
         InputFieldController.withEndIcon$default(controller, icon, null, color, IconDrawable.DEFAULT_SIZE, 2);
         controller.setItemHint(field.label);
         // The watcher copies every edit into the field's saved response, keeping the FormField in
         // step with what the user sees.
         controller.addWatcher(new CalendarFieldAdapter.CalendarModule.DateTextWatcher(field, controller));
         boolean enabled = !moduleData.data.disabled;
         controller.inputLayout.setEnabled(enabled);
         controller.setText(field.getSavedResponse().value);
         if (field.validation != null) {
            // Only the first entry of getValidations() feeds the controller; the cast and get(0)
            // require a non-empty ArrayList whenever field.validation is set.
            controller.withValidationList(((FieldValidation)((ArrayList)field.getValidations()).get(0)).rules);
         }

         controller.setHelperText(StringHelpersKt.trimmedOrEmpty(field.helpMessage));
         ValidationRules validation = field.validation;
         // Only mandatory fields get their layout validator registered with the validator stack
         // for the row's context; optional fields still receive the rule list above.
         if (validation != null && validation.isMandatory()) {
            Context itemContext = itemView.getContext();
            Strings.validatorStack(itemContext, "itemView.context", itemContext, null).register(controller.layoutValidator);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      CalendarFieldAdapter.CalendarModule module = (CalendarFieldAdapter.CalendarModule)this.moduleProvider.getValue();
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.cell_dynamic_form_calendar, parent, false);
      // Every holder gets the adapter's single lazily built module, not a fresh one.
      return new CalendarFieldAdapter.CalendarViewHolder(view, (CalendarFieldAdapter.CalendarModule)this.moduleProvider.getValue());
   }

   @Override
   public boolean isForViewType(Object items, int position) {
      List itemList = (List)items;
      // Claims a position only for CalendarModuleData entries and leaves other item types to other
      // delegates.
      return itemList.get(position) instanceof CalendarFieldAdapter.CalendarModule.CalendarModuleData;
   }

   /**
    * Holds the views of the row most recently bound and the click listener handed over with the
    * end icon; one instance serves all rows of an adapter.
    */
   public static final class CalendarModule extends android.support.v4.media.BaseModule {
      public final View.OnClickListener onClickListener = new ScreenClickListener(this, 13);
      public View itemView;
      public InputFieldController contentView;
      public ExSCMTextView textField;

      /**
       * Row model for one date field: the FormField, its FragmentManager, an optional date
       * callback and an optional validator. equals compares all four, so two rows match only when
       * every pair is equal.
       */
      public static final class CalendarModuleData implements ListItem {
         public FormField data;
         public DateValidator datePickerValidator;
         public FragmentManager fragmentManager;
         public CalendarFieldAdapter.SelectDateCallback selectDateCallback;

         // defaultsMask bit 4 leaves the date callback unset
         public CalendarModuleData(FormField data, FragmentManager fragmentManager, CalendarFieldAdapter.SelectDateCallback selectDateCallback, DateValidator datePickerValidator, int defaultsMask) {
            // For example, a mask of 4 or 5 drops the given callback, while 0 or 3 keeps it.
            CalendarFieldAdapter.SelectDateCallback callback = (defaultsMask & 4) != 0 ? null : selectDateCallback;
            this.data = data;
            this.fragmentManager = fragmentManager;
            this.selectDateCallback = callback;
            this.datePickerValidator = datePickerValidator;
         }

         @Override
         public boolean equals(Object other) {
            if (this == other) {
               return true;
            } else if (!(other instanceof CalendarFieldAdapter.CalendarModule.CalendarModuleData)) {
               return false;
            } else {
               CalendarFieldAdapter.CalendarModule.CalendarModuleData otherData = (CalendarFieldAdapter.CalendarModule.CalendarModuleData)other;
               if (!Intrinsics.areEqual(this.data, otherData.data)) {
                  return false;
               } else if (!Intrinsics.areEqual(this.fragmentManager, otherData.fragmentManager)) {
                  return false;
               } else if (!Intrinsics.areEqual(this.selectDateCallback, otherData.selectDateCallback)) {
                  return false;
               } else {
                  return Intrinsics.areEqual(this.datePickerValidator, otherData.datePickerValidator);
               }
            }
         }

         @Override
         public int hashCode() {
            // data and fragmentManager are dereferenced, so both must be non-null, while a null
            // callback or validator counts as 0. With both null the result is (data*31 +
            // manager)*31*31.
            int result = this.data.hashCode() * 31;
            result = (this.fragmentManager.hashCode() + result) * 31;
            CalendarFieldAdapter.SelectDateCallback callback = this.selectDateCallback;
            result = (result + (callback == null ? 0 : callback.hashCode())) * 31;
            DateValidator validator = this.datePickerValidator;
            return result + (validator != null ? validator.hashCode() : 0);
         }

         @Override
         public String toString() {
            FormField data = this.data;
            FragmentManager fragmentManager = this.fragmentManager;
            CalendarFieldAdapter.SelectDateCallback selectDateCallback = this.selectDateCallback;
            DateValidator datePickerValidator = this.datePickerValidator;
            StringBuilder builder = new StringBuilder("ModuleData(data=");
            builder.append(data);
            builder.append(", fragmentManager=");
            builder.append(fragmentManager);
            builder.append(", selectDateCallback=");
            builder.append(selectDateCallback);
            builder.append(", datePickerValidator=");
            builder.append(datePickerValidator);
            builder.append(')');
            return builder.toString();
         }
      }

      /**
       * Stores the full text after every change as the field's saved response under field.key.
       * Only afterTextChanged does work; the other two methods are required by TextWatcher.
       */
      public static final class DateTextWatcher implements TextWatcher {
         public final FormField registrationData;

         public DateTextWatcher(FormField registrationData, InputFieldController itemContentView) {
            this.registrationData = registrationData;
         }

         @Override
         public void afterTextChanged(Editable editable) {
            FormField registrationData = this.registrationData;
            registrationData.setSavedResponse(registrationData.key, String.valueOf(editable));
         }

         @Override
         public void beforeTextChanged(CharSequence text, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence text, int start, int before, int count) {
         }
      }
   }

   public static final class CalendarModuleFactory extends Lambda implements Function0 {
      /**
       * One shared factory object; each adapter's lazy() calls invoke() once, so each adapter ends
       * up with its own CalendarModule.
       */
      public static final CalendarFieldAdapter.CalendarModuleFactory INSTANCE = new CalendarFieldAdapter.CalendarModuleFactory();

      public CalendarModuleFactory() {
         super(0);
      }

      @Override
      public Object invoke() {
         return new CalendarFieldAdapter.CalendarModule();
      }
   }

   public static final class CalendarViewHolder extends BaseViewHolder {
      /**
       * The module shared by all holders of this adapter; onBindViewHolder reads it from here.
       */
      public final CalendarFieldAdapter.CalendarModule module;

      public CalendarViewHolder(View view, CalendarFieldAdapter.CalendarModule module) {
         super(view);
         this.module = module;
      }
   }

   /**
    * Implemented by the host screen. DateAvailabilityChecker reads the selected and allowed dates
    * to decide which days pass, and DatePickerSelectionListener reports a confirmed choice through
    * setSelectedDate.
    */
   public interface SelectDateCallback {
      Date getSelectedDate(FormField field);

      void setSelectedDate(FormField field, Date date);

      Date getDefaultDate(FormField field);

      List<Date> getAllowedDates(FormField field);
   }

   /**
    * The date callbacks as the service request screens name them: the earliest date stands for
    * the default one, and the screen's disabled dates leave no date on the allowed list.
    */
   public interface DateCallback extends SelectDateCallback {
      /**
       * Reached through setSelectedDate whenever DatePickerSelectionListener confirms a date.
       */
      void onDateSelected(FormField field, Date date);

      Date getMinDate(FormField field);

      List<Date> getDisabledDates(FormField field);

      @Override
      default void setSelectedDate(FormField field, Date date) {
         onDateSelected(field, date);
      }

      @Override
      default Date getDefaultDate(FormField field) {
         return getMinDate(field);
      }

      /**
       * No list of allowed dates: every date from the minimum on may be picked, except the
       * disabled ones.
       */
      @Override
      default List<Date> getAllowedDates(FormField field) {
         // Returns a new empty list on each call, so DateAvailabilityChecker accepts only the day
         // equal to getSelectedDate.
         return new java.util.ArrayList<>();
      }
   }
}
