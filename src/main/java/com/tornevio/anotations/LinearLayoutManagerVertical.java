/*
 * Documented qualifier kept at runtime, letting injection choose one binding among several of the
 * same type.
 */
package com.tornevio.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface LinearLayoutManagerVertical {
}
