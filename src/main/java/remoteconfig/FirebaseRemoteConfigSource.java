/*
 * Wraps the default Firebase Remote Config instance behind RemoteConfigSource. Construction sets a
 * 900-second minimum fetch interval, loads in-app defaults from a bundled XML resource into the
 * defaults cache, and starts a first fetch. The boolean and long reads check activated values
 * before the defaults. Key-update listeners share one real-time registration, which is opened when
 * a listener is added while none exists and removed once the listener list becomes empty.
 */
package remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnelio.nisource.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigCall;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;

import runtime.Unit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParserException;

import kotlin.jvm.functions.Function1;

import callbacks.FetchCallback;

import app.observers.ObserverAdapter;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import executors.DirectExecutor;

import continuations.Continuations;

public final class FirebaseRemoteConfigSource implements RemoteConfigSource {
   /**
    * Used by getObject to turn a string value into an object of the requested type.
    */
   public final Gson gson;
   public final FirebaseRemoteConfig remoteConfig;
   /**
    * This interval is in seconds (900 s is 15 minutes) and is passed to both fetch calls in this
    * class.
    */
   public final long minimumFetchInterval;
   /**
    * add does not check membership, so the same listener can appear twice. ArrayList.remove drops
    * only the first occurrence on each call.
    */
   public ArrayList<KeysUpdateListener> listeners;
   /**
    * Null while the listener list is empty, and set again on the first addListener after that.
    */
   public ConfigUpdateListenerRegistration registration;

   public FirebaseRemoteConfigSource(Gson gson) {
      Intrinsics.checkNotNullParameter(gson, "gson");
      this.gson = gson;
      FirebaseApp app = FirebaseApp.getInstance();
      app.checkNotDeleted();
      // Takes the default Remote Config from the app's component registry. The checkNotDeleted
      // call above makes this throw if the default FirebaseApp was deleted.
      FirebaseRemoteConfig config = app.components.get(RemoteConfigComponent.class).getDefault();
      Intrinsics.checkNotNullExpressionValue(config, "getInstance()");
      this.remoteConfig = config;
      this.minimumFetchInterval = 900L;
      this.listeners = new ArrayList<>();
      FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
      if (900L < 0L) {
         throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + 900L + " is an invalid argument");
      } else {
         settingsBuilder.minimumFetchInterval = 900L;
         FirebaseRemoteConfigSettings settings = settingsBuilder.build();
         // Applies the settings on Remote Config's executor. The returned task is not awaited, so
         // the constructor goes on before the settings are stored.
         Tasks.call(this.remoteConfig.executor, new RemoteConfigCall(this.remoteConfig, settings, 0));
         Context context = this.remoteConfig.context;
         // Collects key and value pairs read from remote_config_defaults.
         Map<String, String> defaultConfigs = new HashMap<>();

         // Reads <entry><key>..</key><value>..</value></entry> pairs from the bundled defaults XML.
         try {
            Resources resources = context.getResources();
            if (resources == null) {
               Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
               XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
               int eventType = parser.getEventType();
               // Name of the most recently opened tag. It is reset at every end tag, so text after
               // a closing tag is ignored instead of being taken as a key or value.
               String startTagFound = null;
               String currentKey = null;
               String currentValue = null;

               // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG, 4 = TEXT
               while (eventType != 1) {
                  if (eventType == 2) {
                     startTagFound = parser.getName();
                  } else if (eventType == 3) {
                     // An entry is committed only at its closing tag, and key and value are then
                     // cleared, so one entry's key never pairs with another entry's value. For
                     // example, an entry with a key but no value logs a warning and adds nothing.
                     if (parser.getName().equals("entry")) {
                        if (currentKey != null && currentValue != null) {
                           defaultConfigs.put(currentKey, currentValue);
                        } else {
                           Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                        }

                        currentKey = null;
                        currentValue = null;
                     }
                     startTagFound = null;
                  } else if (eventType == 4 && startTagFound != null) {
                     int tagIndex = -1;
                     // Branches on the tag name's hashCode, then confirms the name with equals.
                     // tagIndex ends as 0 for key, 1 for value, and -1 for any other name.
                     switch (startTagFound.hashCode()) {
                        case 106079:
                           if (startTagFound.equals("key")) {
                              tagIndex = 0;
                           }
                           break;
                        case 111972721:
                           if (startTagFound.equals("value")) {
                              tagIndex = 1;
                           }
                     }

                     // Text under any other open tag logs a warning and is dropped. A second key
                     // or value tag inside one entry overwrites the first.
                     switch (tagIndex) {
                        case 0:
                           currentKey = parser.getText();
                           break;
                        case 1:
                           currentValue = parser.getText();
                           break;
                        default:
                           Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                     }
                  }

                  eventType = parser.next();
               }
            }
         } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
         }

