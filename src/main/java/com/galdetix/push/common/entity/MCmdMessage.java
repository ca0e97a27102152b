package com.galdetix.push.common.entity;

/**
 * A command result of a push channel.
 */
public class MCmdMessage {
}
