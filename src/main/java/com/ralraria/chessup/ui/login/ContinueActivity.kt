package com.ralraria.chessup.ui.login

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.databinding.ActivityContinueBinding
import com.ralraria.chessup.ui.NetworkState
import com.ralraria.chessup.ui.main.MainActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.ProfileTracker
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Entry screen that shows a loading state, asks the view model to route the user, and reveals the
 * login buttons only when a login result arrives without a user.
 */
@AndroidEntryPoint
class ContinueActivity : Hilt_ContinueActivity() {

    companion object {
        /**
         * Preference key recording whether the terms were accepted; onCreate reads it and the
         * terms dialog's positive button writes true.
         */
        const val TERMS_ACCEPTED = "system:terms:accepted"
        const val REQ_GOOGLE_SIGN_IN = 1001
        val TAG: String = ContinueActivity::class.java.simpleName

        /**
         * Builds an intent for other screens to open this activity, with no extras attached.
         */
        fun getLaunchIntent(context: Context): Intent {
            return Intent(context, ContinueActivity::class.java)
        }
    }

    private lateinit var binding: ActivityContinueBinding
    private var profileTracker: ProfileTracker? = null

    /**
     * Built once in onCreate and then shown or hidden by the network observer, so the same dialog
     * is reused on every change.
     */
    private var networkConnectionDialog: AlertDialog? = null
    /**
     * Kept so that onDestroy can unregister the same callback that setupConnectivityManager
     * registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Holds the latest network state and is written only through setNetworkState, because
     * connectivity callbacks may run off the main thread.
     */
    private val _networkStateFlow = MutableLiveData<NetworkState>()
    val networkStateFlow: LiveData<NetworkState> = _networkStateFlow

    @Inject
    lateinit var preferences: SharedPreferences
    val continueViewModel: ContinueViewModel by viewModels()

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Lazy, so it is first created when onCreate registers the Facebook callback, and
     * onActivityResult later reuses that same instance.
     */
    private val fbCallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; it receives the Google sign-in result.
     */
    private val launcher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // A result with no data intent, such as when the user backs out, is ignored and the
            // screen stays as it is.
            it.data?.let { intent ->
                val result = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    // getResult throws ApiException when sign-in failed; the status code is only
                    // logged and no result reaches the view model.
                    val account = result.getResult(ApiException::class.java)
                    // Token login suspends, so it runs in lifecycleScope and is cancelled if the
                    // activity is destroyed.
                    lifecycleScope.launch {
                        continueViewModel.loginGoogleToken(account)
                    }
                } catch (e: ApiException) {
                    Log.e(TAG, "signInResult:failed code=" + e.statusCode)

                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog must exist before the observer runs, because setupConnectivityManager
        // immediately sets an initial state that shows or hides it.
        buildNetworkUnavailableDialog()
        // Available and Found hide the dialog, and Unavailable and Lost show it, so every state
        // change toggles the same dialog.
        networkStateFlow.observe(this) { connectivity ->
            Log.d(TAG, "networkObserver: onNetworkChanged $connectivity")
            when (connectivity) {
                NetworkState.Available, NetworkState.Found -> {
                    networkConnectionDialog?.hide()
                }
                NetworkState.Unavailable, NetworkState.Lost -> {
                    networkConnectionDialog?.show()
                }
            }
        }
        setupConnectivityManager()

        binding = ActivityContinueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // start loading
        binding.loading.visibility = View.VISIBLE
        // All entry buttons and the footer stay hidden until the collector below receives a result
        // that has no user.
        binding.buttonGoogle.visibility = View.GONE
        binding.buttonEmail.visibility = View.GONE
        binding.buttonFacebook.visibility = View.GONE
        binding.textFooter.visibility = View.GONE

        // The callback is tied to fbCallbackManager, which onActivityResult feeds; without that
        // forwarding none of these methods would run.
        LoginManager.getInstance().registerCallback(fbCallbackManager,
            object : FacebookCallback<com.facebook.login.LoginResult> {
                override fun onSuccess(loginResult: com.facebook.login.LoginResult) {
                    Log.d(TAG, "FacebookCallback.onSuccess: $loginResult")
                    lifecycleScope.launch {
                        continueViewModel.loginFacebookToken(loginResult)
                    }
                }

                // Cancel and error only log, so the visible buttons stay available for another
                // attempt.
                override fun onCancel() {
                    Log.w(TAG, "FacebookCallback.onCancel")
                }

                override fun onError(exception: FacebookException) {
                    Log.e(TAG, "FacebookCallback.onError: $exception")
                }
            })

        // The Google and Facebook logins each have two buttons that trigger the same request.
        binding.buttonGoogleLogin.setOnClickListener {
            Log.d(TAG, "buttonGoogleLogin - click")
            requestGoogleLogin()
        }
        binding.buttonGoogle.setOnClickListener {
            Log.d(TAG, "buttonGoogle - click")
            requestGoogleLogin()
        }
        binding.buttonFBLogin.setOnClickListener {
            Log.d(TAG, "buttonFBLogin - click")
            requestFBLogin()
        }
        binding.buttonFacebook.setOnClickListener {
            Log.d(TAG, "buttonFacebook - click")
            requestFBLogin()
        }

        // Email login opens a separate screen and leaves this activity in the back stack.
        binding.buttonEmail.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }

