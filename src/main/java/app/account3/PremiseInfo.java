/*
 * Turns a premise JSON object into a PremiseInfo holding its id, a list of ServiceInfo entries
 * parsed from the "data" array, and a small flag that records whether gas, electric or both
 * service types are present. fromJsonArray applies fromJson to each object element of an array.
 * The two eligibility methods check the start or stop indicator of the services whose type the
 * caller selects.
 */
package app.account3;

import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import common.Strings;

import java.util.ArrayList;
import java.util.Iterator;

public final class PremiseInfo {
    public String premiseId = "";
    public ArrayList<ServiceInfo> services = new ArrayList<>(0);
    /**
     * 0 means neither type, 1 gas only, 2 electric only and 3 both; it is set only by fromJson.
     */
    public int serviceFlags;
    /**
     * The same JSONObject that was passed to fromJson, kept as given.
     */
    public JSONObject sourceJson;

    public static final ArrayList<PremiseInfo> fromJsonArray(JSONArray jsonArray) {
        ArrayList<PremiseInfo> outputArrayList = new ArrayList<>();
        int n = jsonArray.length();
        for (int i = 0;  i < n;  i++) {
            // Non-object elements, including strings and JSON null, are skipped, so an array like
            // [{...}, "x", null] yields a one-element list.
            Object obj = jsonArray.opt(i);
            if (obj instanceof JSONObject) {
                JSONObject jObj = (JSONObject)obj;
                outputArrayList.add(fromJson(jObj));
            }
        }
        return outputArrayList;
    }

    public static final PremiseInfo fromJson(JSONObject jsonObject) {

        PremiseInfo pi = new PremiseInfo();
        pi.premiseId = Strings.optStringChecked(jsonObject, "premiseId", "", "<set-?>");

        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Without a "data" array the services list ends up empty and serviceFlags ends up 0.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        ArrayList<ServiceInfo> jsonArrayAsList = new ArrayList<>();
        int n = jsonArray.length();
        for (int i = 0; i < n; i++) {
            Object obj = jsonArray.opt(i);
            // Each object entry becomes one ServiceInfo whose unset fields stay empty strings;
            // other entries are dropped.
            if (obj instanceof JSONObject) {
                JSONObject serviceJson = (JSONObject) obj;
                ServiceInfo service = new ServiceInfo();
                service.address1 = Strings.optStringThenNext(serviceJson, "premiseID", "", "<set-?>", "serviceAddress1", "");
                service.address2 = Strings.optStringChecked(serviceJson, "serviceAddress2", "", "<set-?>");
                service.city = Strings.optStringChecked(serviceJson, "serviceCity", "", "<set-?>");
                service.state = Strings.optStringChecked(serviceJson, "serviceState", "", "<set-?>");
                service.zipCode = Strings.optStringChecked(serviceJson, "serviceZipCode", "", "<set-?>");
                service.premiseType = Strings.optStringThenNext(serviceJson, "serviceZipPlus", "", "<set-?>", "premiseType", "");
                service.ldc = Strings.optStringChecked(serviceJson, "ldc", "", "<set-?>");
                service.serviceId = Strings.optStringThenNext(serviceJson, "sourceSystem", "", "<set-?>", "serviceID", "");
                service.serviceType = Strings.optStringChecked(serviceJson, "serviceType", "", "<set-?>");
                service.eligibilityStart = Strings.optStringChecked(serviceJson, "serviceEligibilityStartIndicator", "", "<set-?>");
                service.eligibilityStop = Strings.optStringChecked(serviceJson, "serviceEligibilityStopIndicator", "", "<set-?>");
                StringHelpersKt.trimmedOrEmpty(serviceJson.optString("meterLocation", ""));
                jsonArrayAsList.add(service);
            }
        }
        pi.services = jsonArrayAsList;

        boolean bothElectricAndGas  = false;
        boolean hasGas;
        boolean hasElectric;

        {
            Iterator<ServiceInfo> asListIterator = pi.services.iterator();
            Object nextOrNull = null;
            // Scans for the first GAS service. When the iterator runs out, the loop breaks with
            // nextOrNull set to null before the cast in the loop condition is reached, so a
            // non-null value means at least one gas service exists.
            do {
                if (!asListIterator.hasNext()) {
                    nextOrNull = null;
                    break;
                }
                nextOrNull = asListIterator.next();
            } while (!((ServiceInfo) nextOrNull).isGas());

            // Despite its name, this flag records only gas presence here and is reused for the
            // electric scan below.
            bothElectricAndGas = (nextOrNull!= null);
        }

        hasGas = bothElectricAndGas;

        {
            // Same scan for ELECTRIC; it uses a fresh iterator, so the gas scan does not affect
            // it.
            Iterator<ServiceInfo> asListIterator = pi.services.iterator();
            Object nextOrNull = null;
            do {
                if (!asListIterator.hasNext()) {
                    nextOrNull = null;
                    break;
                }
                nextOrNull = asListIterator.next();
            } while (!((ServiceInfo)nextOrNull).isElectric());
            bothElectricAndGas = (nextOrNull !=null);
        }
        hasElectric = bothElectricAndGas;

        byte serviceFlags = 0;
        // Example: services GAS and ELECTRIC give 3, GAS alone gives 1, ELECTRIC alone gives 2 and
        // no services give 0.
        if (hasElectric && hasGas) {
            serviceFlags = (byte)3;
        }
        else if (hasElectric) {
           serviceFlags = (byte)2;
        }
        else if (hasGas) {
            serviceFlags = (byte)1;
        }
        // Masking the byte with 0xFF yields a non-negative int; the values 0 to 3 pass through
        // unchanged.
        pi.serviceFlags = 0xFF & serviceFlags;
        pi.sourceJson = jsonObject;
        return pi;
    }


