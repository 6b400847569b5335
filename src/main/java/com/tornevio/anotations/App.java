/*
 * Scope annotation named App, kept at runtime, with no members.
 */
package com.tornevio.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface App {
}
