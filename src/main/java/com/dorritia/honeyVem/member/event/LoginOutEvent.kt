/*
 * Subclass of HomeRefreshEvent that declares no members of its own.
 */
package com.dorritia.honeyVem.member.event

class LoginOutEvent : HomeRefreshEvent()
