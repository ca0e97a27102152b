/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.calendar.view;

public final class CalendarStubC {
}
