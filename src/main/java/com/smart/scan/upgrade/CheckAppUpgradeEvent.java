package com.smart.scan.upgrade;

/**
 * EventBus event asking the main page to run the automatic upgrade check.
 */
public class CheckAppUpgradeEvent {
}
