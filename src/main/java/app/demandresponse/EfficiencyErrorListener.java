package app.demandresponse;

import com.pelnelio.scm.application.GlobalAccess;

import app.energy.data.PromotionDetail;
import app.calrerel.CalreRelController;
import kotlin.jvm.internal.Intrinsics;

/**
 * A status tap only opens (expands) the fragment's status bottom sheet, and only if one is set. It
 * throws first if the program status is null or GlobalAccess has no instance.
 */
public final class EfficiencyErrorListener implements MyApplicationAdapter.OnStatusClickListener {
    public final EfficiencyApplicationFragment fragment;

    public EfficiencyErrorListener(EfficiencyApplicationFragment efficiencyApplicationFragment) {
        this.fragment = efficiencyApplicationFragment;
    }

    @Override // app.demandresponse.MyApplicationAdapter.OnStatusClickListener
    public void onStatusClick(PromotionDetail promotionDetail) {
        Intrinsics.checkNotNullParameter(promotionDetail.getProgramStatus(), "msg");
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        CalreRelController bottomSheetDialog = this.fragment.bottomSheet;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.expand();
        }
    }
}
