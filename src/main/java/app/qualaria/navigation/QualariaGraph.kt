/*
 * Builds the graph from the navigators of the given controller's provider: two fragment
 * destinations, one action between them, and a start destination. The graph is returned, and
 * nothing here sets it on the controller.
 */
package app.qualaria.navigation

import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import com.beltetro.android.R
import com.beltetro.android.view.qualaria_details.fragment.QualariaAnswerFragment
import com.beltetro.android.view.qualaria_details.fragment.QualariaDetailsFragment

/**
 * The qualaria navigation graph (qualaria_graph), built in code because the build's aapt has no
 * navigation resource type: the FAQ list (start) and the answer screen, joined by
 * action_qualariaDetailsFragment_to_qualariaAnswerFragment (see QualariaNavDirections).
 */
object QualariaGraph {

    fun create(navController: NavController): NavGraph {
        val provider = navController.navigatorProvider
        // Using the controller's own NavGraphNavigator lets that controller navigate the returned
        // graph.
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.id = R.id.qualaria_graph

        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        val details = fragmentNavigator.createDestination().apply {
            id = R.id.qualariaDetailsFragment
            // FragmentNavigator creates the fragment from this class name, so it must name a
            // Fragment subclass.
            className = QualariaDetailsFragment::class.java.name
        }
        // The action is attached to the list destination only, so it resolves only while that
        // screen is current.
        details.putAction(
            R.id.action_qualariaDetailsFragment_to_qualariaAnswerFragment,
            NavAction(R.id.qualariaAnswerFragment)
        )
        val answer = fragmentNavigator.createDestination().apply {
            id = R.id.qualariaAnswerFragment
            className = QualariaAnswerFragment::class.java.name
        }
        graph.addDestination(details)
        graph.addDestination(answer)
        // Until a start destination is set, the graph cannot be opened.
        graph.startDestination = R.id.qualariaDetailsFragment
        return graph
    }
}
