/*
 * Holds a mutable pairing of a double value with an int count.
 */
package app.tower;

public final class Sample {
    public double value;
    public int count;

    public Sample(double value, int count) {
        this.value = value;
        this.count = count;
    }
}
