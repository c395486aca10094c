// Part of the API server stand-in (see ApiStubServer): its state, named tables of JSON rows
// seeded from apistub/data.json, plus the SMS gateway stand-in's sent codes.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubState {

    private final JsonObject data;
    private final Map<String, String> sentCodes = new HashMap<>();

    public StubState(JsonObject data) {
        this.data = data;
    }

    public static StubState seeded() {
        try (Reader reader = new InputStreamReader(StubState.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new StubState(new JsonParser().parse(reader).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("apistub/data.json not readable", e);
        }
    }

    /** A single settings object of the data file, e.g. "appVersion". */
    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    /** A table: the rows are live, changes stay for the server's lifetime. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** First row whose field equals the value (compared as text), or null. */
    public JsonObject find(String name, String field, Object value) {
        for (JsonObject row : rows(name)) {
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Next id for a table: one more than the largest value of the field. */
    public long nextId(String name, String field) {
        long max = 0;
        for (JsonObject row : rows(name)) {
            if (row.has(field)) {
                max = Math.max(max, row.get(field).getAsLong());
            }
        }
        return max + 1;
    }

    /** The SMS gateway stand-in: the code last "sent" to a phone for a business type. */
    public synchronized String sentCode(String phone, int businessType) {
        return sentCodes.get(phone + "/" + businessType);
    }

    public synchronized void keepCode(String phone, int businessType, String code) {
        sentCodes.put(phone + "/" + businessType, code);
    }
}