        binding.textFooter.setOnClickListener {
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/pages/privacy-policy"))
            startActivity(browserIntent)
        }

        // The terms dialog appears on each launch until it is accepted; declining finishes the
        // activity.
        if (!preferences.getBoolean(TERMS_ACCEPTED, false)) {
            showTermsDialog()
        }
        // Null values are filtered out, so only real results drive navigation: a user goes to
        // MainActivity and finishes this screen, and anything else reveals the buttons.
        collectFlow(this, continueViewModel.loginResult.mapNotNull { it },
            object : FlowCollector<LoginResult> {
                override suspend fun emit(loginResult: LoginResult) {
                    loginResult.success?.let { user ->
                        Log.d(TAG, "loginResult - user = $user")
                        startActivity(MainActivity.getLaunchIntent(this@ContinueActivity))
                        finish()
                    } ?: run {
                        Log.d(TAG, "user is not set")
                        // The delay keeps the loading indicator visible for 2000 ms before the
                        // login buttons appear.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // end loading
                            binding.loading.visibility = View.GONE
                            binding.buttonGoogle.visibility = View.VISIBLE
                            binding.buttonEmail.visibility = View.VISIBLE
                            binding.buttonFacebook.visibility = View.VISIBLE
                            binding.textFooter.visibility = View.VISIBLE
                        }, 2000)
                    }

                    // The error is checked separately from success; login_failed makes the view
                    // model try the stored user, which may emit another result into this same
                    // collector.
                    loginResult.error?.let { error ->
                        if (error == R.string.login_failed) {
                            continueViewModel.loginStoredUser()
                        }
                        Log.e(TAG, "loginResult.error code=$error")
                    }
                }
            })

        // Routing starts after the collector is in place, so its first result is handled by the
        // code above.
        lifecycleScope.launch {
            continueViewModel.routeView()
        }
    }

    private fun showTermsDialog() {
        // Back and outside touches cannot dismiss it, which leaves only accept or decline.
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.terms_accept)
            .setCancelable(false)
            .setPositiveButton(R.string.accept) { dialog, which ->
                preferences.edit().putBoolean(TERMS_ACCEPTED, true).apply()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.decline) { _, _ -> finish() }
            .create()

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun buildNetworkUnavailableDialog() {
        networkConnectionDialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.no_internet_connection)
            .create()
        networkConnectionDialog?.setCanceledOnTouchOutside(false)
    }

    private fun setupConnectivityManager() {
        // The initial state reflects whether a network is active right now, and the callback then
        // reports later changes.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetwork != null) {
            setNetworkState(NetworkState.Available)
        } else {
            setNetworkState(NetworkState.Unavailable)
        }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Right after registration, onAvailable can report the network that is already
                // present; this check keeps an initial Available from turning into Found. For
                // example, start online and the state is Available, lose the network and it
                // becomes Lost, regain it and it becomes Found, which hides the dialog again.
                if (networkStateFlow.value != NetworkState.Available) {
                    setNetworkState(NetworkState.Found)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                setNetworkState(NetworkState.Lost)
            }
        }
        networkCallback = callback
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    private fun setNetworkState(networkState: NetworkState) {
        // The LiveData value setter must run on the main thread, so runOnUiThread is used when the
        // caller is on another thread.
        runOnUiThread {
            _networkStateFlow.value = networkState
        }
    }


    override fun onDestroy() {
        // Unregisters the callback from setupConnectivityManager so the system no longer holds a
        // reference to this activity.
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        super.onDestroy()
    }

    private fun requestGoogleLogin() {
        launcher.launch(googleSignInClient.signInIntent)
    }

    /**
     * Requests the email and public_profile read permissions; the answer comes back through
     * onActivityResult to the Facebook callback.
     */
    fun requestFBLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results to the Facebook manager, which calls the callback registered in onCreate;
        // Google results arrive through the launcher instead.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
