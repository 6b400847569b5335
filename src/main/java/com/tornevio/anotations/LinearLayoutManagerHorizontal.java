package com.tornevio.anotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 水平RecyclerView，返回LinearLayoutManager
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface LinearLayoutManagerHorizontal {
}
