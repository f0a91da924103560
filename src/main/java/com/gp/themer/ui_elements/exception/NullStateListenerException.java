/*
 * Unchecked exception with no message or fields of its own.
 */
package com.gp.themer.ui_elements.exception;

public class NullStateListenerException extends RuntimeException {
}
