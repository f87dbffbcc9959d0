/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.dorritia.honeyVem.member;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
