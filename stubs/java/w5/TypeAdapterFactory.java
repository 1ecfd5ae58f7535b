// Stand-in: Gson's TypeAdapterFactory under a shortened package.
package w5;

public interface TypeAdapterFactory extends com.google.gson.TypeAdapterFactory {
}
