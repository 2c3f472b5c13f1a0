/*
 * Request body for an outage report, holding account, site, status and callback contact details.
 * It has value semantics: equals and hashCode cover all twelve fields in the same order, and
 * toString prints every one of them.
 */
package app.outage;

import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class OutageReportRequest {
    public String accountId;
    public boolean callback;
    /**
     * The three contact fields are nullable; the constructor does not check them.
     */
    public String callbackPhoneNumber;
    public String contactEmail;
    public String contactName;

    public String extent;
    public String siteId;
    public String status;
    public boolean valid;
    public String affectedServiceArea;
    public String howSevereOutage;
    public String myLightsAre;

    public OutageReportRequest(String accountId, boolean callback, String callbackPhoneNumber, String contactEmail, String contactName, String extent, String siteId, String status, boolean valid, String affectedServiceArea, String howSevereOutage, String myLightsAre) {
        // Each of the seven non-contact strings is checked here and throws if null. hashCode
        // relies on this for accountId and myLightsAre, which it dereferences directly.
        Intrinsics.checkNotNullParameter(accountId, "accountId");

        Intrinsics.checkNotNullParameter(extent, "extent");

        Intrinsics.checkNotNullParameter(siteId, "siteId");

        Intrinsics.checkNotNullParameter(status, "status");

        Intrinsics.checkNotNullParameter(affectedServiceArea, "affectedServiceArea");

        Intrinsics.checkNotNullParameter(howSevereOutage, "howSevereOutage");

        Intrinsics.checkNotNullParameter(myLightsAre, "myLightsAre");

        this.accountId = accountId;
        this.callback = callback;
        this.callbackPhoneNumber = callbackPhoneNumber;
        this.contactEmail = contactEmail;
        this.contactName = contactName;
        this.extent = extent;
        this.siteId = siteId;
        this.status = status;
        this.valid = valid;
        this.affectedServiceArea = affectedServiceArea;
        this.howSevereOutage = howSevereOutage;
        this.myLightsAre = myLightsAre;
    }


    @Override
    public int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31. For example,
        // accountId hash h gives h*31, then (h*31 + 1)*31 when callback is true, and each string
        // then passes through ResourceUtils.accumulateHash.
        int hashCode = this.accountId.hashCode() * 31;
        // Each boolean adds 1 or 0 before the next multiply.
        int callbackHash = this.callback ? 1 : 0;
        int hashCode2 = (hashCode + callbackHash) * 31;
        int hashCode3 = ResourceUtils.accumulateHash(this.callbackPhoneNumber, hashCode2, 31);
        int hashCode4 = ResourceUtils.accumulateHash(this.contactEmail, hashCode3, 31);
        int hashCode5 = ResourceUtils.accumulateHash(this.contactName, hashCode4, 31);
        int hashCode6 = ResourceUtils.accumulateHash(this.extent, hashCode5, 31);
        int hashCode7 = ResourceUtils.accumulateHash(this.siteId, hashCode6, 31);
        int hashCode8 = ResourceUtils.accumulateHash(this.status, hashCode7, 31);
        int validHash = this.valid ? 1 : 0;
        int hashCode9 = (hashCode8 + validHash) * 31;
        int hashCode10 = ResourceUtils.accumulateHash(this.affectedServiceArea, hashCode9, 31);
        int hashCode11 = ResourceUtils.accumulateHash(this.howSevereOutage, hashCode10, 31);
        // The last field is added without a trailing multiply.
        return this.myLightsAre.hashCode() + hashCode11;
    }

    @Override
    public String toString() {
        // Every field appears in the output, including contact name, email and phone.
        return "SetOutageReportRequestData(accountId=" + this.accountId + ", callback=" + this.callback + ", callbackPhoneNumber=" + this.callbackPhoneNumber + ", contactEmail=" + this.contactEmail + ", contactName=" + this.contactName + ", extent=" + this.extent + ", siteId=" + this.siteId + ", status=" + this.status + ", valid=" + this.valid + ", affectedServiceArea=" + this.affectedServiceArea + ", howSevereOutage=" + this.howSevereOutage + ", myLightsAre=" + this.myLightsAre + ')';
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once, without checking any fields.
        if (this == other) {

            return true;
        }

        if (!(other instanceof OutageReportRequest)) {
            return false;
        }

        OutageReportRequest outageReportRequest = (OutageReportRequest) other;

        // The fields are compared in the same order hashCode uses. Intrinsics.areEqual tolerates
        // null on either side, so the nullable contact fields compare without throwing.
        if (!Intrinsics.areEqual(this.accountId, outageReportRequest.accountId)) {
            return false;
        }
        if (this.callback != outageReportRequest.callback) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callbackPhoneNumber, outageReportRequest.callbackPhoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactEmail, outageReportRequest.contactEmail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contactName, outageReportRequest.contactName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extent, outageReportRequest.extent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siteId, outageReportRequest.siteId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, outageReportRequest.status)) {
            return false;
        }
        if (this.valid != outageReportRequest.valid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.affectedServiceArea, outageReportRequest.affectedServiceArea)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.howSevereOutage, outageReportRequest.howSevereOutage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myLightsAre, outageReportRequest.myLightsAre)) {
            return false;
        }
        return true;
    }
}
