/*
 * Runs a sign-in flow on the watch until the account has the fitness permissions and a usable
 * email. It then subscribes the fitness data types, requests a complication update and closes.
 * onCreate wires the connect and cancel rows to their listeners and gives the connect listener a
 * prepared no-internet toast. startSignIn launches one of two sign-in intents: request 1001 with
 * default options, or 1000 with the helper's fitness options. After each OK result,
 * onActivityResult calls startSignIn again, so the flow repeats until startSignIn finishes the
 * activity or a result is not OK.
 */
package com.solrerio.common.data.fitnessprovider.v2

import android.accounts.Account
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.wearable.activity.WearableActivity
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.solrerio.wearables.sk.R
import app.resources.StringResources
import app.fitness.subscription.CancelSignInClickListener
import app.fitness.subscription.FitnessHelper
import app.fitness.subscription.SignInClickListener
import com.google.android.gms.auth.api.signin.internal.SignInHelper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Status
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleSignInActivity : WearableActivity() {
    private val fitHelper = FitnessHelper.getInstance()
    /**
     * Written only on an OK 1001 result; it stays null if that result has no account or the read
     * fails.
     */
    private var signedInAccount: GoogleSignInAccount? = null

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, skips sign-in and only
        // hides the loading spinner.
        if (resultCode == -1) {
            if (requestCode == 1001) {
                // The sign-in result is carried by the returned data intent
                val auth = if (data != null) SignInHelper.a(data) else null
                val googleSignInAccountTask = if ((auth == null)
                ) Tasks.a<GoogleSignInAccount>(ApiExceptionUtil.a(Status.c_4))
                else {
                    val account = auth.b
                    if (auth.i().m() && account != null) Tasks.c(account) else Tasks.a<GoogleSignInAccount>(
                        ApiExceptionUtil.a(
                            auth.i()
                        )
                    )
                }
                // An ApiException caught here is only logged; signedInAccount keeps its previous
                // value and startSignIn below still runs.
                try {
                    this.signedInAccount = googleSignInAccountTask.a(
                        ApiException::class.java
                    ) as GoogleSignInAccount?
                } catch (e: ApiException) {
                    Log.e("GoogleSignInActivity", "Authentication failed : ${e.message}")
                }
            }
            // Runs after OK results for both request codes; after a 1000 result it rechecks
            // permissions, so once they are granted and a usable email is present, the
            // subscribe-and-finish branch is taken.
            this.startSignIn()
            return
        }
        val progressBar = this
            .findViewById<View>(R.id.progressBarLoading) as ProgressBar
        progressBar.setVisibility(View.GONE)
    }

    /**
     * Returns false when there is no active network; otherwise returns the connected flag of the
     * active network's info. The "connectivity" key is the connectivity service name.
     */
    fun isNetworkAvailable(): Boolean {
        val cm = this
            .getSystemService("connectivity") as ConnectivityManager
        if (cm.activeNetwork != null) {
            val networkInfo = cm.activeNetworkInfo
            return networkInfo!!.isConnected
        }
        return false
    }

    /**
     * Public entry to the private startSignIn, for callers outside this class.
     */
    fun launchSignIn() {
        startSignIn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_google_sign_in)
        // Built once here with the no-internet text and centered; this class never shows it and
        // only passes it to the connect row's listener.
        val toast = Toast.makeText(
            this, this.getString(
                StringResources.no_internet
            ), Toast.LENGTH_SHORT
        )
        toast.setGravity(Gravity.CENTER, 0, 0)
        (findViewById<View>(R.id.tvConnect) as TextView)
            .setOnClickListener(
                SignInClickListener(
                    this,
                    toast
                )
            )
        (findViewById<View>(R.id.tvCancel) as TextView)
            .setOnClickListener(
                CancelSignInClickListener(
                    this
                )
            )
        (findViewById<View>(R.id.sv) as ScrollView).requestFocus()
    }

    /**
     * Each call ends in one of three ways: finish when permissions are held and the email is real,
     * the default sign-in (1001) when permissions are held but the email is null or the
     * placeholder, or the fitness-options sign-in (1000) when permissions are missing.
     */
    private fun startSignIn() {
        val account = this.fitHelper.getSignInAccount(this)
        val email = account.e
        if (this.fitHelper.hasFitnessPermissions(this)) {
            if (email != null) {
                val str = "<<default account>>"
                // An email equal to this placeholder is handled like a null one and falls through
                // to the default sign-in.
                if (email != str) {
                    // Subscribes first, then requests the complication refresh, then finishes; the
                    // return keeps the sign-in code below from running.
                    this.fitHelper.subscribeDataTypes(applicationContext)
                    this.fitHelper.requestComplicationUpdate(applicationContext)
                    finish()
                    return
                }
            }
            val defaultBuilder = GoogleSignInOptions.Builder(GoogleSignInOptions.f)
            defaultBuilder.b()
            defaultBuilder.a.add(GoogleSignInOptions.b)
            val defaultOptions = defaultBuilder.a()
            Preconditions.a(defaultOptions)
            val googleSignInClient = GoogleSignInClient(this, defaultOptions)
            // The result comes back as 1001, where the account is read before startSignIn runs
            // again.
            this.startActivityForResult(googleSignInClient.c(), 1001)
            return
        }
        // Reached only when the fitness permissions are missing; the request uses the helper's
        // option scopes and, if present, the current account.
        val currentAccount = this.fitHelper.getSignInAccount(this)
        val options = this.fitHelper.getSignInOptions()
        Preconditions.a(this, "Please provide a non-null Activity")
        Preconditions.a(options, "Please provide a non-null GoogleSignInOptionsExtension")
        val optExt = GoogleSignIn.a(options.a())
        Preconditions.a(this, "Please provide a non-null Activity")
        Preconditions.a(optExt, "Please provide at least one scope")
        val builder = GoogleSignInOptions.Builder()
        // When the scope array is empty this step is skipped and the builder keeps its defaults.
        if (optExt.isNotEmpty()) builder.a(optExt[0], *optExt)
        if (currentAccount != null) {
            // Sets the request's account to the current account's name with type com.google; a
            // null or empty name leaves it unset.
            if (!TextUtils.isEmpty(currentAccount.e)) {
                val accountName = currentAccount.e
                Preconditions.b(accountName)
                builder.f = Account(accountName, "com.google")
            }
        }
        // Request code 1000 skips account reading in onActivityResult and only triggers another
        // startSignIn.
        this.startActivityForResult(
            GoogleSignInClient(
                this,
                builder.a()
            ).c(), 1000
        )
    }
}
