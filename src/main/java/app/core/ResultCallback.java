/*
 * A generic callback that receives one result value of type T.
 */
package app.core;

public interface ResultCallback<T> {
    void accept(T value);
}
