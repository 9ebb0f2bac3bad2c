/*
 * Reads a dossier number from the launching intent and installs the navigation graph built by
 * QualariaGraph.create as this activity's graph, passing that number as the "dossierNumber" start
 * argument. The graph is set again on every onCreate, including recreation.
 */
package com.beltetro.android.view.qualaria_details.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.beltetro.android.R
import app.qualaria.navigation.QualariaGraph

class QualariaDetailsActivity : AppCompatActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qualaria_details)

        // A missing "DOSSIER_NUMBER" extra becomes an empty string, so the start argument is never
        // null.
        intent.getStringExtra("DOSSIER_NUMBER").orEmpty().let { dossierNumber ->
            val host = (supportFragmentManager.findFragmentById(R.id.host_fragment_container_view) as NavHostFragment)
            navController = host.navController
            navController.setGraph(
                QualariaGraph.create(navController),
                bundleOf("dossierNumber" to dossierNumber)
            )
        }
    }

    companion object

}
