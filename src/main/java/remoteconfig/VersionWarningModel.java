/*
 * Holds the title, body and button text of a version warning, read from JSON keys of the same
 * names through Gson's SerializedName. The class has getters only, so the fields are filled when
 * Gson populates the object. Equality, hashing and the text form all use these three fields.
 */
package remoteconfig;

import kotlin.jvm.internal.Intrinsics;

import app.mediapicker.CommonHelpers;

import common.Strings;

import app.success.ResourceUtils;

import com.google.gson.annotations.SerializedName;

public final class VersionWarningModel {
   @SerializedName("title")
   private String title;
   @SerializedName("body")
   private String body;
   @SerializedName("button")
   private String button;

   public final String getBody() {
      return this.body;
   }

   public final String getButton() {
      return this.button;
   }

   public final String getTitle() {
      return this.title;
   }

   @Override
   public boolean equals(Object other) {
      // Compares the three fields in order with null-aware equality, so two models whose fields
      // are all null are equal.
      if (this == other) {
         return true;
      } else if (!(other instanceof VersionWarningModel)) {
         return false;
      } else {
         VersionWarningModel that = (VersionWarningModel) other;
         if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.body, that.body)) {
            return false;
         } else if (!Intrinsics.areEqual(this.button, that.button)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int titleHash = this.title.hashCode();
      // Starts from title's hash times 31, mixes in body through ResourceUtils.hashAndAdd, and
      // then adds button's hash.
      return ResourceUtils.hashAndAdd(this.body, titleHash * 31, 31) + this.button.hashCode();
   }

   @Override
   public String toString() {
      String title = this.title;
      String body = this.body;
      String button = this.button;
      // Joins the pieces in order, which gives text of the form VersionWarningModel(title=…,
      // body=…, button=…).
      return CommonHelpers.appendAndBuild(Strings.joinToBuilder("VersionWarningModel(title=", title, ", body=", body, ", button="), button, ")");
   }
}
