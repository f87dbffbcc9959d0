package com.dorritia.honeyVem.member.event;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

//购物车刷新
public class RefreshShopping extends HoneyResultEvent{
}
