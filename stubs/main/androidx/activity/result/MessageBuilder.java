// Stand-in for kotlin.jvm.internal.Intrinsics.stringPlus under the name the DAO calls.
package androidx.activity.result;

import kotlin.jvm.internal.Intrinsics;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String concat(String first, String second) {
        return Intrinsics.stringPlus(first, second);
    }
}
