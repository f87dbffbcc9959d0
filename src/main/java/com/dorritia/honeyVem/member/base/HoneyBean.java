/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorritia.honeyVem.member.base;

public class HoneyBean {
}
