/*
 * Coroutine body that replaces the view model's calibration list with the samples parsed from the
 * tower record's arrayECCalibJson string. An empty string yields an empty list. Otherwise Gson
 * reads the text leniently into a list of the type from EntryListType, then checks strictly that
 * nothing follows the value. Parse failures surface as JsonSyntaxException and leave the list
 * already cleared. The result is posted with calibrationList.setValue, so the body must run on the
 * main thread.
 */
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

    public ECListLoader(ECFragment fragment, Continuation<? super ECListLoader> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each start builds a fresh instance bound to the same fragment, so runs share no state.
        return (Continuation<Unit>) (Continuation) new ECListLoader(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke creates the instance and runs its body at once with Unit as the resume value.
        return ((ECListLoader) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Reloads the calibration list from the JSON array stored in the calibration record.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        Object current = this.fragment.getViewModel().calibrationList.getValue();
        // The current list is emptied in place before the reload, so anyone holding the old list
        // object sees it empty even though a new list is posted below.
        Intrinsics.checkNotNull(current);
        ((ArrayList) current).clear();
        androidx.lifecycle.MutableLiveData<ArrayList<Sample>> liveData = this.fragment.getViewModel().calibrationList;
        MainViewModel viewModel = this.fragment.getViewModel();
        UltraTower record = this.fragment.getViewModel().towerRecord;
        Intrinsics.checkNotNull(record);
        String json = record.arrayECCalibJson;
        viewModel.getClass();
        Intrinsics.checkNotNullParameter(json, "strArray");
        Type type = new EntryListType().getType();
        Gson gson = new Gson();
        ArrayList samples = new ArrayList();

        int emptyJson = 0;
        if (!(json.length() > 0)) {
            emptyJson = 1;
        }
        if (emptyJson == 0) {
            Object parsed = null;
            StringReader stringReader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(stringReader);
            boolean emptyDocument = true;
            jsonReader.setLenient(true);
            try {
                // peek forces the first token read. On text with no token it throws EOFException
                // while emptyDocument is still true, and that exception is dropped. An EOF after
                // this point means a truncated value.
                jsonReader.peek();
                emptyDocument = false;
                parsed = gson.getAdapter(TypeToken.get(type)).read(jsonReader);
            } catch (EOFException e) {
                if (!emptyDocument) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.9): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                // Leniency only covers reading the value; the end-of-document check below runs
                // strict.
                jsonReader.setLenient(false);
            }
            if (parsed != null) {
                try {
                    // Rejects content after the first value, such as the second array in "[] []".
                    // It is caught either as an unconsumed token or as a malformed-document error,
                    // and both are wrapped in JsonSyntaxException.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonSyntaxException(e);
                }
            }
            Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(strArray, fooType)");
            samples = (ArrayList) parsed;
        }

        liveData.setValue(samples);

        return Unit.INSTANCE;
    }
}
