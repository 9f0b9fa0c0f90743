/*
 * Computes, inside a Kotlin coroutine, the straight line through two calibration samples that maps
 * a raw count to an EC value. invokeSuspend builds the normal equations of a least-squares fit
 * with counts as x and values as y, solves them by elimination and back substitution, and rounds
 * the intercept and slope to 8 decimals. create and invoke let the coroutine machinery start a
 * copy bound to the same two samples.
 */
package app.calib;

import android.util.Log;

import app.tower.Sample;


import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "com.raldalia.ultratower.main.MainViewModel$getPolynomial$2", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class PolyFitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The two samples fitted; count is the x value and value the y value.
    public final Sample first;
    public final Sample second;

    public PolyFitCoroutine(final Sample first, final Sample second, final Continuation<? super PolyFitCoroutine> continuation) {
        super(2, (Continuation) continuation);

        this.first = first;
        this.second = second;
    }

    // Least-squares fit of a first-order polynomial through the two samples, solved by Gaussian elimination;
    // returns the coefficients as "c0|c1|"
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in by the caller before any work is done.
        ResultKt.throwOnFailure(result);

        final int order = 1;
        double[] tempX = new double[order + 1];
        double[] tempY = new double[order + 1];

        tempX[0] = first.count;
        tempY[0] = first.value;

        tempX[1] = second.count;
        tempY[1] = second.value;

        // X[i] is the sum of count^i over both samples for i = 0..2, the entries of the
        // normal-equation matrix.
        double[] X = new double[2 * order + 1];
        for (int i = 0; i <= 2 * order; i++) {
            X[i] = 0;
            for (int j = 0; j <= order; j++)
                X[i] += Math.pow(tempX[j], i);
        }
        double[][] B = new double[order + 1][];
        for (int i = 0; i <= order; i++)
            B[i] = new double[order + 2];
        double[] Y = new double[order + 1];
        for (int i = 0; i <= order; i++) {
            // Row i holds X[i] and X[i+1], with the sum of count^i * value as its augmented
            // right-hand column.
            for (int j = 0; j <= order; j++) B[i][j] = X[i + j];
            Y[i] = 0;
            for (int j = 0; j <= order; j++)
                Y[i] += Math.pow(tempX[j], i) * tempY[j];
            B[i][order + 1] = Y[i];
        }
        // Y is reallocated as zeros to hold the solution; back substitution reads not-yet-solved
        // entries as 0.
        Y = new double[order + 1];

        // Swaps rows when a lower row has the larger entry in the pivot column.
        for (int i = 0; i < order; i++)
            for (int k = i + 1; k <= order; k++)
                if (B[i][i] < B[k][i])
                    for (int j = 0; j <= order + 1; j++) {
                        double temp = B[i][j];
                        B[i][j] = B[k][j];
                        B[k][j] = temp;
                    }
        for (int i = 0; i < order; i++)
            for (int k = i + 1; k <= order; k++) {
                // Two equal counts make the system singular. The double division then gives NaN
                // or infinite coefficients, which the rounding below turns into 0.0.
                double t = B[k][i] / B[i][i];
                for (int j = 0; j <= order + 1; j++)
                    B[k][j] = B[k][j] - t * B[i][j];
            }
        // Samples (count 100, value 1.0) and (300, 3.0) give rows [2, 400 | 4] and [400, 100000 |
        // 1000]; after the swap and elimination the second row is [0, -100 | -1], so c1 = 0.01 and
        // c0 = (1000 - 100000 * 0.01) / 400 = 0.
        for (int i = order; i >= 0; i--) {
            Y[i] = B[i][order + 1];
            for (int j = 0; j < order + 1; j++)
                if (j != i) Y[i] = Y[i] - B[i][j] * Y[j];
            Y[i] = Y[i] / B[i][i];
        }

        String coefficients = "";
        for (int i = 0; i <= 1; i++) {
            double v = Y[i];
            // 10e7 equals 1e8, so each coefficient is rounded to 8 decimal places; the example
            // above yields "0.0|0.01|".
            coefficients = coefficients + (Double.isInfinite(v) ? 0.0 : Math.round(v * 10e7) / 10e7) + '|';
        }
        Log.i("str", coefficients);
        return coefficients;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh instance with the same samples and the given continuation.
        return (Continuation<Unit>) (Continuation) new PolyFitCoroutine(this.first, this.second, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the fresh instance at once with Unit as the resumed result.
        return ((PolyFitCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
