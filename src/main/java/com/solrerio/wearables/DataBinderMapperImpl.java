/*
 * Maps three layouts to their data binding classes. layoutIdMap turns a layout resource id into a
 * local code from 1 to 3. getDataBinder checks that the root view's tag names the expected layout
 * variant and builds the binding. getLayoutId goes the other way, from tag to resource id.
 * collectDependencies lists two further mappers for layouts this class does not map.
 */
package com.solrerio.wearables;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.solrerio.wearables.sk.R;
import app.resources.databinding.CategoryItemBinding;
import app.resources.databinding.FaceItemBindingImpl;
import app.resources.databinding.PhotoItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for an unmapped id, which the > 0 checks below read as "not one
     * of ours".
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(3);
    static {
        layoutIdMap.put(R.layout.category_item, 1);
        layoutIdMap.put(R.layout.face_item, 2);
        layoutIdMap.put(R.layout.photo_item, 3);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solrerio.common.DataBinderMapperImpl());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A mapped layout whose root has no tag cannot be matched, so this throws instead
                // of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the "_0" tag variant is accepted; any other tag for this layout throws,
                    // naming the tag received.
                    if ("layout/category_item_0".equals(tag)) {
                        return new CategoryItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_item is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/face_item_0".equals(tag)) {
                        return new FaceItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for face_item is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/photo_item_0".equals(tag)) {
                        return new PhotoItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_item is invalid. Received: " + tag);
                }
            }
        }
        // Unmapped layout ids fall through to null.
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; a mapped layout with no tag throws, and
            // otherwise the method returns null for every layout.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // 0 means the tag is not one of the three layouts listed.
        if ("layout/category_item_0".equals(tag)) {
            return R.layout.category_item;
        }
        if ("layout/face_item_0".equals(tag)) {
            return R.layout.face_item;
        }
        if ("layout/photo_item_0".equals(tag)) {
            return R.layout.photo_item;
        }
        return 0;
    }
    @Override
    public String convertBrIdToString(int localId) {
        // null lets the merged mapper ask the other mappers for the name.
        return null;
    }
}
