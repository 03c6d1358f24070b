/*
 * Declares two marker callback interfaces with no methods and a RectData holder that pairs a
 * rectangle with optional single-tap and double-tap callbacks. The RectData constructor stores
 * only the rectangle.
 */
package com.solrerio.common;

import android.graphics.RectF;

import java.util.ArrayList;

public class WatchFaceOnTapController
{
  static
  {
    WatchFaceOnTapController.class.getSimpleName();
  }
  
  public WatchFaceOnTapController()
  {
    new ArrayList<>();
  }
  
  private class RectData
  {
    public OnDoubleTapCallback onDoubleTapCallback;
    public OnSingleTapCallback onSingleTapCallback;
    public RectF rect;
    
    /**
     * The callback arguments are not assigned, so both callback fields keep their default null.
     */
    public RectData(RectF rect, OnSingleTapCallback onSingleTapCallback, OnDoubleTapCallback onDoubleTapCallback)
    {
      this.rect = rect;
    }
  }
  
  public static abstract interface OnDoubleTapCallback {}
  
  public static abstract interface OnSingleTapCallback {}
}
