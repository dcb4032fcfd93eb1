/*
 * Empty event; its type alone carries the message to subscribers.
 */
package com.jalrotro.xiaohuangyu.callback;

public class PaySuccessEvent {
}
