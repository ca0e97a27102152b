package com.galdetix.push.common.entity;

/**
 * A pass-through (custom) push message.
 */
public class MCustomMessage {
}
