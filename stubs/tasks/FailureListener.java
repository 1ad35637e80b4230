/* Stand-in for Play services' OnFailureListener under its plain name, with onFailure; the same type as s6.d_2. */
package tasks;

public interface FailureListener extends s6.d_2 {
    void onFailure(Exception exception);

    @Override
    default void d(Exception exception) {
        onFailure(exception);
    }
}
