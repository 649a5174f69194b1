package unnamed;

import java.util.Comparator;

/** Orders timing entries by their end time, then by their start time. */
public enum KeyComparator implements Comparator<TimingProto> {
    INSTANCE;

    @Override
    public int compare(TimingProto a, TimingProto b) {
        int byEnd = Long.compare(a.endTime, b.endTime);
        return byEnd != 0 ? byEnd : Long.compare(a.startTime, b.startTime);
    }
}
