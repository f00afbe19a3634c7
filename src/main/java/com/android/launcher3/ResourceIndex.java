/*
 * Final class with nothing but a public no-argument constructor.
 */
package com.android.launcher3;

public final class ResourceIndex {

  public ResourceIndex() {

    super();
  }
}
