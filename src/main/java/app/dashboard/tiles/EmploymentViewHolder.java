/*
 * Holds one employment entry row. It finds six input views and a delete button in the row layout
 * once and wraps each input in an InputFieldController bound to the row's context, so binding code
 * works through the controllers rather than the raw views. Pay frequency is the only input wrapped
 * around an ExSCMTextView; the other five wrap ExSCMEditText. Every lookup is checked and cast, so
 * the layout must contain each id with the expected widget class or construction throws.
 */
package app.dashboard.tiles;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import app.form.InputFieldController;

import kotlin.jvm.internal.Intrinsics;

public final class EmploymentViewHolder extends RecyclerView.ViewHolder {
    public final InputFieldController nameHelper;

    /**
     * Unlike the other helpers, this one wraps an ExSCMTextView rather than an editable field.
     */
    public final InputFieldController payFrequencyHelper;

    public final InputFieldController employerHelper;

    public final InputFieldController hireDateHelper;

    public final InputFieldController typeOfWorkHelper;

    public final InputFieldController grossPayHelper;

    /**
     * Only stored here; whatever creates or binds the holder must attach its click handling.
     */
    public final SCMTextView deleteButton;

    public EmploymentViewHolder(View view) {
        // The row view becomes itemView before any lookup runs.
        super(view);
        // Each lookup is null-checked before its cast, so a missing id fails at once with that id
        // named in the message instead of failing later when the field is used.
        View findViewById = view.findViewById(R.id.edtNameOfPersonWorking);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.edtNameOfPersonWorking)");
        ExSCMEditText exSCMEditText = (ExSCMEditText) findViewById;
        View findViewById2 = view.findViewById(R.id.edtHowOftenPaid);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.edtHowOftenPaid)");
        ExSCMTextView exSCMTextView = (ExSCMTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.edtEmployer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.edtEmployer)");
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.edtDateOfHire);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.edtDateOfHire)");
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) findViewById4;
        View findViewById5 = view.findViewById(R.id.edtTypeOfWork);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.edtTypeOfWork)");
        ExSCMEditText exSCMEditText4 = (ExSCMEditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.edtGrossPay);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.edtGrossPay)");
        ExSCMEditText exSCMEditText5 = (ExSCMEditText) findViewById6;
        View findViewById7 = view.findViewById(R.id.btnDelete);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.btnDelete)");
        this.deleteButton = (SCMTextView) findViewById7;
        // The controllers are built only after every view has been found and cast. Each controller
        // reads its context from the same row view.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.nameHelper = new InputFieldController(context, exSCMEditText);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
        this.payFrequencyHelper = new InputFieldController(context2, exSCMTextView);
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
        this.employerHelper = new InputFieldController(context3, exSCMEditText2);
        Context context4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "itemView.context");
        this.hireDateHelper = new InputFieldController(context4, exSCMEditText3);
        Context context5 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "itemView.context");
        this.typeOfWorkHelper = new InputFieldController(context5, exSCMEditText4);
        Context context6 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "itemView.context");
        this.grossPayHelper = new InputFieldController(context6, exSCMEditText5);
    }
}
