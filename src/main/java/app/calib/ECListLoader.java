package app.calib;

import com.raldalia.ultratower.main.ECFragment;

import app.tower.Sample;
import app.tower.UltraTower;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

@DebugMetadata(c = "com.raldalia.ultratower.main.ECFragment$onViewCreated$4", f = "ECFragment.kt", l = {}, m = "invokeSuspend")
public final class ECListLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ECFragment fragment;

    public ECListLoader(ECFragment eCFragment, Continuation<? super ECListLoader> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = eCFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ECListLoader(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ECListLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Reloads the calibration list from the JSON array stored in the calibration record.
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int flag = ECFragment.DEFAULT_FLAG;
        Object current = this.fragment.getViewModel().calibrationList.getValue();
        Intrinsics.checkNotNull(current);
        ((ArrayList) current).clear();
        androidx.lifecycle.MutableLiveData<ArrayList<Sample>> liveData = this.fragment.getViewModel().calibrationList;
        MainViewModel viewModel = this.fragment.getViewModel();
        UltraTower ultraTower = this.fragment.getViewModel().calibrationRecord;
        Intrinsics.checkNotNull(ultraTower);
        String str = ultraTower.arrayECCalibJson;
        viewModel.getClass();
        Intrinsics.checkNotNullParameter(str, "strArray");
        Type type = new EntryListType().getType();
        Gson gson = new Gson();
        ArrayList arrayList = new ArrayList();

        int i = 0;
        // An empty string skips parsing and publishes a new empty list.
        if (!(str.length() > 0)) {
            i = 1;
        }
        if (i == 0) {
            Object result = null;
            StringReader stringReader = new StringReader(str);
            JsonReader jsonReader = new JsonReader(stringReader);
            boolean emptyDocument = true;
            jsonReader.setLenient(true);
            // This follows Gson's fromJson. A document that ends before its first token yields
            // null instead of an error, and other read failures become Gson exceptions.
            try {
                jsonReader.peek();
                emptyDocument = false;
                // For example, "[]" yields an empty list.
                result = gson.getAdapter(TypeToken.get(type)).read(jsonReader);
            } catch (EOFException e) {
                if (!emptyDocument) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e2) {
                throw new JsonSyntaxException(e2);
            } catch (IOException e3) {
                throw new JsonSyntaxException(e3);
            } catch (AssertionError e4) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.9): " + e4.getMessage());
                error.initCause(e4);
                throw error;
            } finally {
                jsonReader.setLenient(false);
            }
            if (result != null) {
                try {
                    // Text left after the array, such as "[] x", is rejected rather than ignored.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e5) {
                    throw new JsonSyntaxException(e5);
                } catch (IOException e6) {
                    throw new JsonSyntaxException(e6);
                }
            }
            Intrinsics.checkNotNullExpressionValue(result, "gson.fromJson(strArray, fooType)");
            arrayList = (ArrayList) result;
        }

        // A new list object is published, not the one cleared above.
        liveData.setValue(arrayList);

        return Unit.INSTANCE;
    }
}
