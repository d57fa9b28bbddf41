// Stand-in for Firebase Remote Config (not served by any registry):
// com.google.firebase.remoteconfig.FirebaseRemoteConfig. The server's parameters are read from
// remote_config.json beside this file: fetch() reads them and activate() makes them the values the
// getters return; both tasks have completed when they are returned. A JSON object or array in the
// file is a parameter whose value is that JSON text. A key the active values lack gets Firebase's
// default ("", false, 0). A test may change a parameter on the server with changeOnServer().
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final String SERVER_RESOURCE = "com/google/firebase/remoteconfig/remote_config.json";

    /** The strings that Firebase reads as true; any other value is false. */
    private static final Pattern TRUE_PATTERN =
        Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private Map<String, String> fetchedValues;

    private Map<String, String> activeValues = Collections.emptyMap();

    /** Server parameters changed by a test, as on the console; they are served over the file's. */
    private static final Map<String, String> changedOnServer = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The parameters are always read from the server's file, so the minimum fetch interval has no
     * effect.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the server's parameters; the getters return them only after activate(). */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // The interval argument is ignored and the file is read on every call. Firebase instead
        // serves its cached values while the last fetch is newer than the interval.
        try {
            fetchedValues = readServerValues();
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** True when fetched values were made active, false when there were none or no new ones. */
    public synchronized Task<Boolean> activate() {
        // This compares contents, so a new fetch with unchanged values gives false here. Firebase
        // gives true for any fetch that has not yet been activated.
        if (fetchedValues == null || fetchedValues.equals(activeValues)) {
            return Tasks.forResult(false);
        }
        activeValues = fetchedValues;
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = activeValues.get(key);
        return value != null ? value : "";
    }

    /**
     * Test hook, only tests call it: changes one parameter on the server (null serves the file's
     * value again). The app sees it after its next fetch() and activate().
     */
    public static synchronized void changeOnServer(String key, String value) {
        if (value == null) {
            changedOnServer.remove(key);
        } else {
            changedOnServer.put(key, value);
        }
    }

    public boolean getBoolean(String key) {
        return TRUE_PATTERN.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static Map<String, String> readServerValues() throws IOException {
        InputStream stream = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream(SERVER_RESOURCE);
        if (stream == null) {
            throw new IOException(SERVER_RESOURCE + " not found");
        }
        JsonObject parameters;
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            parameters = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> parameter : parameters.entrySet()) {
            JsonElement value = parameter.getValue();
            values.put(parameter.getKey(),
                value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        synchronized (FirebaseRemoteConfig.class) {
            values.putAll(changedOnServer);
        }
        return values;
    }
}
