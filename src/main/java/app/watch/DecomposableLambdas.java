/*
 * Holds three Function0 constants with no state of their own. One builds the list of digit strings
 * "0" to "9"; the other two simply return Unit.INSTANCE.
 */
package app.watch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Initialisers of DecomposableUtil's lazy values.
 */
public final class DecomposableLambdas {

    /**
     * The glyphs of a decomposition font strip, top to bottom: the digits 0 to 9.
     */
    public static final Function0<ArrayList<String>> strings = new Function0<ArrayList<String>>() {
        @Override
        public ArrayList<String> invoke() {
            // Each call builds a new ten-entry list, so a caller that changes its copy does not
            // affect later calls.
            ArrayList<String> digits = new ArrayList<>();
            for (int digit = 0; digit <= 9; digit++) {
                digits.add(String.valueOf(digit));
            }
            return digits;
        }
    };

    public static final Function0<Unit> unit = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };

    public static final Function0<Unit> trait = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };

    private DecomposableLambdas() {
    }
}
