/*
 * Declares a final class with no fields or methods.
 */
package com.example.calendar.adapter;

public final class EmptyAdapterHolder {
}
