// Stand-in for kotlin.jvm.internal.Intrinsics under the short name the app's files call
// (a = areEqual, b = checkNotNull, d = checkNotNullExpressionValue, e = checkNotNullParameter);
// each member hands on to the real Kotlin runtime.
package m3;

import kotlin.jvm.internal.Intrinsics;

public final class f_2 {
    private f_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean a(double first, double second) {
        return Intrinsics.areEqual(Double.valueOf(first), Double.valueOf(second));
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
