/*
 * Plain holder for a keyword string and an int level that starts at 2.
 */
package com.alvinix.pimsecure_lib.ui.view;

public final class KeywordItem {

  public String keyword;
  public int level;
  
  public KeywordItem() {
    this.level = 2;
  }
  
}
