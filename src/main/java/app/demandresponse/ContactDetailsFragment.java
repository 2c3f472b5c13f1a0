package app.demandresponse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.energy.data.KeyValue;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;

import kotlin.jvm.internal.Intrinsics;

/**
 * First step of the paperless enrolment: the e-mail address and mobile number the bills are sent
 * to. Tapping a row opens a single-field dialog for it; Next checks that both are filled and tells
 * the host flow to move on. The host reads and restores the two values through getData/setData
 * (KeyValue: key = e-mail, value = mobile number).
 */
public final class ContactDetailsFragment extends BaseFragment implements BudgetCallbacks {

    /** Host that submits the contact details itself instead of moving the flow on. */
    public interface ActionListener {
        void onSubmitClicked();
    }

    public String email;
    public String mobileNumber;
    public TextView emailView;
    public TextView mobileSubTitleView;
    public ActionListener actionListener;
    public ActionCallback callback3;
    public final Map<Integer, View> viewCache4 = new LinkedHashMap<>();

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.callback3 = getChangePageCallback();
        if (getParentFragment() instanceof ActionListener) {
            this.actionListener = (ActionListener) getParentFragment();
        } else if (context instanceof ActionListener) {
            this.actionListener = (ActionListener) context;
        }
    }

    @Override
    public ToolbarData createHeader() {
        // A step of the host's flow: the host shows the toolbar.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_contact_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.emailView = (TextView) findCachedViewById(R.id.tvEmailSubTitle);
        this.mobileSubTitleView = (TextView) findCachedViewById(R.id.tvMobileSubTitle);
        View emailRow = findCachedViewById(R.id.llEmail);
        if (emailRow != null) {
            emailRow.setOnClickListener(new app.click.ClickDispatcher(this, 17));
        }
        View mobileRow = findCachedViewById(R.id.llMobile);
        if (mobileRow != null) {
            mobileRow.setOnClickListener(new app.click.ClickDispatcher2(this, 17));
        }
        View next = findCachedViewById(R.id.btnNext);
        if (next != null) {
            next.setOnClickListener(new app.locationsearch.ClickDispatcher(this, 19));
        }
        updateFieldHints();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.emailView = null;
        this.mobileSubTitleView = null;
        this.viewCache4.clear();
    }

    /** Shows each value, or the field's label while it is still empty. */
    public final void updateFieldHints() {
        if (this.emailView != null) {
            this.emailView.setText(isEmpty(this.email) ? getLabel(R.string.ML_EmailAddress) : this.email);
        }
        if (this.mobileSubTitleView != null) {
            this.mobileSubTitleView.setText(isEmpty(this.mobileNumber) ? getLabel(R.string.ML_MobileNumber) : this.mobileNumber);
        }
    }

    /** The label of the resource in the user's language. */
    public final String getLabel(int resId) {
        return getLocalizedString(resId);
    }

    public final View findCachedViewById(int id) {
        View cached = this.viewCache4.get(id);
        if (cached == null) {
            View root = getView();
            if (root != null && (cached = root.findViewById(id)) != null) {
                this.viewCache4.put(id, cached);
            }
        }
        return cached;
    }

    @Override
    public Object getData() {
        KeyValue data = new KeyValue();
        data.key = this.email != null ? this.email : "";
        data.value = this.mobileNumber != null ? this.mobileNumber : "";
        return data;
    }

    @Override
    public void setData(Object data) {
        if (data instanceof KeyValue) {
            this.email = ((KeyValue) data).key;
            this.mobileNumber = ((KeyValue) data).value;
            updateFieldHints();
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
