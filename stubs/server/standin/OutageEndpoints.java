// Stand-in endpoints of the outage screens (not reachable from here): the outage list (map and list), the account
// lookup of an outage report (signed in or not) and the report itself, which is recorded in the data set.
// Data: stubs/server/data/outages.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class OutageEndpoints {
    private OutageEndpoints() {
    }

    public static void register(StandInServer s) {
        // IL-CX_073, read by OutageReport.fromJson inside the {"status", "data"} envelope.
        s.on("/R1CISAPI/api/v1/GetOutageList", r -> CoreEndpoints.data(outageList(s)));
        // IL-CX_074: a guest finds the account by phone number, zip code and last name or street.
        s.on("/R1CISAPI/api/v1/GetAccountToReportOutageAnonymous", r -> CoreEndpoints.data(anonymousLookup(s, r)));
        // IL-CX_081: the signed-in customer's own service addresses.
        s.on("/R1CISAPI/api/v1/GetAccountToReportOutage", r -> CoreEndpoints.data(ownAddresses(s)));
        // IL-CX_075: records the report; a second report for the same site is "ALREADY_REPORTED".
        s.on("/R1CISAPI/api/v1/SetOutageReport", r -> CoreEndpoints.data(report(s, r)));
    }

    static JsonObject outages(StandInServer s) {
        return s.data("outages");
    }

    private static JsonObject outageList(StandInServer s) {
        JsonObject in = outages(s);
        JsonObject out = new JsonObject();
        out.addProperty("stormModeOn", in.get("stormModeOn").getAsBoolean());
        int customers = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("outages")) {
            list.add(e.deepCopy());
            customers += e.getAsJsonObject().get("customersOut").getAsInt();
        }
        out.addProperty("totalOutages", customers);
        out.add("outages", list);
        return out;
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    private static boolean same(String a, String b) {
        return a != null && b != null && a.trim().toLowerCase(Locale.ROOT).equals(b.trim().toLowerCase(Locale.ROOT));
    }

    private static JsonObject address(JsonObject account) {
        JsonObject address = new JsonObject();
        address.addProperty("address1", account.get("address1").getAsString());
        address.addProperty("city", account.get("city").getAsString());
        address.addProperty("state", account.get("state").getAsString());
        address.addProperty("zip", account.get("zip").getAsString());
        address.addProperty("streetName", account.get("streetName").getAsString());
        address.addProperty("streetNumber", account.get("streetNumber").getAsString());
        address.addProperty("id", account.get("siteId").getAsString());
        return address;
    }

    private static JsonObject accountId(JsonObject account) {
        JsonObject id = new JsonObject();
        id.addProperty("idType", "ACCOUNT");
        id.addProperty("identifier", account.get("accountNumber").getAsString());
        id.addProperty("suffix", "");
        id.addProperty("checkDigit", "");
        return id;
    }

    private static JsonObject anonymousLookup(StandInServer s, StandInServer.Request r) {
        String phone = digits(r.param("PhoneNumber"));
        String zip = r.param("ZipCode");
        if (phone.length() != 10 || zip == null || !zip.matches("\\d{5}")) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"Please enter a valid phone number and zip code.\"}");
        }
        JsonArray accounts = new JsonArray();
        for (JsonElement e : outages(s).getAsJsonArray("reportAccounts")) {
            JsonObject a = e.getAsJsonObject();
            boolean byName = r.param("LastName") != null;
            boolean match = phone.equals(digits(a.get("phone").getAsString())) && zip.equals(a.get("zip").getAsString())
                    && (byName ? same(r.param("LastName"), a.get("lastName").getAsString())
                    : same(r.param("StreetName"), a.get("streetName").getAsString())
                    && same(r.param("StreetNumber"), a.get("streetNumber").getAsString()));
            if (!match) continue;
            JsonObject meter = new JsonObject();
            meter.addProperty("meterId", "M-" + a.get("siteId").getAsString());
            meter.addProperty("status", "ON");
            meter.addProperty("utilityType", "Electric");
            JsonArray meters = new JsonArray();
            meters.add(meter);
            JsonObject serviceAddress = new JsonObject();
            serviceAddress.add("address", address(a));
            serviceAddress.add("customerAccountId", accountId(a));
            serviceAddress.add("meters", meters);
            JsonArray addresses = new JsonArray();
            addresses.add(serviceAddress);
            JsonObject account = new JsonObject();
            account.addProperty("ldc", a.get("ldc").getAsString());
            account.add("serviceAddresses", addresses);
            accounts.add(account);
        }
        JsonObject out = new JsonObject();
        out.add("serviceAccounts", accounts);
        return out;
    }

    private static JsonObject ownAddresses(StandInServer s) {
        JsonArray addresses = new JsonArray();
        for (JsonElement e : outages(s).getAsJsonArray("reportAccounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject meterAddress = new JsonObject();
            meterAddress.add("customerAccountId", accountId(a));
            meterAddress.add("address", address(a));
            addresses.add(meterAddress);
        }
        JsonObject out = new JsonObject();
        out.add("meterAddresses", addresses);
        return out;
    }

    private static JsonObject report(StandInServer s, StandInServer.Request r) {
        String accountId = r.param("AccountId");
        String siteId = r.param("SiteId");
        if (accountId == null || accountId.isBlank() || siteId == null || siteId.isBlank()) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"An account and a service address are required.\"}");
        }
        JsonArray reports = outages(s).getAsJsonArray("reports");
        JsonObject out = new JsonObject();
        out.addProperty("siteId", siteId);
        for (JsonElement e : reports) {
            if (siteId.equals(e.getAsJsonObject().get("siteId").getAsString())) {
                out.addProperty("type", "ALREADY_REPORTED");
                out.addProperty("returnCode", "1");
                out.addProperty("returnMessage", "An outage has already been reported at this address.");
                out.addProperty("troubleReportNumber", e.getAsJsonObject().get("troubleReportNumber").getAsString());
                out.addProperty("troubleReportMessage", "An outage has already been reported at this address.");
                return out;
            }
        }
        JsonObject report = new JsonObject();
        String number = "TR-" + (90001 + reports.size());
        report.addProperty("troubleReportNumber", number);
        report.addProperty("accountId", accountId);
        report.addProperty("siteId", siteId);
        for (String key : new String[] {"Extent", "Status", "Valid", "Callback", "CallbackPhoneNumber", "ContactName", "ContactEmail"}) {
            String value = r.param(key);
            report.addProperty(key.substring(0, 1).toLowerCase(Locale.ROOT) + key.substring(1), value == null ? "" : value);
        }
        reports.add(report);
        out.addProperty("type", "REPORTED");
        out.addProperty("returnCode", "0");
        out.addProperty("returnMessage", "Your outage report has been received.");
        out.addProperty("troubleReportNumber", number);
        out.addProperty("troubleReportMessage", "Your outage report has been received.");
        return out;
    }
}
