/*
 * Login screen that builds the full user name from the typed name plus the configured company
 * suffix and asks the activity-scoped LoginViewModel to authenticate it with the password.
 * Failures come back through an error callback and appear as toasts. Success is seen by observing
 * authenticationState, which then saves or clears the stored credentials and navigates to the
 * order list. Stored credentials are loaded into the form when the view is built, and the login
 * button is disabled while a field is empty or a request is running.
 */
package de.belsara.cargo.externorderlib.ui.login

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout

import de.belsara.androidlib.BackendException
import de.belsara.cargo.externorderlib.ExternAppBase
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel

class LoginFragment : Fragment() {
    companion object {
        /**
         * Name of the private preferences file that holds the saved USER, PASSWORD and SAVECREDS
         * entries.
         */
        const val LOGIN_FRAGMENT_PREFERENCES = "login_fragment_preferences"
        const val REQUEST_ID_MULTIPLE_PERMISSIONS = 17

        const val TAG = "LoginFragment"
    }

    lateinit var usernameLayout: TextInputLayout
    lateinit var usernameView: EditText
    lateinit var passwordView: EditText
    lateinit var loginButton: Button
    lateinit var versionView: TextView
    lateinit var saveLoginDataView: SwitchMaterial
    lateinit var loadingView: ProgressBar
    /**
     * Read from R.string.company_suffix in onCreate, before onCreateView or userName use it; a
     * blank value means usernames are sent as typed.
     */
    private lateinit var companySuffix: String

    /**
     * Scoped to the hosting activity, so the same view model instance outlives this fragment's
     * view and is shared with other fragments of that activity.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    // Gets the full username - including the companySuffix
    private val userName
        get() = if (companySuffix.isBlank()) usernameView.text.toString() else "" + usernameView.text + "@" + companySuffix

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        companySuffix = resources.getString(R.string.company_suffix)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        usernameLayout = view.findViewById(R.id.nameInputContainer)
        // The suffix is only displayed next to the field and is never part of the typed text;
        // userName appends it, so typing user1 with suffix example sends user1@example.
        if (!companySuffix.isBlank()) {
            usernameLayout.suffixText = "@$companySuffix"
        }
        usernameView = view.findViewById(R.id.username)
        passwordView = view.findViewById(R.id.password)
        loginButton = view.findViewById(R.id.login)
        saveLoginDataView = view.findViewById(R.id.save_logindata)
        versionView = view.findViewById(R.id.tv_version)
        // Requires the application class to extend ExternAppBase.
        val base = context?.applicationContext as ExternAppBase
        versionView.text = base.getVersionName()
        loadingView = view.findViewById(R.id.loading)

        loginButton.setOnClickListener { tryLogin() }
        // Runs before the button state is computed so prefilled credentials enable it, and before
        // the text watchers are attached.
        loadLoginData()

        // Prüfe ob die Felder gefüllte Daten enthalten und deaktiviere den Login Button,
        // wenn nicht
        loginButton.isEnabled = formValid()

        val controller = findNavController()

        usernameView.addTextChangedListener(textWatcher)
        passwordView.addTextChangedListener(textWatcher)

        checkAndRequestPermissions()

        // Bound to the view lifecycle, so it stops with the view; credentials are saved before
        // navigating because saveLoginData reads the current field and switch values.
        viewModel.authenticationState.observe(viewLifecycleOwner) { state ->
            if (state === LoginViewModel.AuthenticationState.AUTHENTICATED) {
                saveLoginData()
                controller.navigate(R.id.action_loginFragment_to_orderListFragment)
            }
        }
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_login, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return true
        }
        // Every item except home is treated as a navigation id, so menu item ids must exist in the
        // navigation graph or navigate throws IllegalArgumentException.
        findNavController().navigate(item.itemId)
        return true
    }

    /**
     * Shared by both fields; it re-evaluates the button after each edit.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            loginButton.isEnabled = formValid()
        }
    }

    /**
     * Abfrage und SetZEn der Permissions
     */
    private fun checkAndRequestPermissions() {
        val activity = activity
        if (activity != null) {
            val network =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET)
            val listPermissionsNeeded = ArrayList<String>()

            if (network != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA)
            }

