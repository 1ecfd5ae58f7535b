// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// reads {"nextRequestWaitMillis": n} from a log response.
package model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public static Object fromJson(Reader reader) throws IOException {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        return new LogResponseValue(json.has("nextRequestWaitMillis") ? json.get("nextRequestWaitMillis").getAsLong() : 0L);
    }
}
