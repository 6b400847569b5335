/*
 * Scope annotation kept at runtime, with no members, for scoped bindings.
 */
package com.tornevio.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {}
