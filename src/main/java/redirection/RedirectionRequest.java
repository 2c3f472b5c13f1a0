/*
 * A value object that pairs a workflow string with a module string and gives equality, hashing and
 * a readable text form over both. workflow is final, while module is public and can be reassigned.
 */
package redirection;

import common.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class RedirectionRequest {
   public final String workflow;
   /**
    * hashCode reads this field, so reassigning it while the object is a key in a hash map or set
    * leaves the object in a stale bucket.
    */
   public String module;

   /**
    * Both arguments are null-checked here and throw at once, which lets hashCode call hashCode on
    * them without a guard.
    */
   public RedirectionRequest(String workflow, String module) {
      Intrinsics.checkNotNullParameter(workflow, "workflow");
      Intrinsics.checkNotNullParameter(module, "module");
      this.workflow = workflow;
      this.module = module;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RedirectionRequest)) {
         return false;
      } else {
         RedirectionRequest that = (RedirectionRequest) other;
         if (!Intrinsics.areEqual(this.workflow, that.workflow)) {
            return false;
         } else if (!Intrinsics.areEqual(this.module, that.module)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the hashes as workflow × 31 + module, over the same two fields that equals
      // compares.
      return this.workflow.hashCode() * 31 + this.module.hashCode();
   }

   @Override
   public String toString() {
      String workflow = this.workflow;
      String module = this.module;
      return Strings.join("RedirectionRequest(workflow=", workflow, ", module=", module, ")");
   }
}
