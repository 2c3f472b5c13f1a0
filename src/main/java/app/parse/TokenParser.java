package app.parse;

import an.c_2;

import app.account2.TextPair;

import app.result.Result;

import java.util.Objects;

import rl.l_2;

import sl.e_2;

/**
 * Reads the token id and key into a TextPair. Unlike the other parsers, it starts no background
 * task.
 */
public final class TokenParser extends e_2 implements l_2 {
   public TokenParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseTokenData", "parseTokenData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object d(Object o) {
      String p0 = (String) o;
      m7.e_2.o(p0, "p0");
      Objects.requireNonNull((ApiResponseParser) this.r);

      Result result;
      try {
         // A response that is not a JSON object throws here and becomes the fixed error.
         c_2 apiResponseJsonObject = new c_2(p0);
         TextPair appData = new TextPair();
         String value = apiResponseJsonObject.x("tokenId", "");
         m7.e_2.n(value, "jsonObject.optString(\"tokenId\")");
         // first holds the token id and second holds the key.
         appData.first = value;
         value = apiResponseJsonObject.x("key", "");
         m7.e_2.n(value, "jsonObject.optString(\"key\")");
         appData.second = value;
         value = apiResponseJsonObject.x("saltValue", "");
         m7.e_2.n(value, "jsonObject.optString(\"saltValue\")");
         result = new Result.Success<>(appData);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
