// Stand-in: Play services' OnCompleteListener under a shortened name.
package e2;

public interface d_2<T> {
    void d(i_2<T> task);
}
