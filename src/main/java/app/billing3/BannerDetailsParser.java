/*
 * Maps a JSON array of banners to a Result.Success list holding one BannerItem per array entry, so
 * the list is always as long as the array. A body that is not a JSON array, or any other exception
 * in the loop, yields the ErrorResults.fromException result with the fixed apology text.
 */
package app.billing3;

import java.util.ArrayList;

import account.session.StringHelpersKt;

import errors.ErrorResults;

import org.json.JSONArray;

import org.json.JSONObject;

import app.result.Result;

import app.banner.BannerItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BannerDetailsParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        ArrayList list;
        try {
            JSONArray banners = new JSONArray(response);
            list = new ArrayList<>(banners.length());
            int count = banners.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = banners.optJSONObject(i);
                // A null or non-object entry becomes an empty object, so the optString calls below
                // return their "" defaults instead of failing, and the entry still adds an item to
                // the list.
                if (item == null) {
                    item = new JSONObject();
                }
                BannerItem banner = new BannerItem();
                // The banner fields are read here but not stored on the item
                StringHelpersKt.normalize(item.optString("BannerContent", ""));
                StringHelpersKt.normalize(item.optString("BannerOriginalContent", ""));
                StringHelpersKt.normalize(item.optString("BannerName", ""));
                StringHelpersKt.normalize(item.optString("Alternatetext", ""));
                StringHelpersKt.normalize(item.optString("LinkURL", ""));
                StringHelpersKt.normalize(item.optString("Description", ""));
                // The item is added exactly as it was constructed, with nothing set on it in this
                // loop.
                list.add(banner);
            }
        } catch (Exception e) {
            return ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new Result.Success<>(list);
    }

    /**
     * Binds obj as the receiver of an arity-one function reference, so the parser can be handed to
     * the inherited parseContent helper as a Function1.
     */
    public BannerDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBannerDetails", "parseBannerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
