/*
 * Marker annotation for types, kept at runtime so reflection can detect it; it declares no
 * elements.
 */
package net.dalnolix.wip.entity.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RaidFinalBoss {
}
