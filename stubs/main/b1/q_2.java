// Stand-in for androidx.room.RoomOpenHelper (the open helper's callback) under the short name the
// generated database calls: a_2 is its Delegate (a = onValidateSchema), b_2 its ValidationResult.
package b1;

public class q_2 {
    private final a_2 delegate;

    public q_2(f_2 configuration, a_2 delegate) {
        this.delegate = delegate;
    }

    public void onCreate(g1.a_2 db) {
        delegate.createAllTables(db);
    }

    public void onOpen(g1.a_2 db) {
        b_2 result = delegate.a(db);
        if (!result.isValid) {
            throw new IllegalStateException(result.expectedFoundMsg);
        }
    }

    public abstract static class a_2 {
        public abstract void createAllTables(g1.a_2 db);

        public abstract b_2 a(g1.a_2 db);
    }

    public static class b_2 {
        public final String expectedFoundMsg;
        public final boolean isValid;

        public b_2(String expectedFoundMsg, boolean isValid) {
            this.expectedFoundMsg = expectedFoundMsg;
            this.isValid = isValid;
        }
    }
}
