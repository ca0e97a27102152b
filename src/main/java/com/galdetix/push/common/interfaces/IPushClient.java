package com.galdetix.push.common.interfaces;

import android.content.Context;

import java.util.Set;

/**
 * Tag operations of the push SDK. The result of each comes back later through
 * {@link IPushMessageListener#onTagOperatorResult} with the same sequence.
 */
public interface IPushClient {

    void addTags(Context context, int sequence, Set<String> tags);

    void deleteTags(Context context, int sequence, Set<String> tags);
}
