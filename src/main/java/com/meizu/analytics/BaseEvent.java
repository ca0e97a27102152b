/*
 * Holds the fields every analytics event shares, filled in through a self-typed builder. A
 * subclass builder collects the values, and the protected constructor passes the builder's entries
 * list and event id to Checks, rejecting an empty id, before copying them. putCommonFields then
 * adds the event id and timestamp to a subclass's Payload.
 */
package com.meizu.analytics;

import payload.EventEntry;
import payload.Payload;

import util.Checks;
import util.EventIds;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaseEvent {
    private final List<EventEntry> entries;
    private final long timestamp;
    private final String eventId;

    protected BaseEvent(final BaseEventBuilder<?> builder) {
        Checks.checkNotNull(builder.entries);
        Checks.checkNotNull(builder.eventId);
        Checks.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");
        entries = builder.entries;
        timestamp = builder.timestamp;
        eventId = builder.eventId;
    }

    protected Payload putCommonFields(Payload bundle) {
        bundle.put("ei", getEventId());
        bundle.put("ts", Long.toString(getTimestamp()));
        return bundle;
    }


    public String getEventId() {
        return eventId;
    }

    /**
     * Returns a new ArrayList copy, so a caller that adds or removes items leaves the event's own
     * list unchanged.
     */
    public List<EventEntry> getEntries() {
        return new ArrayList<>(entries);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static abstract class BaseEventBuilder<T extends BaseEventBuilder<T>> {
        private List<EventEntry> entries = new LinkedList<>();
        /**
         * The timestamp and id are fixed when the builder is created, not when an event is built,
         * so two events built from one builder share both.
         */
        private long timestamp = System.currentTimeMillis();
        private String eventId = EventIds.generate();

        protected abstract T self();

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return self();
        }


    }
}
