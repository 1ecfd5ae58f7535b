// Stand-in: Gson's full constructor; builds the real com.google.gson.Gson from it.
package w5;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class Gson {
    public final com.google.gson.Gson gson;

    public Gson(Excluder excluder, FieldNamingPolicy fieldNamingPolicy, Map<Type, ?> instanceCreators,
                boolean serializeNulls, boolean complexMapKeySerialization, boolean generateNonExecutableGson,
                boolean htmlSafe, boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
                LongSerializationPolicy longSerializationPolicy, String datePattern, int dateStyle, int timeStyle,
                List<TypeAdapterFactory> builderFactories, List<TypeAdapterFactory> builderHierarchyFactories,
                List<TypeAdapterFactory> factoriesToBeAdded) {
        // The excluder argument is never used, so GsonBuilder's default exclusions apply here,
        // whereas Gson's own constructor applies the excluder it is given.
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingPolicy(fieldNamingPolicy)
                .setLongSerializationPolicy(longSerializationPolicy)
                .setDateFormat(dateStyle, timeStyle);
        for (Map.Entry<Type, ?> creator : instanceCreators.entrySet()) builder.registerTypeAdapter(creator.getKey(), creator.getValue());
        if (serializeNulls) builder.serializeNulls();
        if (complexMapKeySerialization) builder.enableComplexMapKeySerialization();
        if (generateNonExecutableGson) builder.generateNonExecutableJson();
        if (!htmlSafe) builder.disableHtmlEscaping();
        if (prettyPrinting) builder.setPrettyPrinting();
        if (lenient) builder.setLenient();
        if (serializeSpecialFloatingPointValues) builder.serializeSpecialFloatingPointValues();
        if (datePattern != null) builder.setDateFormat(datePattern);
        for (TypeAdapterFactory factory : factoriesToBeAdded) builder.registerTypeAdapterFactory(factory);
        this.gson = builder.create();
    }
}
