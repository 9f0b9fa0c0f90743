/*
 * Declares a function type that maps one argument to a result.
 */
package app.functional;

public interface UnaryFunction<P1, R> {
    R apply(P1 p1);
}
