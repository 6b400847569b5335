/*
 * Scope annotation kept at runtime that bindings or components can carry.
 */
package com.tornevio.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseActivityAnnotation {
}
