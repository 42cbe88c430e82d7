/*
 * Marker annotation with no attributes, allowed only on methods and kept at run time for
 * reflection.
 */
package com.velralio.walleapm.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WalleInstrumentMethod {
}
