package com.smart.scan.library.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A Map&lt;String, String&gt; parameter whose entries are sent as request headers, after (and over)
 * the global headers of RequestSigner.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface HEADER {
}
