/*
 * Qualifier kept at runtime, used to tell apart injected bindings of the same type.
 */
package com.tornevio.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface GridLayoutManager {
}
