// Stand-in: Retrofit's Gson converter: JSON bodies read by Gson.
package x8;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import w5.Gson;
import w8.Converter;
import w8.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?> responseBodyConverter(Type type, Retrofit retrofit) {
        // Always decodes as UTF-8, where Retrofit follows the body's declared charset.
        return body -> gson.gson.fromJson(new StringReader(new String(body, StandardCharsets.UTF_8)), type);
    }
}
