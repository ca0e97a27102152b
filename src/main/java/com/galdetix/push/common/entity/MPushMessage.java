package com.galdetix.push.common.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * Result of a tag operation: the sequence the request was sent with and the tags it concerned.
 */
public class MPushMessage {

    private final int sequence;
    private final Set<String> tags;

    public MPushMessage(int sequence, Set<String> tags) {
        this.sequence = sequence;
        this.tags = tags == null ? new HashSet<String>() : new HashSet<>(tags);
    }

    public int getSequence() {
        return sequence;
    }

    public Set<String> getTags() {
        return tags;
    }
}
