// Stand-in for the Meizu push SDK's analytics payload (payload.Payload, a flattened SDK package):
// key/value pairs that print as a JSON object. A null value leaves the key out.
package payload;

import org.json.JSONException;
import org.json.JSONObject;

public class Payload {
    private final JSONObject json = new JSONObject();

    public void put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // only a null key fails: nothing is stored
        }
    }

    public void putInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
