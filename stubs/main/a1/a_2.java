// Stand-in for the same library helpers as util.CoroutineUtils under the short names the app's
// files call: D = findChildViewById, y = createViewModelLazy, f = SupervisorJob(), e = CoroutineScope(ctx),
// R = launch, f0 = throwOnFailure.
package a1;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import util.CoroutineUtils;

public final class a_2 extends CoroutineUtils {
    private a_2() {
    }

    public static <T extends View> T D(View rootView, int id) {
        return findChildView(rootView, id);
    }

    public static <VM extends ViewModel> ViewModelLazy<VM> y(Fragment fragment, KClass<VM> viewModelClass,
            Function0 storeProducer, Function0 extrasProducer, Function0 factoryProducer) {
        return createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer);
    }

    public static CompletableJob f() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static CoroutineScope e(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static Job R(CoroutineScope scope, CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaults) {
        return launch(scope, context, block, defaults);
    }

    public static void f0(Object result) {
        throwOnFailure(result);
    }
}
