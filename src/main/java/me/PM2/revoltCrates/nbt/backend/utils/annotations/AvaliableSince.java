/*
 * Marks a method with the earliest MinecraftVersion it supports, stored so reflection can read it
 * at runtime.
 */
package me.PM2.revoltCrates.nbt.backend.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import me.PM2.revoltCrates.nbt.backend.utils.MinecraftVersion;

/**
 * RUNTIME retention is required, because getAnnotation finds no annotation unless it is kept at
 * runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
public @interface AvaliableSince {
    MinecraftVersion version();
}
