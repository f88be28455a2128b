/*
 * Finds the AppCompatActivity behind a context and exposes its support fragment manager; the
 * receiver view is never used, only the passed context.
 */
package de.belsara.cargo.externorderlib.extensions

import android.content.Context
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager

fun <T : View> T.getActivity(context: Context): AppCompatActivity? {
    // Only appcompat ContextThemeWrapper layers are unwrapped, recursively through baseContext;
    // any other context yields null.
    return when (context) {
        is AppCompatActivity -> context
        is ContextThemeWrapper -> getActivity(context.baseContext)
        else -> null
    }
}

fun <T : View> T.getFragmentManager(context: Context): FragmentManager? {
    return this.getActivity(context)?.supportFragmentManager
}
