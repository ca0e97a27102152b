package com.smart.scan.library.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request whose parameters must not be encrypted. Nothing is encrypted here (see
 * RequestSigner), so the mark changes nothing in how the request is sent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestParamsNoEncrypt {
}
