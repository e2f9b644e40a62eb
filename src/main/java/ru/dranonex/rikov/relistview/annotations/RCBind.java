/*
 * Marks a view field with the id of the view to bind; RUNTIME retention lets REViewHolderSimple
 * read it by reflection.
 */
package ru.dranonex.rikov.relistview.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RCBind {
    // resource id
    int value();
}
