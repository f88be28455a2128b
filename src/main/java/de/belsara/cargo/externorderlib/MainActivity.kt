/*
 * Hosts the app's navigation graph and toolbar, and drives login-dependent behaviour from
 * LoginViewModel's authentication state. When the state becomes unauthenticated or invalid, local
 * tables and the order view model are cleared on a background coroutine. When it becomes
 * authenticated, the order list is refreshed. The logout menu item's visibility follows the same
 * state. Logging out clears the stored credentials, then sets the state to UNAUTHENTICATED, which
 * routes through that same observer for cleanup. Missing camera, storage and location permissions
 * are requested together on start.
 */
package de.belsara.cargo.externorderlib

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel
import de.belsara.cargo.externorderlib.viewmodel.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Holds the last authentication result so a menu created after the observer has fired can
     * still get the right logout visibility.
     */
    private var loggedIn: Boolean = false
    /**
     * Stays null until onCreateOptionsMenu runs, so the observer uses a safe call and the menu
     * applies loggedIn itself when it is created.
     */
    private var logoutMenuItem: MenuItem? = null

    private val loginViewModel: LoginViewModel by viewModels()
    private val orderViewModel: OrderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the inflated views use this theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))

        val navController = this.findNavController(R.id.nav_host_fragment)

        // Neither of these destinations shows an Up arrow in the action bar.
        val topLevelDestinations = setOf(R.id.loginFragment, R.id.orderListFragment)

        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                // Returning false means nothing else handles Up once the nav controller cannot go
                // back.
                false
            }.build()

        // Set up ActionBar
        NavigationUI.setupActionBarWithNavController(
            this,
            navController,
            appBarConfiguration
        )

        loginViewModel.authenticationState.observe(this) {
            when (it) {
                LoginViewModel.AuthenticationState.UNAUTHENTICATED,
                LoginViewModel.AuthenticationState.INVALID_AUTHENTICATION -> {
                    loggedIn = false
                    // clear user data
                    lifecycleScope.launch(Dispatchers.IO) {
                        (application as ExternAppBase).database.clearAllTables()
                        orderViewModel.clear()
                    }
                }
                // Every successful authentication reloads orders with a null argument.
                LoginViewModel.AuthenticationState.AUTHENTICATED -> {
                    loggedIn = true
                    orderViewModel.refreshOrderList(null)
                }
                else -> {
                }
            }
            // Runs for every state, including ones not matched above, so the menu always reflects
            // loggedIn.
            logoutMenuItem?.isVisible = loggedIn
        }

        checkAndRequestPermissions()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = this.findNavController(R.id.nav_host_fragment)
        // Falls back to the default handling when the nav controller has no destination to pop.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_main, menu)

        logoutMenuItem = menu.findItem(R.id.logout)
        logoutMenuItem?.isVisible = loggedIn
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                // The app notification settings screen is only opened from API 26 upward; on older
                // devices the tap is still consumed but does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
                    startActivity(intent)
                }
                true
            }
            R.id.logout -> {
                logout()
                true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Only permissions not yet granted go into one combined request, and no dialog is shown when
     * all are granted.
     */
    private fun checkAndRequestPermissions() {
        // request all missing permissions at the same time at app start
        val permissionCameraCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val permissionStorageCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionLocationCoarseCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        val permissionLocationFineCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val listPermissionsNeeded = ArrayList<String>()
        if (permissionCameraCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (permissionStorageCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (permissionLocationCoarseCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        if (permissionLocationFineCheck != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
        }
    }

    private fun logout() {
        // Network and storage work runs on the IO dispatcher. The server token is removed before
        // the local credentials are wiped and persisted.
        lifecycleScope.launch(Dispatchers.IO) {
            val app = application as ExternAppBase
            val state = app.appState
            // The device's ANDROID_ID is the key passed to the API for removing the token.
            val androidId: String =
                Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
            app.api.removeTokenForUser(androidId)
            state.password = ""
            state.user = ""
            state.loggedIn = false
            app.persistState()
            app.user = null
            // LiveData.value must be set on the main thread. Setting UNAUTHENTICATED triggers the
            // observer in onCreate, which clears local data and hides the logout item.
            lifecycleScope.launch(Dispatchers.Main) {
                loginViewModel.authenticationState.value =
                    LoginViewModel.AuthenticationState.UNAUTHENTICATED
            }
        }
    }

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Request code passed with the combined permission request.
         */
        private const val REQUEST_ID_MULTIPLE_PERMISSIONS = 17
    }
}
