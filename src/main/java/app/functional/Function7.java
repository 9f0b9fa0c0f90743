package app.functional;

// Type for a function of seven arguments; declares no members.
public interface Function7<P1, P2, P3, P4, P5, P6, P7, R> {

}
