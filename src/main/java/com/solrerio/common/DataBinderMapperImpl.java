/*
 * Data binding lookup for two layouts. The static map turns a layout resource ID into a small case
 * number, and getDataBinder uses that number to choose which binding class to build. Before
 * building, it checks that the root view's tag is the string the layout carries, and throws if the
 * tag is absent or different. getLayoutId maps those same tag strings back to resource IDs.
 * Layouts not in the map return null, so the merged mapper can try the mapper from
 * collectDependencies.
 */
package com.solrerio.common;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.solrerio.wearables.sk.R;
import app.ui.databinding.LoaderTextBindingImpl;
import app.ui.databinding.TextBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource IDs and values are the case numbers 1 and 2 that the switch below
   * tests.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.goal_text_item, 1);
    layoutIds.put(R.layout.text_item, 2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that is absent, and 0 fails the check below, so
    // unknown layouts fall through to return null.
    int tag = layoutIds.get(layoutId);
    if (tag > 0) {
      Object object = view.getTag();
      if (object == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (tag) {
        case 1:
        // Example: a goal_text_item view tagged "layout/goal_text_item_0" gets a
        // LoaderTextBindingImpl, and any other tag raises IllegalArgumentException.
        if ("layout/goal_text_item_0".equals(object)) {
          return new LoaderTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for goal_text_item is invalid. Received: " + object);
        case 2:
        if ("layout/text_item_0".equals(object)) {
          return new TextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_item is invalid. Received: " + object);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For several root views, only the first view's tag is checked. This method returns null or
    // throws, and builds no binding.
    if(views == null || views.length == 0) {
      return null;
    }
    int tag = layoutIds.get(layoutId);
    if (tag > 0) {
      Object object = views[0].getTag();
      if (object == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base adapters mapper so its bindings can be found through this one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means the tag is not one of the two layouts listed.
    if ("layout/goal_text_item_0".equals(tag)) {
      return R.layout.goal_text_item;
    }
    if ("layout/text_item_0".equals(tag)) {
      return R.layout.text_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // null lets the merged mapper ask the other mappers for the name.
    return null;
  }
}
