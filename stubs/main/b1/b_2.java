// Stand-in for androidx.room.AutoClosingRoomOpenHelper under the short name the database builder
// looks for. This app makes none.
package b1;

public abstract class b_2 implements f1.b_2 {
}
