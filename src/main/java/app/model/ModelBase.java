/*
 * Gives models final equality, hashing and string output. The equals method returns true for the
 * same reference, false for anything that is not a ModelBase, and otherwise takes its result from
 * EqualityHelper. The hashCode method hashes a fixed three-element array. The toString method
 * lists three field names through ToStringFormatter. Subclasses cannot override any of these
 * methods.
 */
package app.model;

import java.util.Arrays;
import java.util.EnumMap;

import app.modelkind.ModelKind;

import text.ToStringFormatter;

import common.EqualityHelper;

public abstract class ModelBase {
    static {
        new EnumMap(ModelKind.class);
        new EnumMap(ModelKind.class);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof ModelBase)) {
            ModelBase model = (ModelBase) obj;
            if (!EqualityHelper.areEqual(null, null) || !EqualityHelper.areEqual(null, null) || !EqualityHelper.areEqual(null, null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }

    public final String toString() {
        ToStringFormatter toStringHelper = new ToStringFormatter();
        toStringHelper.addField("modelName");
        toStringHelper.addField("baseModel");
        toStringHelper.addField("modelType");
        return toStringHelper.toString();
    }
}
