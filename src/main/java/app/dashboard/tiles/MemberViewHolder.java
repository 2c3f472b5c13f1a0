/*
 * Holds the views of one member row: a delete button and six input controllers for first, middle
 * and last name, relation, social security number and date of birth. The constructor looks up each
 * view once and wraps each input view in an InputFieldController built with the item view's
 * context. The member watchers and the radio listener find the row through this holder's adapter
 * position.
 */
package app.dashboard.tiles;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import kotlin.jvm.internal.Intrinsics;
import app.form.InputFieldController;

public final class MemberViewHolder extends RecyclerView.ViewHolder {

    public final SCMTextView removeButton;

    public final InputFieldController firstNameField;

    public final InputFieldController middleNameField;

    public final InputFieldController lastNameField;

    public final InputFieldController relationField;

    public final InputFieldController socialSecurityField;

    public final InputFieldController dobField;

    public MemberViewHolder(View view) {
        super(view);
        // Every lookup must succeed. The not-null check throws a NullPointerException naming the
        // view when the inflated layout lacks the id, and the cast fails with ClassCastException
        // if the view has another type.
        View findViewById = view.findViewById(R.id.edtFirstName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.edtFirstName)");
        ExSCMEditText exSCMEditText = (ExSCMEditText) findViewById;
        View findViewById2 = view.findViewById(R.id.edtMiddleName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.edtMiddleName)");
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.edtLastName);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.edtLastName)");
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.edtRelation);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.edtRelation)");
        ExSCMEditText exSCMEditText4 = (ExSCMEditText) findViewById4;
        View findViewById5 = view.findViewById(R.id.edtSocialSecurity);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.edtSocialSecurity)");
        ExSCMEditText exSCMEditText5 = (ExSCMEditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.edtDob);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.edtDob)");
        // The date-of-birth view is an ExSCMTextView, while the other five inputs are
        // ExSCMEditText. Its controller therefore wraps a different widget class.
        ExSCMTextView exSCMTextView = (ExSCMTextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.btnDeleteMember);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.btnDeleteMember)");
        // The delete control is cast to SCMTextView, so the layout must declare it as that view
        // type.
        this.removeButton = (SCMTextView) findViewById7;

        // The item view's context is fetched and checked again before each controller, so all six
        // controllers share the row's context.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.firstNameField = new InputFieldController(context, exSCMEditText);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
        this.middleNameField = new InputFieldController(context2, exSCMEditText2);
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
        this.lastNameField = new InputFieldController(context3, exSCMEditText3);
        Context context4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "itemView.context");
        this.relationField = new InputFieldController(context4, exSCMEditText4);
        Context context5 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "itemView.context");
        this.socialSecurityField = new InputFieldController(context5, exSCMEditText5);
        Context context6 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "itemView.context");
        // All six controllers are created once per holder and reused for every row that holder is
        // later bound to.
        this.dobField = new InputFieldController(context6, exSCMTextView);
    }

    /**
     * Each getter returns the same final instance as its public field; no new object is made per
     * call.
     */
    public final SCMTextView getRemoveButton() {
        return this.removeButton;
    }

    public final InputFieldController getDobField() {
        return this.dobField;
    }

    public final InputFieldController getFirstNameField() {
        return this.firstNameField;
    }

    public final InputFieldController getLastNameField() {
        return this.lastNameField;
    }

    public final InputFieldController getMiddleNameField() {
        return this.middleNameField;
    }

    public final InputFieldController getRelationField() {
        return this.relationField;
    }

    public final InputFieldController getSocialSecurityField() {
        return this.socialSecurityField;
    }
}
