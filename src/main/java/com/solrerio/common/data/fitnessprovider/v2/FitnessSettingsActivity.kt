/*
 * Shows a fitness settings screen with two rows: one to connect to or sign out of Google Fit, and
 * one showing the daily step goal. onCreate loads the layout, caches the localized steps word and
 * fills both rows through updateViews. It then attaches a SettingsClickListener to each row, or on
 * China edition devices hides the connect row and centers the goal row instead. onResume,
 * onSignedOut and a result for request code 1 refresh the text, so the screen follows changes made
 * elsewhere.
 */
package com.solrerio.common.data.fitnessprovider.v2

import android.support.v4.app.FragmentActivity
import android.content.Intent
import android.os.Bundle
import android.support.wear.widget.BoxInsetLayout
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.watchface.DeviceUtils
import com.solrerio.wearables.sk.R
import app.resources.StringResources
import app.fitness.subscription.FitnessHelper
import app.device.BrandDetector
import com.solrerio.common.ui.activity.FitnessGoalActivity

class FitnessSettingsActivity: FragmentActivity() {

    /**
     * Set from isSignedIn in updateViews and read only there, to choose the connect row's text.
     */
    private var connected: Boolean = false

    /**
     * Filled in onCreate before the first updateViews call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stepString: String
    private val fitnessHelper = FitnessHelper.getInstance()

    fun updateViews() {
        val brandDetector = BrandDetector.getInstance()
        // China edition builds skip the sign-in check, because onCreate hides their connect row.
        if (!brandDetector.isChinaEdition(this)) {
            this.connected = this.fitnessHelper.isSignedIn(this)
            val tv = this.findViewById<TextView>(R.id.tvConnectGoogleFit)!!
            tv.text = this.getString(if (this.connected) StringResources.sign_out else StringResources.connect_with_google_fit)
        }

        val formatter = DeviceUtils.getNumberFormat()
        // The text is the goal number as formatted by DeviceUtils, one space, then the steps word;
        // a goal of 8000 shows as that formatter's 8000 followed by the word.
        val text = formatter.format(FitnessGoalActivity.getStepGoal(this)) + ' ' + this.stepString
        val tv = this.findViewById<TextView>(R.id.tvStepsGoal)!!
        tv.text = text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 refreshes only the goal row, whatever the result code, so a cancelled
        // edit just rewrites the stored goal.
        if (requestCode.toInt() == 1) {
            val formatter = DeviceUtils.getNumberFormat()
            val text = formatter.format(FitnessGoalActivity.getStepGoal(this)) + ' ' + this.stepString
            val tv = findViewById<TextView>(R.id.tvStepsGoal)!!;
            tv.text = text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_google_fit_settings)

        // Must come before updateViews, which appends this string.
        this.stepString = this.getString(StringResources.steps)

        updateViews()

        val brandDetector = BrandDetector.getInstance()
        if (brandDetector.isChinaEdition(this)) {
            val tvConnectGoogleFit = this.findViewById<TextView>(R.id.tvConnectGoogleFit)!!
            tvConnectGoogleFit.setVisibility(View.GONE)

            val tvStepsGoal = this.findViewById<TextView>(R.id.tvStepsGoal)!!
            // The cast assumes the row's parent is a BoxInsetLayout; with the connect row gone,
            // the goal row is centered on its own.
            val layoutParams = tvStepsGoal.layoutParams as BoxInsetLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
        }
        else {
            val tvConnectGoogleFit = this.findViewById<TextView>(R.id.tvConnectGoogleFit)!!
            // Listener code 0 is used for the connect row and code 1 for the goal row below.
            tvConnectGoogleFit.setOnClickListener(SettingsClickListener(0, this))
        }

        val tvStepsGoal = this.findViewById<TextView>(R.id.tvStepsGoal)!!
        tvStepsGoal.setOnClickListener(SettingsClickListener(1, this))
    }

    override fun onResume() {
        super.onResume()
        // On first start this runs right after the call in onCreate, and it runs again on return
        // from any other screen.
        this.updateViews()
    }

    /**
     * Called by the sign-out dialog once the account is signed out, so the connect row shows the
     * connect text again.
     */
    fun onSignedOut() {
        // Outside the China edition, updateViews re-reads isSignedIn and overwrites this value.
        this.connected = false
        this.updateViews()
    }
}
