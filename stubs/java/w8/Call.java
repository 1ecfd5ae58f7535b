// Stand-in: Retrofit's Call as service methods return it; all members are ApiCall's.
package w8;

public interface Call<T> extends ApiCall<T> {
}
