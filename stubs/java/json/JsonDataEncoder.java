// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the JSON encoder of request bodies.
package json;

import java.io.IOException;
import java.io.Writer;

public interface JsonDataEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
