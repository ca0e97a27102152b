/*
 * Carries an avatar URL and whether getting it succeeded, as public fields.
 */
package com.book.keep.account.event;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class GetAvatarEvent {
    public String url;
    public boolean getSuccess;

}