         try {
            ConfigContainer.Builder containerBuilder = ConfigContainer.newBuilder();
            // The collected map becomes a JSONObject that replaces the configs in the new
            // container, so a key missing from the XML has no default.
            containerBuilder.replaceConfigsWith(new JSONObject(defaultConfigs));
            // The put runs asynchronously and its task is not awaited, so defaults may not be
            // readable the moment the constructor returns.
            this.remoteConfig.defaultConfigsCache.put(containerBuilder.build()).onSuccessTask(DirectExecutor.INSTANCE, Continuations.SUCCESS_CONTINUATION);
         } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // On this path the defaults cache is left unchanged.
            Tasks.forResult(null);
         }

         // Starts the first fetch right away, and its completion is handed to an ObserverAdapter
         // built with this source.
         this.remoteConfig.fetch(this.minimumFetchInterval).addOnCompleteListener(new ObserverAdapter(this, 13));
      }
   }

   @Override
   public void addListener(KeysUpdateListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listeners.add(listener);
      // The real-time stream is opened only when no registration exists. Later listeners join the
      // shared list and reuse the same registration.
      if (this.registration == null) {
         FirebaseRemoteConfig config = this.remoteConfig;
         ConfigUpdateHandler handler = new ConfigUpdateHandler(this);
         ConfigRealtimeHandler realtimeHandler = config.realtimeHandler;
         ConfigRealtimeHandler.Registration newRegistration;
         // Locks the realtime handler so that adding the handler, starting the stream and creating
         // the registration run as one step against other code synchronized on it.
         synchronized (realtimeHandler) {
            realtimeHandler.listeners.add(handler);
            realtimeHandler.start();
            newRegistration = realtimeHandler.new Registration(handler);
         }

         this.registration = newRegistration;
      }
   }

   @Override
   public void removeListener(KeysUpdateListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listeners.remove(listener);
      // Once the list is empty, the shared registration is closed. This also happens when the
      // removed listener was never added and the list was already empty.
      if (this.listeners.isEmpty()) {
         ConfigUpdateListenerRegistration current = this.registration;
         if (current != null) {
            current.remove();
         }

         this.registration = null;
      }
   }

   @Override
   public void fetch(Function1<? super Boolean, Unit> callback) {
      // Uses the same 900-second interval. FetchCallback receives this source and the caller's
      // callback, which takes a Boolean.
      this.remoteConfig.fetch(this.minimumFetchInterval).addOnCompleteListener(new FetchCallback(this, callback));
   }

   @Override
   public boolean getBoolean(String key) {
      ConfigGetParameterHandler handler = this.remoteConfig.parameterHandler;
      // Checks the activated value first. A value matching the true or false pattern is returned
      // and notifies the parameter listeners.
      String value = ConfigGetParameterHandler.readString(handler.activatedCache, key);
      if (value != null) {
         if (ConfigGetParameterHandler.TRUE_REGEX.matcher(value).matches()) {
            handler.notifyListeners(key, ConfigGetParameterHandler.readContainer(handler.activatedCache));
            return true;
         }

         if (ConfigGetParameterHandler.FALSE_REGEX.matcher(value).matches()) {
            handler.notifyListeners(key, ConfigGetParameterHandler.readContainer(handler.activatedCache));
            return false;
         }
      }

      // Falls back to the defaults cache, which does not notify listeners. If neither cache holds
      // a matching value, the missing value is logged and false is returned. For example, an
      // activated "maybe" with a default "true" yields true.
      value = ConfigGetParameterHandler.readString(handler.defaultsCache, key);
      if (value != null) {
         if (ConfigGetParameterHandler.TRUE_REGEX.matcher(value).matches()) {
            return true;
         }

         if (ConfigGetParameterHandler.FALSE_REGEX.matcher(value).matches()) {
            return false;
         }
      }

      ConfigGetParameterHandler.logMissingValue(key, "Boolean");
      return false;
   }

   @Override
   public long getLong(String key) {
      ConfigGetParameterHandler handler = this.remoteConfig.parameterHandler;
      // Uses the same order as getBoolean: an activated value notifies listeners and is returned,
      // then a default is tried, and otherwise 0 is returned with a log.
      Long value = ConfigGetParameterHandler.readLong(handler.activatedCache, key);
      if (value != null) {
         handler.notifyListeners(key, ConfigGetParameterHandler.readContainer(handler.activatedCache));
         return value;
      } else {
         value = ConfigGetParameterHandler.readLong(handler.defaultsCache, key);
         if (value != null) {
            return value;
         } else {
            ConfigGetParameterHandler.logMissingValue(key, "Long");
            return 0L;
         }
      }
   }

   @Override
   public <T> T getObject(String key, Class<T> type) {
      // The string comes from Remote Config, and Gson parses it into the requested type. A
      // JsonParseException is turned into a RuntimeException with a fixed message.
      String json = this.remoteConfig.getString(key);
      try {
         return this.gson.fromJson(json, type);
      } catch (JsonParseException e) {
         throw new RuntimeException("GSON error");
      }
   }

   @Override
   public String getString(String key) {
      return this.remoteConfig.getString(key);
   }
}
