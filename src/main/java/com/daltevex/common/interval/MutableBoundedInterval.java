package com.daltevex.common.interval;

/**
 * A start..end value inside minimum..maximum bounds. Java, because callers both call getMinimum()
 * and read minimum as a property.
 */
public interface MutableBoundedInterval {
    double getMinimum();

    double getMaximum();

    double getStart();

    double getEnd();

    double getExtent();

    /**
     * Smallest width the value may take; 0 means no limit.
     */
    double getMinimumExtent();

    /**
     * Largest width the value may take; 0 means no limit.
     */
    double getMaximumExtent();

    void setValue(double start, double extent);

    void setMinMax(double minimum, double maximum);

    void addIntervalListener(IntervalListener listener);

    void removeIntervalListener(IntervalListener listener);

    void addBoundedIntervalListener(BoundedIntervalListener listener);

    void removeBoundedIntervalListener(BoundedIntervalListener listener);
}