    /**
     * The result starts true only when at least one type is selected, so passing both as false
     * returns false. All services of each selected type must have eligibilityStart "Y", and a
     * selected type with no services leaves the result unchanged. Example: with only allElectric
     * set and services ELECTRIC "Y" and GAS "N", the method returns true because gas is not
     * checked.
     */
    public final boolean allStartEligible(boolean allElectric, boolean allGas) {
        boolean allStartEligible = (allElectric || allGas);


        if(allElectric) {
            ArrayList<ServiceInfo> electricServices = new ArrayList<>();
            for (ServiceInfo n : this.services) {
                if (Intrinsics.areEqual(n.serviceType, "ELECTRIC")) {
                    electricServices.add(n);
                }
            }
            for (ServiceInfo n : electricServices) {

                // Once false, the result stays false; any value other than exactly "Y", including
                // "y", fails the check.
                allStartEligible = allStartEligible && Intrinsics.areEqual(n.eligibilityStart, "Y");

            }
        }


        if(allGas) {
            ArrayList<ServiceInfo> gasServices = new ArrayList<>();
            for (ServiceInfo n : this.services) {
                if (Intrinsics.areEqual(n.serviceType, "GAS")) {
                    gasServices.add(n);
                }
            }
            for (ServiceInfo n : gasServices) {

                allStartEligible = allStartEligible && Intrinsics.areEqual(n.eligibilityStart, "Y");

            }
        }
        return allStartEligible;
    }

    /**
     * Mirrors allStartEligible but reads eligibilityStop, with the same false result when neither
     * type is selected.
     */
    public final boolean allStopEligible(boolean allElectric, boolean allGas) {
        boolean allStopEligible = (allElectric || allGas);


        if(allElectric) {
            ArrayList<ServiceInfo> electricServices = new ArrayList<>();
            for (ServiceInfo n : this.services) {
                if (Intrinsics.areEqual(n.serviceType, "ELECTRIC")) {
                    electricServices.add(n);
                }
            }
            for (ServiceInfo n : electricServices) {

                allStopEligible = allStopEligible && Intrinsics.areEqual(n.eligibilityStop, "Y");

            }
        }


        if(allGas) {
            ArrayList<ServiceInfo> gasServices = new ArrayList<>();
            for (ServiceInfo n : this.services) {
                if (Intrinsics.areEqual(n.serviceType, "GAS")) {
                    gasServices.add(n);
                }
            }
            for (ServiceInfo n : gasServices) {

                allStopEligible = allStopEligible && Intrinsics.areEqual(n.eligibilityStop, "Y");

            }
        }
        return allStopEligible;
    }

}
