/*
 * Documented qualifier kept at runtime that separates bindings of the same type during injection.
 */
package com.tornevio.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceLastDevice {
}
