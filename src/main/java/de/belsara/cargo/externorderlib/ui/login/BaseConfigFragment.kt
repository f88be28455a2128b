/*
 * Preference screen for the backend server settings, stored in the preferences file named by
 * Api.SERVER_PREFERENCES_NAME and inflated from R.xml.settings_server. Clicking the reset entry
 * clears that file and then rebuilds the screen, so each preference shows its emptied value. The
 * rebuild creates new Preference objects, so click listeners are bound again each time.
 */
package de.belsara.cargo.externorderlib.ui.login

import android.content.Intent
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.backend.Api

/**
 * Preference settings for backend server settings.
 */
class BaseConfigFragment : PreferenceFragmentCompat() {
    companion object {
        private const val TAG = "BaseConfigFragment"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must come before inflation so the inflated preferences read and write the server file
        // instead of the default one.
        preferenceManager.sharedPreferencesName = Api.SERVER_PREFERENCES_NAME

        setPreferencesFromResource(R.xml.settings_server, rootKey)

        bindClickListerners()
    }

    /**
     * Delete values from all preferences
     */
    private fun resetSettings() {
        val preferences = preferenceManager.sharedPreferences
        val prefEdit = preferences.edit()
        // commit writes the cleared file synchronously, so the rebuilt preferences read empty
        // values.
        prefEdit.clear()
        prefEdit.commit()
        updateSummary()
        prefEdit.apply()
    }

    /**
     * Attach click listeneres to preferences.
     */
    private fun bindClickListerners() {
        findPreference<Preference>("reset_server_settings")?.setOnPreferenceClickListener {
            resetSettings()
            true
        }

        findPreference<Preference>("scan_server_settings")?.setOnPreferenceClickListener {
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reload all preference summaries from their storred values.
     */
    private fun updateSummary() {
        preferenceScreen.removeAll()
        addPreferencesFromResource(R.xml.settings_server)
        bindClickListerners()
    }
}
