// Stands in for Play Services fitness' FitnessOptions: the data types and access an app asks for, as scopes.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions {
    private final Set<Scope> scopes;

    FitnessOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    /** getImpliedScopes */
    public List<Scope> a() {
        return new ArrayList<>(scopes);
    }

    public static final class Builder {
        private final Set<Scope> scopes = new LinkedHashSet<>();

        public Builder(Object unused) {
        }

        /** addDataType: access 0 reads, 1 writes. */
        public Builder a(DataType type, int access) {
            scopes.add(new Scope("https://www.googleapis.com/auth/fitness." + type.scopeFamily
                    + (access == 0 ? ".read" : ".write")));
            return this;
        }

        /** build */
        public FitnessOptions a() {
            return new FitnessOptions(new LinkedHashSet<>(scopes));
        }
    }
}
