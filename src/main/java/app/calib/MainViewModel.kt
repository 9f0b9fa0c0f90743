/*
 * Holds the tower connection's UI state as LiveData and runs string operations for the tower one
 * at a time. enqueueOperation appends to a concurrent queue and calls doNextOperation when nothing
 * is pending. doNextOperation publishes the head in currentOperation and arms a main-looper timer
 * that republishes it every three seconds while it stays non-null. currentOperation has to be set
 * back to null before the next operation can start. Database writes and JSON serialization of
 * calibration samples run on the IO dispatcher, and the Factory builds the view model around a
 * lazily created shared database.
 */
package app.calib

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.tower.Sample
import app.tower.TowerRepository
import app.tower.UltraTower
import com.raldalia.ultratower.R
import com.raldalia.ultratower.database.UltratowerDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainViewModel(
    val database: TowerRepository
) : ViewModel() {

    /**
     * Suspends the caller until the repository update finishes on the IO dispatcher, so a
     * main-thread caller is not blocked.
     */
    suspend fun updateDatabase(tower: UltraTower) {
        withContext(Dispatchers.IO) {
            database.updateTower(tower)
        }
    }

    /**
     * The TypeToken keeps the ArrayList<Sample> generic type for Gson; an empty list serializes to
     * an empty JSON array.
     */
    suspend fun getArrayCalibECToString(arrayToSave: ArrayList<Sample>): String =
        withContext(Dispatchers.IO) {
            val listType = object : TypeToken<ArrayList<Sample>>() {}.type
            Gson().toJson(arrayToSave, listType)
        }

    companion object {
        @JvmField
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val context = this[APPLICATION_KEY] as Context
                // Lazily creates the shared database instance.
                val towerDatabase = UltratowerDatabase.instance ?: synchronized(UltratowerDatabase::class.java) {
                    // Checked again inside the lock, so two threads that both saw null build the
                    // database only once.
                    UltratowerDatabase.instance
                        ?: UltratowerDatabase.DatabaseBuilder.build(context).also { UltratowerDatabase.instance = it }
                }
                // The DAO from the shared database is passed in as the view model's
                // TowerRepository.
                MainViewModel(towerDatabase.getDao())
            }
        }

        /**
         * Delay in milliseconds after which [timeoutRunnable] publishes the current operation again.
         */
        private const val NEXT_OPERATION_DELAY_MILLIS = 3000L
    }

    val scope = CoroutineScope(Dispatchers.Main + Job())

    @JvmField
    var towerRecord: UltraTower? = null

    @JvmField
    var messageResId: Int? = null

    @JvmField
    var connectionState: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField
    var phCalibrating = false
    @JvmField
    var phCalibTimedOut = false

    @JvmField
    var ecMeasureTimedOut = false

    @JvmField
    var ecMeasuring = false

    @JvmField
    val scanningLiveData = MutableLiveData<Boolean>()

    @JvmField
    val titleLiveData = MutableLiveData<String>()

    @JvmField
    val destinationLiveData = MutableLiveData<Int>()

    @JvmField
    val misterStateLiveData = MutableLiveData<Int>()

    @JvmField
    val ambientTempLiveData = MutableLiveData<String>()

    @JvmField
    val rootTempLiveData = MutableLiveData<String>()

    @JvmField
    val tankTempLiveData = MutableLiveData<String>()

    @JvmField
    val phLiveData = MutableLiveData<String>()

    @JvmField
    val firstUseResultLiveData = MutableLiveData<Int>()

    private var handler: Handler? = null

    @JvmField
    val ecLiveData = MutableLiveData<String>()

    @JvmField
    val phRawLiveData = MutableLiveData<Int>()

    @JvmField
    val ecRawLiveData = MutableLiveData<Int>()

    @JvmField
    val towers = database.observeTowers()

    @JvmField
    val bleIconStateLiveData = MutableLiveData<Int>()

    @JvmField
    val calibrationList = MutableLiveData<ArrayList<Sample>>()

    @JvmField
    var ecTypedValue = ""
    @JvmField
    var ecCalibration = ""
    @JvmField
    var lastResponse = ""

    /**
     * Seeds the LiveData so reads such as connectionState.value!! in isReadyForOperation do not
     * meet null before the first connection update.
     */
    init {
        scanningLiveData.value = false
        connectionState.value = false
        firstUseResultLiveData.value = -3
        titleLiveData.value = ""
        phLiveData.value = "--"
        calibrationList.value = ArrayList()
        bleIconStateLiveData.value = 0
    }


    /**
     * Runs when the timeout period has elapsed and sets the current operation again, so that its
     * observers are notified once more.
     */
    private val timeoutRunnable = Runnable {
        // Assigning the same value again still dispatches it to active observers, so the pending
        // operation is delivered once more.
        currentOperation.value = currentOperation.value
        rearmTimeout()
    }

    // While the tower has not acknowledged the operation, it is sent again every period until it has.
    private fun rearmTimeout() {
        // Posts nothing once currentOperation is null, so the retry loop ends by itself after the
        // pending operation is cleared; handler stays null until the first doNextOperation.
        currentOperation.value?.let { handler?.postDelayed(timeoutRunnable, NEXT_OPERATION_DELAY_MILLIS) }
    }

    //------------- queue routing ---------------//

    /**
     * Operations are queued and handled one at a time in FIFO order; [currentOperation] holds
     * the one in progress.
     */
    private var lastValue = ""
    /**
     * Holds only waiting operations; the one in progress has already been polled out and lives in
     * currentOperation.
     */
    private val operationQueue = ConcurrentLinkedQueue<String>()
    @JvmField
    val currentOperation = MutableLiveData<String>()
    @JvmField
    var thingSpeakPassword = ""

    /**
     * Takes the next operation from [operationQueue], publishes it in [currentOperation] and
     * restarts the timeout. Does nothing while an operation is still pending.
     */
    @Synchronized
    fun doNextOperation() {
        Log.e("ConnectionManager", "NEXT.")
        // A non-null value means the previous operation is still outstanding, so the queue only
        // advances after it is set back to null.
        if(currentOperation.value != null) {
            Log.e("ConnectionManager", "doNextOperation() called when an operation is pending! Aborting.")
            return
        }

        val nextOperation = operationQueue.poll()
        if (nextOperation == null) {
            Log.e("ConnectionManager","Operation queue empty, returning")
            return
        }

        // LiveData.setValue must run on the main thread, so this method and enqueueOperation have
        // to be called from it.
        currentOperation.value = nextOperation
        // Cancels the previous operation's timer so it cannot republish the new operation off
        // schedule.
        handler?.let {
            it.removeCallbacks(timeoutRunnable)
            handler = null
        }
        // The first republish comes 3000 ms after publishing; each timeout then re-posts itself
        // through rearmTimeout.
        handler = Handler(Looper.getMainLooper()).also {
            it.postDelayed(timeoutRunnable,
                NEXT_OPERATION_DELAY_MILLIS)
        }
    }

    /**
     * Adds [string] to the operation queue and starts it when no operation is pending.
     */
    @Synchronized
    public fun enqueueOperation(string: String) {
        Log.e("ConnectionManager", "ENQUEUE.")
        operationQueue += string
        for(i in operationQueue) {
            Log.e("ConnectionManager Enqueue", i)
        }
        // While an operation is pending, the new string just waits in the queue until
        // doNextOperation is called again after the current one is cleared.
        if (currentOperation.value == null) {
            doNextOperation()
        }
    }

    /**
     * Returns whether a new operation may be queued; otherwise stores the reason in [messageResId].
     */
    fun isReadyForOperation(): Boolean {
        // The !! throws if connectionState holds null. Example: connected with 7 queued returns
        // true and the next enqueue makes 8; with 8 queued it returns false and sets the
        // too-many-operations message.
        return if (connectionState.value!!) {
            if (operationQueue.size <= 7) true
            else { messageResId = R.string.ble_too_many_operations; false }
        } else { messageResId = R.string.ble_not_connected; false }
    }

    override fun onCleared() {
        // Stops the retry timer so nothing is republished after the view model is cleared.
        handler?.let {
            it.removeCallbacks(timeoutRunnable)
            handler = null
        }
    }
}
