/*
 * Every change of start or end goes through setStartEnd, which sends an IntervalEvent carrying the
 * old and new ends, while setMinMax sends an empty BoundedIntervalEvent, so bounds listeners must
 * read the new bounds back. The two listener lists are separate. Changing the bounds leaves start
 * and end untouched, and changing the value leaves the bounds untouched.
 */
package com.daltevex.common.interval;

import java.util.ArrayList;
import java.util.List;

/**
 * A bounded interval with no extent limits. Its bounds start as start..start+extent, with the
 * value the whole range. Values are stored as given: callers keep them inside the bounds.
 */
public class SimpleBoundedInterval implements MutableBoundedInterval {
    private double minimum;
    private double maximum;
    private double start;
    private double end;
    private final List<IntervalListener> intervalListeners = new ArrayList<>();
    private final List<BoundedIntervalListener> boundedIntervalListeners = new ArrayList<>();

    /**
     * For example (100, 200) gives bounds and value 100..300.
     */
    public SimpleBoundedInterval(double start, double extent) {
        this.minimum = start;
        this.maximum = start + extent;
        this.start = minimum;
        this.end = maximum;
    }

    @Override
    public double getMinimum() {
        return minimum;
    }

    @Override
    public double getMaximum() {
        return maximum;
    }

    @Override
    public double getStart() {
        return start;
    }

    @Override
    public double getEnd() {
        return end;
    }

    @Override
    public double getExtent() {
        // The extent is derived each time, never stored.
        return end - start;
    }

    @Override
    public double getMinimumExtent() {
        return 0;
    }

    @Override
    public double getMaximumExtent() {
        return 0;
    }

    public boolean isFullRange() {
        // Exact double comparison; true right after construction or reset.
        return start == minimum && end == maximum;
    }

    /**
     * Moves the start and keeps the end.
     */
    public void setStart(double start) {
        setStartEnd(start, end);
    }

    /**
     * Moves the end and keeps the start.
     */
    public void setEnd(double end) {
        setStartEnd(start, end);
    }

    @Override
    public void setValue(double start, double extent) {
        // The extent is turned into an end: setValue(100, 100) gives 100..200.
        setStartEnd(start, start + extent);
    }

    /**
     * Back to the whole range.
     */
    public void reset() {
        setStartEnd(minimum, maximum);
    }

    @Override
    public void setMinMax(double minimum, double maximum) {
        // Only a real change of either bound is reported; start and end are not moved into the new
        // bounds.
        if (minimum != this.minimum || maximum != this.maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
            BoundedIntervalEvent event = new BoundedIntervalEvent();
            // Iterating over a copy lets a listener add or remove listeners during the call
            // without a ConcurrentModificationException.
            for (BoundedIntervalListener listener : new ArrayList<>(boundedIntervalListeners)) {
                listener.boundedIntervalChanged(event);
            }
        }
    }

    // Listeners hear only a real change; the copy lets one of them remove itself.
    private void setStartEnd(double start, double end) {
        if (start != this.start || end != this.end) {
            // The event is built before the fields change, so it carries the old start and end.
            IntervalEvent event = new IntervalEvent(this.start, this.end, start, end);
            this.start = start;
            this.end = end;
            for (IntervalListener listener : new ArrayList<>(intervalListeners)) {
                listener.intervalChanged(event);
            }
        }
    }

    @Override
    public void addIntervalListener(IntervalListener listener) {
        // The list allows duplicates: a listener added twice is called twice, and each remove
        // takes one copy away.
        intervalListeners.add(listener);
    }

    @Override
    public void removeIntervalListener(IntervalListener listener) {
        intervalListeners.remove(listener);
    }

    @Override
    public void addBoundedIntervalListener(BoundedIntervalListener listener) {
        boundedIntervalListeners.add(listener);
    }

    @Override
    public void removeBoundedIntervalListener(BoundedIntervalListener listener) {
        boundedIntervalListeners.remove(listener);
    }
}
