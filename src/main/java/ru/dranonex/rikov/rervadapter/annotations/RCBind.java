/*
 * Runtime-retained annotation carrying one int value, readable via reflection; it has no @Target,
 * so it can be placed anywhere.
 */
package ru.dranonex.rikov.rervadapter.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RCBind
{
	int value();
}
