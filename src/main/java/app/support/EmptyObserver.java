/*
 * Observer singleton that ignores every value, for subscriptions that need no reaction.
 */
package app.support;

import androidx.lifecycle.Observer;

import userprofile.UserInfo;

public final class EmptyObserver implements Observer {
   public static final EmptyObserver INSTANCE = new EmptyObserver();

   @Override
   public final void onChanged(Object value) {
   }
}
