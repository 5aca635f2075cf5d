package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ComponentRegistrarProcessor} for {@link ComponentRegistrar} that wraps every named
 * {@link Component} registered by a {@link ComponentRegistrar} with a trace section. The name of the
 * {@link Component} provided by {@link ComponentRegistrar} will be used to trace the component's
 * instantiation.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> components = new ArrayList<>();

        for (Component<?> component : registrar.getComponents()) {
            final String tag = component.getName();
            if (tag != null) {
                final Component original = component;
                component =
                        original.withFactory(
                                (container) -> {
                                    // The finally ends the section even when the factory throws,
                                    // so every begin is paired with an end. Anything the factory
                                    // fetches from the container is timed inside this section.
                                    try {
                                        Tracer.beginSection(tag);
                                        return original.getFactory().create(container);
                                    } finally {
                                        Tracer.endSection();
                                    }
                                });
            }
            components.add(component);
        }

        return components;
    }
}
