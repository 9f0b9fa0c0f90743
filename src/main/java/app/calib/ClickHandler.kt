/*
 * Handles clicks for several screens through one listener whose integer action picks the branch
 * and whose target is cast to the object that branch works on. Actions 0 and 3 start EC or pH
 * calibration after checking the view model's readiness. If the view model is not ready, they show
 * its pending messageResId once and then clear it. Action 1 navigates back, action 2 opens a
 * temperature offset picker dialog, action 4 clears a text field, and any other value toggles
 * password masking.
 */
package app.calib

import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.raldalia.ultratower.R
import com.raldalia.ultratower.main.ECFragment
import com.raldalia.ultratower.main.SecondFragment
import com.raldalia.ultratower.main.TempFragment
import com.raldalia.ultratower.main.pHFragment
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import textfield.EditTextHolder
import textfield.PasswordToggleHolder

/**
 * The target must match the type the chosen branch casts to; a mismatch throws ClassCastException
 * on the first click.
 */
class ClickHandler(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val ecFragment = target as ECFragment
                // When not ready, a pending message is shown and then cleared, so a later click
                // with no new message does nothing visible.
                if (ecFragment.viewModel.isReadyForOperation()) {
                    // calibrationList.value must be non-null here, or the !! throws; for example,
                    // one stored point gives length 1 and only the snackbar.
                    val length = (ecFragment.viewModel.calibrationList.value!!).size
                    // At least two calibration points are needed.
                    if (length < 2) {
                        Snackbar.make(
                            view, ecFragment.getString(R.string.frag_ec_snack_more_value), Snackbar.LENGTH_SHORT).show()
                    } else if ((ecFragment.viewModel.towerRecord!!).ecTowerIsCalib) {
                        val builder = AlertDialog.Builder(view.context)
                        builder.setTitle(R.string.frag_ph_title_calib)
                        val message = ecFragment.getString(R.string.frag_ph_tower_iscalib_alert_desrc)
                        builder.setMessage(message)
                        builder.setNegativeButton(ecFragment.getString(android.R.string.cancel), null)
                        builder.setPositiveButton(
                            ecFragment.getString(android.R.string.ok), DialogClickListener(ecFragment, view, 0))
                        builder.show()
                    } else {
                        // With no prior calibration, the coroutine starts at once on the
                        // fragment's own scope, skipping the dialog.
                        ecFragment.scope.launch { ecCalibrateCoroutine(ecFragment) }
                    }
                } else if (ecFragment.viewModel.messageResId != null) {
                    val messageId = ecFragment.viewModel.messageResId!!
                    Snackbar.make(view, ecFragment.getString(messageId), Snackbar.LENGTH_SHORT).show()
                    ecFragment.viewModel.messageResId = null
                }
            }
            1 -> {
                val secondFragment = target as SecondFragment
                NavHostFragment.findNavController(secondFragment).navigate(R.id.action_SecondFragment_to_FirstFragment)
            }
            2 -> {
                val tempFragment = target as TempFragment
                // The theme wrapper gives this picker NumberPickerTheme without changing the
                // activity's theme.
                val numberPicker = NumberPicker(ContextThemeWrapper(tempFragment.requireActivity(), R.style.NumberPickerTheme))
                numberPicker.minValue = 0
                numberPicker.maxValue = 80
                // NumberPicker takes no negative values: 0..80 is shown as -40..40, starting at 0.
                numberPicker.displayedValues = Array(81) { (it - 40).toString() }
                numberPicker.value = 40
                numberPicker.isClickable = false
                // The picker's inner text field cannot take focus or be typed into.
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS)
                // Scrolling stops at -40 and 40 instead of wrapping from 40 back round to -40.
                numberPicker.wrapSelectorWheel = false
                // NumberPicker.setTextColor exists only from API 29; older devices keep the themed
                // colour.
                if (Build.VERSION.SDK_INT >= 29) {
                    val color = ContextCompat.getColor(view.context, R.color.md_theme_light_primary)
                    numberPicker.setTextColor(color)
                }
                val builder = AlertDialog.Builder(view.context)
                builder.setTitle(R.string.alert_temp_offset_title)
                builder.setView(numberPicker)
                val cancelText = tempFragment.getString(android.R.string.cancel)
                builder.setNegativeButton(cancelText, null)
                builder.setPositiveButton(tempFragment.getString(android.R.string.ok),
                    FragmentActionListener(0, tempFragment, numberPicker))
                builder.show()
            }
            3 -> {
                val pHFragment = target as pHFragment
                if (pHFragment.viewModel.isReadyForOperation()) {
                    if (!pHFragment.viewModel.phCalibrating) {
                        // A pHCalib9 of -1 sends the user through a confirmation dialog first; any
                        // other value starts calibration directly.
                        if ((pHFragment.viewModel.towerRecord!!).pHCalib9 != -1) {
                            // phCalibrating is set before the step starts, so a second click reaches
                            // the snackbar branch below instead of starting again.
                            pHFragment.viewModel.phCalibrating = true
                            // Clears any timeout left from an earlier run so this run starts with
                            // the flag unset.
                            pHFragment.viewModel.phCalibTimedOut = false
                            pHFragment.startCalibration(false)
                        } else {
                            val builder = AlertDialog.Builder(view.context)
                            builder.setTitle(R.string.frag_ph_title_calib)
                            val message = pHFragment.getString(R.string.frag_ph_calib_alert_desrc)
                            builder.setMessage(message)
                            val cancelText = pHFragment.getString(android.R.string.cancel)
                            builder.setNegativeButton(cancelText, null)
                            val okText = pHFragment.getString(android.R.string.ok)
                            // OK passes control to TempOffsetConfirmListener with code 1; Cancel
                            // closes the dialog with no change.
                            builder.setPositiveButton(okText, TempOffsetConfirmListener(pHFragment, view, 1))
                            builder.show()
                        }
                    } else {
                        // Reached while phCalibrating is still true, so a second start is refused.
                        Snackbar.make(view, pHFragment.getString(R.string.frag_ph_iscalib), Snackbar.LENGTH_SHORT).show()
                    }
                } else if (pHFragment.viewModel.messageResId != null) {
                    val messageId = pHFragment.viewModel.messageResId!!
                    Snackbar.make(view, pHFragment.getString(messageId), Snackbar.LENGTH_SHORT).show()
                    pHFragment.viewModel.messageResId = null
                }
            }
            4 -> {
                val editTextHolder = target as EditTextHolder
                val editText = editTextHolder.editText
                if (editText != null) {
                    val text = editText.text
                    // Clears the existing Editable in place, then refresh lets the holder update
                    // to match the empty field.
                    text?.clear()
                    editTextHolder.refresh()
                }
            }
            else -> {
                val passwordToggleHolder = target as PasswordToggleHolder
                val passwordField = passwordToggleHolder.passwordField
                if (passwordField != null) {
                    // The cursor end is taken before the switch and put back afterwards, so
                    // toggling does not move the caret; -1 means no selection and is skipped.
                    val selectionEnd = passwordField.selectionEnd
                    val isPassword = passwordToggleHolder.passwordField?.transformationMethod is PasswordTransformationMethod
                    val toggledField = passwordToggleHolder.passwordField!!
                    // Plain text becomes masked and masked text becomes plain, since a null
                    // transformation shows the characters as typed.
                    if (!isPassword) {
                        toggledField.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    } else {
                        toggledField.setTransformationMethod(null)
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleHolder.passwordField!!.setSelection(selectionEnd)
                    }
                    // Refresh runs after the switch so the holder reflects the new masking state.
                    passwordToggleHolder.refresh()
                }
            }
        }
    }
}
