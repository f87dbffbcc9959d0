package com.dorritia.honeyVem.member.event;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

/**
 * @function: 关闭加载框
 */

public class CloseLoadingEvent extends HoneyResultEvent {
}
