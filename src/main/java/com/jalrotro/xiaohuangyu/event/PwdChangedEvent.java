/*
 * Empty marker class: with no fields, its type is the whole message.
 */
package com.jalrotro.xiaohuangyu.event;

public class PwdChangedEvent {
}
