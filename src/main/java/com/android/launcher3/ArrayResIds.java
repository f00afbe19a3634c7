/*
 * Integer ids of array resources, held as public constants; the constructor only calls Object's
 * constructor.
 */
package com.android.launcher3;

public final class ArrayResIds {

  public static final int icon_pack = 2131689472;
  public static final int margin_entries = 2131689473;
  public static final int margin_values = 2131689474;
  public static final int scroll_speed_entries = 2131689475;
  public static final int scroll_speed_values = 2131689476;
  public static final int wallpapers = 2131689477;

  public ArrayResIds() {

    super();
  }
}
