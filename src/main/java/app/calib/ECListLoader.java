package app.calib;

import com.raldalia.ultratower.main.ECFragment;

import app.tower.Sample;
import app.tower.UltraTower;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;

@h3.e_2(c = "com.raldalia.ultratower.main.ECFragment$onViewCreated$4", f = "ECFragment.kt", l = {}, m = "invokeSuspend")
public final class ECListLoader extends h3.g_2 implements l3.p_2 {

    public final ECFragment fragment;

    public ECListLoader(ECFragment eCFragment, f3.d_2<? super ECListLoader> continuation) {
        super(continuation);
        this.fragment = eCFragment;
    }

    @Override
    public final f3.d_2<d3.e_2> a(Object obj, f3.d_2<?> continuation) {
        return (f3.d_2<d3.e_2>) (f3.d_2) new ECListLoader(this.fragment, (f3.d_2) continuation);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((ECListLoader) (Object) a((u3.v_2) obj, (f3.d_2) obj2)).h(d3.e_2.a);
    }

    // Reloads the calibration list from the JSON array stored in the calibration record.
    @Override
    public final Object h(Object obj) {
        a1.a_2.f0(obj);
        int flag = ECFragment.DEFAULT_FLAG;
        Object current = this.fragment.getViewModel().calibrationList.d();
        m3.f_2.b(current);
        ((ArrayList) current).clear();
        androidx.lifecycle.s_2<ArrayList<Sample>> liveData = this.fragment.getViewModel().calibrationList;
        MainViewModel viewModel = this.fragment.getViewModel();
        UltraTower ultraTower = this.fragment.getViewModel().calibrationRecord;
        m3.f_2.b(ultraTower);
        String str = ultraTower.arrayECCalibJson;
        viewModel.getClass();
        m3.f_2.e(str, "strArray");
        Type type = new SampleListType().b;
        t2.h_2 gson = new t2.h_2();
        ArrayList arrayList = new ArrayList();

        int i = 0;
        // An empty string skips parsing and publishes a new empty list.
        if (!(str.length() > 0)) {
            i = 1;
        }
        if (i == 0) {
            Object result = null;
            StringReader stringReader = new StringReader(str);
            b3.a_2 jsonReader = new b3.a_2(stringReader);
            boolean emptyDocument = true;
            jsonReader.e = true;
            // This follows Gson's fromJson. A document that ends before its first token yields
            // null instead of an error, and other read failures become Gson exceptions.
            try {
                jsonReader.M();
                emptyDocument = false;
                // For example, "[]" yields an empty list.
                result = gson.b(new a3.a_2<>(type)).a(jsonReader);
            } catch (EOFException e) {
                if (!emptyDocument) {
                    throw new t2.m_2(e);
                }
            } catch (IllegalStateException e2) {
                throw new t2.m_2(e2);
            } catch (IOException e3) {
                throw new t2.m_2(e3);
            } catch (AssertionError e4) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.9): " + e4.getMessage());
                error.initCause(e4);
                throw error;
            } finally {
                jsonReader.e = false;
            }
            if (result != null) {
                try {
                    // Text left after the array, such as "[] x", is rejected rather than ignored.
                    if (jsonReader.M() != 10) {
                        throw new t2.m_2("JSON document was not fully consumed.");
                    }
                } catch (b3.c e5) {
                    throw new t2.m_2(e5);
                } catch (IOException e6) {
                    throw new t2.m_2(e6);
                }
            }
            m3.f_2.d(result, "gson.fromJson(strArray, fooType)");
            arrayList = (ArrayList) result;
        }

        // A new list object is published, not the one cleared above.
        liveData.j(arrayList);

        return d3.e_2.a;
    }
}
