// Stand-in for androidx.room.RoomOpenHelper (the open helper's callback), as the generated
// database calls it, with its Delegate (createAllTables, onValidateSchema) and ValidationResult.
package room;

import sqlite.FrameworkSQLiteDatabase;

public class RoomOpenHelper {
    private final Delegate delegate;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate) {
        this.delegate = delegate;
    }

    public void onCreate(FrameworkSQLiteDatabase db) {
        delegate.createAllTables(db);
    }

    /**
     * Validates the schema on every open, whereas Room checks the stored identity hash here and
     * validates when creating or migrating.
     */
    public void onOpen(FrameworkSQLiteDatabase db) {
        ValidationResult result = delegate.onValidateSchema(db);
        if (!result.isValid) {
            throw new IllegalStateException(result.expectedFoundMsg);
        }
    }

    public abstract static class Delegate {
        public abstract void createAllTables(FrameworkSQLiteDatabase db);

        public abstract ValidationResult onValidateSchema(FrameworkSQLiteDatabase db);
    }

    public static class ValidationResult {
        public final String expectedFoundMsg;
        public final boolean isValid;

        public ValidationResult(String expectedFoundMsg, boolean isValid) {
            this.expectedFoundMsg = expectedFoundMsg;
            this.isValid = isValid;
        }
    }
}
