/*
 * A serializable map of the push payload's string fields, passed around as the "pushInfo" extra.
 */
package app.push;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PushMessage implements Serializable {
    public Map<String, String> values = new HashMap<>();
}
