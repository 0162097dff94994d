/*
 * Declares an enum with no constants, so it has no values.
 */
package me.PM2.revoltCrates.gui;

public enum GUI_DefaultItems
{
    ;
}
