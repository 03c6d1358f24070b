// Stands in for android.databinding.DataBinderMapper, which data binding 1.3.1's DataBindingUtil creates with new DataBinderMapper(); like the 3.x library it is the base of the per-module mappers and merges them.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding keeps a binding under the dataBinding tag id from 14 on. */
    static final int TARGET_MIN_SDK = 25;

    /** The mapper of the app's own layouts; it names the mappers of the modules it uses. */
    private static final String APP_MAPPER = "com.solrerio.wearables.DataBinderMapperImpl";

    private List<DataBinderMapper> mappers;

    /** The instance that DataBindingUtil creates asks the app's mapper and its dependencies; a module's mapper asks none. */
    private List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            if (getClass() == DataBinderMapper.class) {
                try {
                    add(found, new HashSet<>(), (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("no data binding mapper " + APP_MAPPER, e);
                }
            }
            mappers = found;
        }
        return mappers;
    }

    private static void add(List<DataBinderMapper> found, Set<Class<?>> seen, DataBinderMapper mapper) {
        if (seen.add(mapper.getClass())) {
            found.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                add(found, seen, dependency);
            }
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
