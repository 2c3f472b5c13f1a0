/*
 * Builds a calendar entry from a JSONObject through fromJson, copying each m-prefixed key into a
 * public field; the fields can also be assigned directly. Text values pass through
 * StringHelpersKt.clean. The seven weekday flags are read as strings and turned into booleans by
 * StringHelpersKt.toBoolean, rather than being read as JSON booleans like isEnable.
 */
package app.account2;

import account.session.StringHelpersKt;
import org.json.JSONObject;

public final class CalendarEvent {
    public String date = "";
    public String detail = "";
    public String startDate = "";
    public String startTime = "";
    public String endDate = "";
    public String endTime = "";
    public long duration;
    public int type;
    public boolean enabled;
    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
    public int count;

    public final void setDate(String v){ date = v; }

    /**
     * src must be non-null, since its methods are called at once. Absent keys fall back to false,
     * 0 or the empty string before cleaning. count is not read from the JSON, so it stays 0 on
     * every parsed event.
     */
    static public CalendarEvent fromJson(JSONObject src) {
        CalendarEvent dst = new CalendarEvent();
        dst.enabled = src.optBoolean("isEnable", false);
        dst.type = src.optInt("mType", 0);
        dst.detail = StringHelpersKt.clean(src.optString("mDetail", ""));
        dst.setDate( StringHelpersKt.clean(src.optString("mDate", "")) );
        dst.setDate( StringHelpersKt.clean(src.optString("mDate", "")) );
        dst.startDate = StringHelpersKt.clean(src.optString("mStartDate", ""));
        dst.endDate = StringHelpersKt.clean(src.optString("mEndDate", ""));
        dst.startTime = StringHelpersKt.clean(src.optString("mStartTime", ""));
        dst.endTime = StringHelpersKt.clean(src.optString("mEndTime", ""));
        // optLong accepts numbers and numeric strings; anything else gives 0.
        dst.duration = src.optLong("mDuration", 0L);
        dst.monday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mMon", "")), false, 1);
        dst.tuesday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mTue", "")), false, 1);
        dst.wednesday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mWed", "")), false, 1);
        dst.thursday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mThu", "")), false, 1);
        dst.friday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mFri", "")), false, 1);
        dst.saturday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mSat", "")), false, 1);
        dst.sunday = StringHelpersKt.toBoolean(StringHelpersKt.clean(src.optString("mSun", "")), false, 1);
        return dst;
    }
}
