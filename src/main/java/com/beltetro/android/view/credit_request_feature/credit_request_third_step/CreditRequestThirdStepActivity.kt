/*
 * Runs the employment step. onCreate binds the five fields, prefills them from the stored client
 * info, then watches three of them to turn the Next button on or off. Next first writes the fields
 * back into the stored employment object and only then opens the fourth step, so that step sees
 * the new values. Going back from the toolbar, the back button or the system plays the closing
 * animation.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_third_step

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.client.ClientInfoStore
import com.beltetro.android.R
import com.beltetro.android.activity.BaseActivity
import com.beltetro.android.api.pojo.response.CurrentEmployment
import com.beltetro.android.api.pojo.response.Employer
import com.beltetro.android.api.pojo.response.Organization
import com.beltetro.android.view.credit_request_feature.credit_request_fourth_step.CreditRequestFourthStepActivity

/**
 * Third step of the credit application: employment. The answers are prefilled from and written back
 * to ClientInfoStore.clientInfo (clientData.employment); "Next" opens the fourth step once employer,
 * position and experience are filled in.
 */
class CreditRequestThirdStepActivity : BaseActivity() {

    private lateinit var organizationName: EditText
    private lateinit var position: EditText
    private lateinit var hiringDate: EditText
    private lateinit var experience: EditText
    private lateinit var previousWorkDuration: EditText
    private lateinit var nextButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_step_request)

        val toolbar = findViewById<Toolbar>(R.id.thirdStepToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.thirdStepTitleTextView).setText(R.string.credit_request_third_step_title)

        organizationName = findViewById(R.id.organizationNameEditText)
        position = findViewById(R.id.positionEditText)
        hiringDate = findViewById(R.id.hiringDateEditText)
        experience = findViewById(R.id.experienceEditText)
        previousWorkDuration = findViewById(R.id.previousWorkDurationEditText)
        nextButton = findViewById(R.id.thirdStepNextButton)

        // Runs before the watchers are attached, so prefilling triggers no update; the explicit
        // updateNextButton call below then sets the starting button state.
        prefill()

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        }
        // Only these three fields control the button; hiring date and previous work duration may
        // stay empty.
        listOf(organizationName, position, experience).forEach { it.addTextChangedListener(watcher) }
        updateNextButton()

        nextButton.setOnClickListener {
            // Saved before startActivity so the fourth step reads the updated employment.
            saveEmployment()
            startActivity(Intent(this, CreditRequestFourthStepActivity::class.java))
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)
        }
        findViewById<TextView>(R.id.thirdStepBackButton).setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        handleResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close)
    }

    private fun prefill() {
        // Without stored client info the fields stay empty and nothing is prefilled.
        val clientInfo = ClientInfoStore.clientInfo ?: return
        val employment = clientInfo.clientData.employment
        experience.setText(employment.experience)
        previousWorkDuration.setText(employment.durationOfWorkOnPreviousPlaceInYears)
        val current = employment.currentEmployment ?: return
        // The current-employment value takes priority and the employer copy is the fallback: with
        // position null here and "Engineer" on the employer, the field shows "Engineer".
        position.setText(current.position ?: current.employer?.position)
        hiringDate.setText(current.hiringDate ?: current.employer?.hiringDate)
        organizationName.setText(current.employer?.organization?.name)
    }

    private fun updateNextButton() {
        // isNotBlank treats whitespace as empty, so a field holding only spaces keeps the button
        // off.
        nextButton.isEnabled = organizationName.text.isNotBlank() &&
            position.text.isNotBlank() &&
            experience.text.isNotBlank()
    }

    private fun saveEmployment() {
        // With no stored client info nothing is saved, yet the click handler still opens the
        // fourth step.
        val clientInfo = ClientInfoStore.clientInfo ?: return
        val employment = clientInfo.clientData.employment
        // Stored as plain text, so an empty field becomes an empty string, not null.
        employment.experience = experience.text.toString()
        employment.durationOfWorkOnPreviousPlaceInYears = previousWorkDuration.text.toString()
        // Missing levels are created empty; existing ones are changed in place.
        val current = employment.currentEmployment ?: CurrentEmployment(null, null, null)
        val employer = current.employer ?: Employer(null, null, null, null)
        val organization = employer.organization ?: Organization(null, null, null, null)
        organization.name = organizationName.text.toString()
        employer.organization = organization
        // Position and hiring date go to both the employer and the current employment, so
        // whichever source prefill reads finds them.
        employer.position = position.text.toString()
        employer.hiringDate = hiringDate.text.toString()
        current.employer = employer
        current.position = position.text.toString()
        current.hiringDate = hiringDate.text.toString()
        // Needed when current was newly created; for an existing object it reassigns the same
        // instance.
        employment.currentEmployment = current
    }
}
