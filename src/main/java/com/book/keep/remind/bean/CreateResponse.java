/*
 * Holds the id the server assigns to a newly created reminder.
 */
package com.book.keep.remind.bean;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class CreateResponse {
    public int id;
}
