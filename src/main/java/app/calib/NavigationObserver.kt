/*
 * Routes navigation requests from a LiveData value to the activity's NavController and keeps the
 * app bar and title in step with the chosen destination. Five destinations are guarded so that an
 * unchanged destination causes no navigation and no title update. Those destinations also expand
 * or collapse the app bar and post their title through titleLiveData. The connection destination
 * is handled differently: it always navigates, turns off the controller's back handling and pins
 * the toolbar collapsed. MainFragment's branch is the one that restores the collapsing scroll
 * flags.
 */
package app.calib

import androidx.lifecycle.Observer
import com.raldalia.ultratower.R
import com.raldalia.ultratower.main.MainActivity
import com.google.android.material.appbar.AppBarLayout

/**
 * With kind 0, t is a destination id to navigate to. Any other kind maps a Boolean to
 * bleIconStateLiveData, with true giving 2 and false giving 0.
 */
internal class NavigationObserver(private val kind: Int, private val activity: MainActivity): Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // Requests that arrive before the nav controller is set are ignored
                val navReady = try {
                    // Reading the lateinit property by itself is enough to throw when it is
                    // unassigned, so this serves as a readiness probe.
                    activity.navController
                    true
                } catch (e: UninitializedPropertyAccessException) {
                    false
                }
                if (navReady) {
                    // An id that matches no branch is ignored, and a null t throws at the cast.
                    when (t as Int) {
                        R.id.MainFragment -> {
                            // With MainFragment already current, a repeated request does nothing,
                            // so the back stack gets no duplicate entry and the title is not
                            // reset.
                            if (!(activity.navController.currentDestination != null && activity.navController.currentDestination!!.id == R.id.MainFragment)) {
                                activity.navController.navigate(R.id.MainFragment)
                                // The main destination expands the app bar with animation, while
                                // the sensor destinations below collapse it.
                                activity.binding.appBarLayout.setExpanded(true, true)

                                val layoutParams = activity.binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
                                // These flags undo the ENTER_ALWAYS_COLLAPSED mode that the
                                // connection branch sets, restoring scroll, snap and
                                // exit-until-collapsed behaviour.
                                layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                                // The params object is assigned back to the view so the changed
                                // flags take effect.
                                activity.binding.collapsingToolbar.layoutParams = layoutParams

                                // The title changes through titleLiveData rather than by setting
                                // the toolbar directly.
                                activity.viewModel.titleLiveData.value = "Welcome"
                            }
                        }
                        R.id.mistFragment -> {
                            if (!(activity.navController.currentDestination != null && activity.navController.currentDestination!!.id == R.id.mistFragment)) {
                                activity.navController.navigate(R.id.mistFragment)

                                activity.binding.appBarLayout.setExpanded(false, true)
                                // The title comes from string resources and is posted to
                                // titleLiveData rather than set on the toolbar.
                                activity.viewModel.titleLiveData.value = activity.getString(R.string.frag_mist_toolbar_title)
                            }
                        }
                        R.id.tempFragment -> {
                            if (!(activity.navController.currentDestination != null && activity.navController.currentDestination!!.id == R.id.tempFragment)) {
                                activity.navController.navigate(R.id.tempFragment)

                                activity.binding.appBarLayout.setExpanded(false, true)
                                activity.viewModel.titleLiveData.value = activity.getString(R.string.frag_temp_title)
                            }
                        }
                        R.id.pHFragment -> {
                            if (!(activity.navController.currentDestination != null && activity.navController.currentDestination!!.id == R.id.pHFragment)) {
                                activity.navController.navigate(R.id.pHFragment)

                                activity.binding.appBarLayout.setExpanded(false, true)
                                activity.viewModel.titleLiveData.value = activity.getString(R.string.frag_ph_title)
                            }
                        }
                        R.id.ECFragment -> {
                            if (!(activity.navController.currentDestination != null && activity.navController.currentDestination!!.id == R.id.ECFragment)) {
                                activity.navController.navigate(R.id.ECFragment)

                                activity.binding.appBarLayout.setExpanded(false, true)
                                activity.viewModel.titleLiveData.value = activity.getString(R.string.frag_ec_title)
                            }
                        }
                        R.id.connectionFragment -> {
                            // There is no current-destination check here, so repeated requests
                            // navigate to the connection destination again.
                            activity.navController.navigate(R.id.connectionFragment)
                            // This stops the NavController from handling system back presses while
                            // this destination is shown.
                            activity.navController.enableOnBackPressed(false)

                            val layoutParams = activity.binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
                            // Every earlier flag is replaced by this single flag, and only the
                            // MainFragment branch sets them back.
                            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
                            activity.binding.collapsingToolbar.layoutParams = layoutParams
                        }
                    }
                }
            }
            else -> {
                // A null t throws at this cast.
                if (!(t as Boolean)) {
                    activity.viewModel.bleIconStateLiveData.value = 0
                }
                else {
                    activity.viewModel.bleIconStateLiveData.value = 2
                }
            }
        }
    }
}
