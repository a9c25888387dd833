/*
 * Integer ids for the data-binding variables of this module's layouts; 0, _all, stands for every
 * variable, and DataBinderMapperImpl maps the ids back to names.
 */
package com.kakao.keditor.plugin;

public class BR {
  public static final int _all = 0;

  public static final int activeCategory = 1;

  public static final int displayMenu = 2;

  public static final int horizontalRule = 3;

  public static final int imageItem = 4;

  public static final int imageStyles = 5;

  public static final int isEnableImageEdit = 6;

  public static final int item = 7;

  public static final int listener = 8;

  public static final int mediaMenuListener = 9;
}
