/*
 * Empty event type implementing CyyBaseEvent, with no fields.
 */
package com.example.cyymall.ui.event;

public class HideFilterEvent implements CyyBaseEvent {
}
