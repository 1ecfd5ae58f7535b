/*
 * Gets an enqueued call's outcome: the response, or the I/O error.
 */
package http;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response);
}