            // The request goes through the hosting activity, so any result is delivered to that
            // activity with REQUEST_ID_MULTIPLE_PERMISSIONS.
            if (listPermissionsNeeded.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    activity, listPermissionsNeeded.toTypedArray(),
                    REQUEST_ID_MULTIPLE_PERMISSIONS
                )
            }
        }
    }

    /**
     * Zeigt ein Ladebalken an
     *
     * @param loading true, wenn der Ladebalken angezeigt werden soll
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            loadingView.visibility = View.VISIBLE
            loginButton.isEnabled = false
        } else {
            // Re-enables the button unconditionally, even if a field has been emptied in the
            // meantime.
            loadingView.visibility = View.GONE
            loginButton.isEnabled = true
        }
    }

    /**
     * Versucht sich am System anzumelden
     */
    private fun tryLogin() {

        setLoading(true)

        // Only an error callback is passed; a successful login is handled by the
        // authenticationState observer set up in onCreateView.
        viewModel.authenticate(userName, passwordView.text.toString(),
            { e: BackendException ->
                val activity = activity
                // If the fragment is no longer attached, the error is dropped and the loading
                // state is left unchanged.
                if (activity != null) {
                    setLoading(false)
                    // The generic invalid-login text is used only for status 401 with an
                    // apiMessage longer than 500 characters; a 401 with a 40-character message
                    // shows that message itself.
                    if (e.apiMessage.length > 500 && e.status == 401) {
                        Toast.makeText(
                            activity,
                            R.string.invalid_login_data,
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(activity, e.apiMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
        )
    }

    /**
     * Prüft das Login Formular auf gefüllte Felder
     *
     * @return Ob das Formular gültig ist
     */
    private fun formValid(): Boolean {
        // Only checks for non-empty text, so whitespace counts as filled.
        return usernameView.text.toString().isNotEmpty() && passwordView.text.toString().isNotEmpty()
    }

    /**
     * Speichert die LoginDaten in den SharedPreferences
     */
    private fun saveLoginData() {

        val activity = activity
        if (activity != null) {
            val prefEdit = activity.application
                .getSharedPreferences(LOGIN_FRAGMENT_PREFERENCES, Context.MODE_PRIVATE).edit()

            // The username is stored as typed, without the company suffix, which userName adds
            // again on the next login.
            if (saveLoginDataView.isChecked) {
                prefEdit.putString("USER", usernameView.text.toString())
                prefEdit.putString("PASSWORD", passwordView.text.toString())
                prefEdit.putBoolean("SAVECREDS", saveLoginDataView.isChecked)
            } else {
                // Unchecking removes all saved entries, so the next load yields empty fields and
                // an unchecked switch.
                prefEdit.clear()
            }
            // apply writes to disk asynchronously, while the in-memory values are updated at once.
            prefEdit.apply()
        }
    }

    /**
     * Lädt die LoginDaten aus den SharedPreferences und befüllt die Felder damit,
     * sollte [saveLoginDataView] auf checked stehen
     */
    private fun loadLoginData() {
        val activity = activity
        if (activity != null) {
            val data = activity.application
                .getSharedPreferences(LOGIN_FRAGMENT_PREFERENCES, Context.MODE_PRIVATE)

            // Empty strings and false are the defaults when nothing was saved, which gives an
            // empty form.
            val username = data.getString("USER", "")
            val password = data.getString("PASSWORD", "")
            val saveLogin = data.getBoolean("SAVECREDS", false)

            usernameView.setText(username)
            passwordView.setText(password)
            saveLoginDataView.isChecked = saveLogin
        }
    }
}
