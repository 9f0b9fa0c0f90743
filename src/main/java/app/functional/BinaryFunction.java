/*
 * Declares a function type that maps two arguments to a result.
 */
package app.functional;

public interface BinaryFunction<P1, P2, R> {
    R apply(P1 p1, P2 p2);
}
