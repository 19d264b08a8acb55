/*
 * Has no state; receiving an instance of this type is the whole message.
 */
package com.lantavo.tong.ui.event;

public class RefreshUserEvent {
}
