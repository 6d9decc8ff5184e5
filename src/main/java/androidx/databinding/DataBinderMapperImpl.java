/*
 * Builds the binding for a layout by class name at run time. The layout's resource entry name is
 * split on underscores and camel-cased, then looked up in flc.ast.databinding, first with an Impl
 * suffix and then without. The first public constructor whose second parameter is a View is called
 * with the component and the root view. The multi-root, tag and BR-name lookups answer null or 0.
 */
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Constructor;

/**
 * Written by hand in place of the generated mapper that DataBindingUtil loads: layout
 * {@code activity_home} is bound by {@code flc.ast.databinding.ActivityHomeBinding}, or by its
 * {@code ...BindingImpl} where one exists, through its (component, root) constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String BINDING_PACKAGE = "flc.ast.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        StringBuilder name = new StringBuilder(BINDING_PACKAGE);
        for (String part : view.getResources().getResourceEntryName(layoutId).split("_")) {
            // Each part gets an upper-case first letter, so activity_home becomes ActivityHome; a
            // doubled or leading underscore yields an empty part, on which charAt(0) throws.
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        name.append("Binding");
        Class<?> binding;
        try {
            binding = Class.forName(name + "Impl");
        } catch (ClassNotFoundException e) {
            try {
                // Reached only when no Impl class loads; null is returned when neither class
                // loads.
                binding = Class.forName(name.toString());
            } catch (ClassNotFoundException missing) {
                return null;
            }
        }
        for (Constructor<?> constructor : binding.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            // Only the parameter count and the second parameter's type are checked; the component
            // is passed as the first argument as given.
            if (params.length == 2 && params[1] == View.class) {
                try {
                    return (ViewDataBinding) constructor.newInstance(component, view);
                } catch (ReflectiveOperationException e) {
                    // Abstract classes and throwing constructors both surface here as an
                    // IllegalStateException naming the class.
                    throw new IllegalStateException("cannot bind " + name, e);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
