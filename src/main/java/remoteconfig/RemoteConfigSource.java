/*
 * Contract for reading typed config values by key, requesting a fetch whose callback gets a
 * Boolean, and registering listeners that receive the set of updated keys.
 */
package remoteconfig;

import runtime.Unit;

import java.util.Set;

import kotlin.jvm.functions.Function1;

public interface RemoteConfigSource {
   void addListener(KeysUpdateListener listener);

   void removeListener(KeysUpdateListener listener);

   void fetch(Function1<? super Boolean, Unit> callback);

   boolean getBoolean(String key);

   long getLong(String key);

   <T> T getObject(String key, Class<T> type);

   String getString(String key);

   public interface KeysUpdateListener {
      void onKeysUpdated(Set<String> keys);
   }
}
