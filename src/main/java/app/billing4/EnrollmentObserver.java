/*
 * Observes data for PaymentPlanFragment, with two behaviours chosen by mode, and both first
 * dismiss the fragment's dialog. Mode 0 receives the account's ItemCollection and stores it as
 * accountInfo. It then works out eligibility from the plan history and shows either the enrolled
 * plan with its instalment list or the unenrolled panel with an eligible or not-eligible message.
 * Any other mode receives a PlanEligibility and either opens the ENROLL_PAYMENT_PLAN module or
 * calls trackPaymentPlanEvent. PaymentPlanClickListener later reads the stored accountInfo to find
 * the plan id to cancel.
 */
package app.billing4;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import collections.ListUtils;
import app.payment.ItemCollection;
import app.payment.PaymentPlanData;
import app.payment.PlanEligibility;
import app.payment.StatusMessage;
import navigation.ModuleNavigator;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.text.StringUtils;
import app.billing.view.PaymentPlanAdapter;

public final class EnrollmentObserver implements Observer {
    public final int mode;
    public final PaymentPlanFragment owner;

    public EnrollmentObserver(PaymentPlanFragment paymentPlanFragment, int mode) {
        this.mode = mode;
        this.owner = paymentPlanFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String joinedErrors = null;
        switch (this.mode) {
            case 0: {
                PaymentPlanFragment paymentPlanFragment = this.owner;
                ItemCollection itemCollection2 = (ItemCollection) obj;
                Intrinsics.checkParameterIsNotNull(paymentPlanFragment, "this$0");
                paymentPlanFragment.dismissDialog();
                // The collection is stored before rendering, so later clicks use this collection.
                paymentPlanFragment.accountInfo = itemCollection2;
                // Both panels are hidden first so that only the panel chosen below becomes
                // visible. A null collection leaves both hidden.
                ConstraintLayout constraintLayout = (ConstraintLayout) paymentPlanFragment.findViewCached(R.id.clUnEnrolled);
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.GONE);
                }
                NestedScrollView nestedScrollView = (NestedScrollView) paymentPlanFragment.findViewCached(R.id.cvEnrollmentDetail);
                if (nestedScrollView != null) {
                    nestedScrollView.setVisibility(View.GONE);
                }
                ItemCollection itemCollection3 = paymentPlanFragment.accountInfo;
                if (itemCollection3 != null) {
                    int eligible;
                    // A selectedIndex of 2 makes the account eligible without looking at its
                    // plans.
                    if (itemCollection3.selectedIndex == 2) {
                        eligible = 1;
                    } else {
                        ArrayList<PaymentPlanData> items = itemCollection3.items;
                        int recentPlanCount;
                        if (items != null && !items.isEmpty()) {
                            // Counts plans with status "D" and type 002 or 003 whose date lies within the past year.
                            Iterator<PaymentPlanData> it = items.iterator();
                            recentPlanCount = 0;
                            while (it.hasNext()) {
                                PaymentPlanData plan = it.next();
                                boolean counted;
                                if (StringUtils.equals(plan.status, "D", true)
                                        && (StringUtils.equals(plan.typeCode, "002", true) || StringUtils.equals(plan.typeCode, "003", true))) {
                                    Calendar instance = Calendar.getInstance();
                                    // Calendar field 1 is YEAR, so the cutoff is this moment one
                                    // year ago. A plan counts when its parsed end date is after
                                    // that cutoff.
                                    instance.add(1, -1);
                                    counted = instance.getTime().before(DateUtils2.INSTANCE.parseDate(plan.endDate, "yyyy-MM-dd"));
                                } else {
                                    counted = false;
                                }
                                // The increment is guarded against wrapping to a negative count.
                                if (counted && ++recentPlanCount < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        } else {
                            recentPlanCount = 0;
                        }
                        // The account is eligible while fewer than two recent plans are counted.
                        // Two matching plans that ended within the year give 2, which makes it
                        // ineligible. One recent plan plus one older than a year gives 1, which
                        // keeps it eligible. A null or empty list gives 0.
                        eligible = recentPlanCount < 2 ? 1 : 0;
                    }
                    if (eligible != 0) {
                        IconTextView iconTextView = (IconTextView) paymentPlanFragment.findViewCached(R.id.icInfoIcon);
                        if (iconTextView != null) {
                            iconTextView.setVisibility(View.VISIBLE);
                        }
                        // An eligible account with a plan from findAItem shows the enrollment
                        // detail. Without a plan, it gets the unenrolled panel and the enroll
                        // button.
                        if (itemCollection3.findAItem() != null) {
                            NestedScrollView nestedScrollView2 = (NestedScrollView) paymentPlanFragment.findViewCached(R.id.cvEnrollmentDetail);
                            if (nestedScrollView2 != null) {
                                nestedScrollView2.setVisibility(View.VISIBLE);
                            }
                            DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                            PaymentPlanData findAItem = itemCollection3.findAItem();
                            String startDate;
                            // A missing plan or start date is passed on as an empty string.
                            if (findAItem == null || (startDate = findAItem.startDate) == null) {
                                startDate = "";
                            }
                            // The start date is reformatted from yyyy-MM-dd to month name, day and
                            // year. The amount text is always set to "$0.0" here.
                            String createdText = "created " + dateUtils2.convertDateFormat(startDate, "yyyy-MM-dd", "MMMM dd',' yyyy");
                            ((SCMTextView) paymentPlanFragment.findViewCached(R.id.tvAmount)).setText("$0.0");
                            ((SCMTextView) paymentPlanFragment.findViewCached(R.id.tvCreatedOn)).setText(createdText);
                            PaymentPlanData findAItem2 = itemCollection3.findAItem();
                            // A missing plan yields an empty schedule list, so the adapter gets no
                            // rows.
                            Iterable schedules = findAItem2 != null ? findAItem2.getSchedules() : new ArrayList<>();
                            ArrayList<ListItem> arrayList = new ArrayList<>();
                            int index = 0;
                            // Each schedule becomes a row with a 1-based position, so the first
                            // gets 1 and the second gets 2. The negative-index check guards
                            // against overflow.
                            for (Object schedule : schedules) {
                                int position = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                arrayList.add(new PaymentPlanAdapter.PaymentPlanModule.PaymentPlanModuleData((PaymentPlanData.PaymentSchedule) schedule, position));
                                index = position;
                            }
                            RecyclerView recyclerView = (RecyclerView) paymentPlanFragment.findViewCached(R.id.rcvInstallments);
                            // A fresh adapter replaces any earlier one each time a value arrives,
                            // with view type 16 registered to PaymentPlanAdapter for these rows.
                            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
                            viewTypeRegistry.configure(16, new PaymentPlanAdapter());
                            recyclerView.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
                        } else {
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) paymentPlanFragment.findViewCached(R.id.clUnEnrolled);
                            if (constraintLayout2 != null) {
                                constraintLayout2.setVisibility(View.VISIBLE);
                            }
                            // Eligible but with no plan: the not-enrolled text is set and the
                            // enroll button is shown, each only when the fragment holds that view.
                            TextView textView = paymentPlanFragment.descriptionView;
                            if (textView != null) {
                                textView.setText(paymentPlanFragment.getString(R.string.payment_plan_not_enrolled_description));
                            }
                            View view = paymentPlanFragment.enrollButton;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Not eligible: the info icon and the enroll button are hidden, and the
                        // unenrolled panel shows the not-eligible text.
                        IconTextView iconTextView2 = (IconTextView) paymentPlanFragment.findViewCached(R.id.icInfoIcon);
                        if (iconTextView2 != null) {
                            iconTextView2.setVisibility(View.GONE);
                        }
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) paymentPlanFragment.findViewCached(R.id.clUnEnrolled);
                        if (constraintLayout3 != null) {
                            constraintLayout3.setVisibility(View.VISIBLE);
                        }
                        TextView textView2 = paymentPlanFragment.descriptionView;
                        if (textView2 != null) {
                            textView2.setText(paymentPlanFragment.getString(R.string.payment_plan_not_eligible_desctiption));
                        }
                        View enrollButton = paymentPlanFragment.enrollButton;
                        if (enrollButton != null) {
                            enrollButton.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
            default: {
                PaymentPlanFragment paymentPlanFragment2 = this.owner;
                PlanEligibility planEligibility = (PlanEligibility) obj;
                Intrinsics.checkParameterIsNotNull(paymentPlanFragment2, "this$0");
                paymentPlanFragment2.dismissDialog();
                StatusMessage planStatus = planEligibility.planStatus;
                // Only a valid status of an account without a plan opens enrollment. Any other
                // status, or a plan already in place, goes to trackPaymentPlanEvent.
                if (StringHelpersKt.isTrue(planStatus != null ? Boolean.valueOf(planStatus.valid) : null) && !"true".equals(planEligibility.getHasExistingPlan())) {
                    Bundle bundle = new Bundle();
                    StatusMessage planStatus2 = planEligibility.planStatus;
                    if (planStatus2 != null) {
                        ArrayList<String> errors = planStatus2.errors;
                        if (errors != null) {
                            // The errors list is joined and stored under the planid key. With no
                            // status or no errors, the value is trimmedOrEmpty applied to null.
                            joinedErrors = ListUtils.join(errors);
                        }
                    }
                    bundle.putString("com.pelnelio.scm.planid", StringHelpersKt.trimmedOrEmpty(joinedErrors));
                    FragmentActivity activity = paymentPlanFragment2.getActivity();
                    if (activity != null) {
                        // Without a host activity, the navigation is skipped.
                        ModuleNavigator.INSTANCE.navigateToModule(activity, "ENROLL_PAYMENT_PLAN", bundle);
                    }
                } else {
                    paymentPlanFragment2.trackPaymentPlanEvent();
                }
                return;
            }
        }
    }
}
