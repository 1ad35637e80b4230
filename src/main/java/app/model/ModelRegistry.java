/*
 * Builds a lookup from each binding's model class to its ModelProvider. When two bindings share a
 * class, the one the set yields later replaces the earlier one.
 */
package app.model;

import java.util.HashMap;
import java.util.Set;

import app.provider.ModelProvider;

public final class ModelRegistry {
    public final HashMap bindings = new HashMap();

    public ModelRegistry(Set<ModelBinding> bindingSet) {
        for (ModelBinding binding : bindingSet) {
            bindings.put(binding.modelClass, binding.model);
        }
    }

    public static final class ModelBinding {
        public final Class<? extends RegisteredModel> modelClass;
        public final ModelProvider model;

        public ModelBinding(Class<? extends RegisteredModel> modelClass, ModelProvider model) {
            this.modelClass = modelClass;
            this.model = model;
        }
    }
}
