// Stand-in for Firebase Remote Config (not served): one set of parameter values as a JSON object.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ConfigContainer {
    private final JSONObject configsJson;

    private ConfigContainer(JSONObject configsJson) {
        this.configsJson = configsJson;
    }

    /**
     * Copies the whole object as the configs; Firebase instead reads them, and a fetch time, from
     * keys of a container object.
     */
    public static ConfigContainer copyOf(JSONObject containerJson) throws JSONException {
        return new ConfigContainer(new JSONObject(containerJson.toString()));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public JSONObject getConfigs() {
        return configsJson;
    }

    @Override
    public String toString() {
        return configsJson.toString();
    }

    public static class Builder {
        private JSONObject configs = new JSONObject();

        public Builder replaceConfigsWith(Map<String, String> configsMap) {
            this.configs = new JSONObject(configsMap);
            return this;
        }

        public Builder replaceConfigsWith(JSONObject configsJson) throws JSONException {
            this.configs = new JSONObject(configsJson.toString());
            return this;
        }

        public ConfigContainer build() {
            return new ConfigContainer(configs);
        }
    }
}
