/*
 * Picks the first screen: this fragment shows nothing and, once its view exists, watches the
 * authentication state of the activity-scoped LoginViewModel. It moves to the order list on
 * AUTHENTICATED and to login on UNAUTHENTICATED.
 */
package de.belsara.cargo.externorderlib.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import de.belsara.cargo.externorderlib.R
import de.belsara.cargo.externorderlib.viewmodel.LoginViewModel

class StartFragment : Fragment() {

    private val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // An empty View is enough because the fragment only decides where to navigate.
        return View(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navController = findNavController()
        // Tied to viewLifecycleOwner, so no navigation runs after the view is destroyed; any other
        // state value waits for the next change.
        viewModel.authenticationState.observe(viewLifecycleOwner, { authenticationState ->
            when (authenticationState) {
                LoginViewModel.AuthenticationState.AUTHENTICATED -> {
                    navController.navigate(R.id.action_startFragment_to_orderListFragment)
                }
                LoginViewModel.AuthenticationState.UNAUTHENTICATED -> {
                    navController.navigate(R.id.action_startFragment_to_loginFragment)
                }
                else -> {}
            }
        })
    }
}
