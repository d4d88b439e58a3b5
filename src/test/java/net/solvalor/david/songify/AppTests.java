/*
 * Lets tests wait on background threads by turning the Robolectric main looper until a condition
 * holds, and fetches a list row once the RecyclerView has laid it out.
 */
package net.solvalor.david.songify;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.function.BooleanSupplier;

/** What the app's tests share: waiting for the app's background work, and tapping list rows. */
public class AppTests {

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted UI work, such as JsonFetcher's results, so the condition can
            // change between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null until the row is bound, so it waits first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
