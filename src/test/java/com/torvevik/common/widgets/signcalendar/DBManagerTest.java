/*
 * Checks DBManager's stored sign-in dates in a Robolectric database. Adding overlapping batches
 * keeps one row per date, and query returns the dates in ascending order. Deleting by date removes
 * only the matching row, and deleting a date never stored changes nothing.
 */
package com.torvevik.common.widgets.signcalendar;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBManagerTest {

    /**
     * Collects each row's date in the order query returns them.
     */
    private static List<String> dates(DBManager db) {
        List<String> dates = new ArrayList<>();
        for (sqlit row : db.query()) {
            dates.add(row.getDate());
        }
        return dates;
    }

    @Test
    public void keepsEachSignedDateOnceAndDeletesByDate() {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // The month refresh re-adds days already stored, and signing adds today again.
        db.add(new ArrayList<>(Arrays.asList(new sqlit("2026-12-02", "true"), new sqlit("2026-12-01", "true"))));
        db.add(new ArrayList<>(Arrays.asList(new sqlit("2026-12-02", "true"), new sqlit("2026-11-30", "true"))));
        // Example: {12-02, 12-01} then {12-02, 11-30} give three dates, not four, sorted oldest
        // first.
        assertEquals(Arrays.asList("2026-11-30", "2026-12-01", "2026-12-02"), dates(db));

        db.deleteOldPerson(new sqlit("2026-12-01", "true"));
        // A date that was never added, so the final list shows that only the 12-01 row went.
        db.deleteOldPerson(new sqlit("2026-12-31", "true"));
        // A second manager reads the same table.
        assertEquals(Arrays.asList("2026-11-30", "2026-12-02"),
                dates(new DBManager(RuntimeEnvironment.getApplication())));
    }
}
