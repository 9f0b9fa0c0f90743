package app.functional;

/**
 * Function of no arguments: invoke supplies an Object.
 */
public interface Function0 {
    Object invoke();
}
