/*
 * Event class with no fields. Only its type carries the signal.
 */
package com.bridario.lib_common.event;

public class LogoutEvent {
}
