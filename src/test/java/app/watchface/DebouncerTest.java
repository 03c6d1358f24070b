/*
 * Checks that Debouncer runs its callback once per distinct key within a quiet window. With a 100
 * ms delay, three "dial" submits spread over 50 ms and one "accent" submit must yield exactly one
 * call each.
 */
package app.watchface;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;

public class DebouncerTest {

    @Test
    public void coalescesSubmitsPerKey() throws Exception {
        // A concurrent list, since the callback may run on a thread other than the test's.
        List<String> calls = new CopyOnWriteArrayList<>();
        Debouncer<String> debouncer = new Debouncer<>(calls::add, 100);

        debouncer.submit("dial");
        debouncer.submit("dial");
        Thread.sleep(50);
        debouncer.submit("dial");
        debouncer.submit("accent");
        // 400 ms is well past the 100 ms window counted from the last submits at about 50 ms, so
        // both pending calls have run.
        Thread.sleep(400);

        assertEquals(2, calls.size());
        assertEquals(1, calls.stream().filter("dial"::equals).count());
        assertEquals(1, calls.stream().filter("accent"::equals).count());
    }
}
