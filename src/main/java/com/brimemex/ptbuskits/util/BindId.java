/*
 * Runtime-retained annotation that reflection can read; it holds one resource id on a class or on
 * a field.
 */
package com.brimemex.ptbuskits.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a class: the layout ViewInjector inflates for it. On a field: the id of the view it binds.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface BindId {
	int value();
}
