package sorting;

import java.util.Comparator;

import app.tower.Sample;

/**
 * Orders calibration samples. Mode 1, the one EcObserver uses, orders them by raw count, lowest
 * first, so each segment of the EC fit runs from one count to the next.
 */
public final class ItemComparator implements Comparator<Sample> {
    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Sample first, Sample second) {
        return Integer.compare(first.count, second.count);
    }
}
