package com.galdetix.push.common.entity;

/**
 * A notification shown by a push channel.
 */
public class MNotificationMessage {
}
