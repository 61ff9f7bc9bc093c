/*
 * Runs the sign-in screen. Email and password are checked as they are typed through LoginViewModel
 * and sent from either the keyboard's done action or the login button. Google and Facebook sign-in
 * start when LoginViewModel emits effects, and the tokens they return go to ContinueViewModel.
 * Email logins report on loginViewModel.loginResult, while token and stored-user logins report on
 * continueViewModel.loginResult. A success on either opens MainActivity and finishes this
 * activity. Facebook results come in through onActivityResult and reach the callback registered in
 * onCreate, Google results come back through the launcher, and a network-state stream shows or
 * hides a connection dialog.
 */
package com.ralraria.chessup.ui.login

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ralraria.chessup.R
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.data.AnalyticsHelper
import com.ralraria.chessup.databinding.ActivityLoginBinding
import com.ralraria.chessup.ui.NetworkState
import com.ralraria.chessup.ui.main.MainActivity
import com.ralraria.chessup.ui.signup.SignUpActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginBinding

    private val loginViewModel by viewModels<LoginViewModel>()
    /**
     * Handles token and stored-user logins; its result stream is collected separately from
     * loginViewModel's.
     */
    val continueViewModel by viewModels<ContinueViewModel>()

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Created on first use. This same instance must be registered with LoginManager in onCreate
     * and fed results in onActivityResult, or the Facebook callback never hears back.
     */
    private val fbCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts. A
     * result without a data intent is dropped without logging.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val intent = it.data
        if (intent != null) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                // getResult throws ApiException when sign-in failed; in that case only the status
                // code is logged and no login is attempted.
                val account = task.getResult(ApiException::class.java)
                // Runs in lifecycleScope, so the token login is cancelled if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    continueViewModel.loginGoogleToken(account)
                }
            } catch (e: ApiException) {
                Log.e(LoginActivity.TAG, "signInResult:failed code=" + e.statusCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Effects are collected from creation onward, and handleEffect turns them into Google or
        // Facebook sign-in requests.
        lifecycleScope.launchWhenCreated {
            loginViewModel.effect.collect {
                handleEffect(it)
            }
        }

        binding.topAppBar.setNavigationOnClickListener {
            finish()
        }

        val username = binding.username
        val password = binding.password
        val login = binding.buttonLogin
        val loading = binding.loading
        val buttonSignUp = binding.buttonSignUp

        loginViewModel.loginFormState.observe(this@LoginActivity, Observer {
            val loginState = it ?: return@Observer

            // disable login button unless both username / password is valid
            login.isEnabled = loginState.isDataValid

            // Errors are string resource ids; a null id clears the field's error.
            binding.username.error = loginState.emailError?.let { getString(it) }

            binding.password.error = loginState.passwordError?.let { getString(it) }
        })

        loginViewModel.loginResult.observe(this, Observer {
            val loginResult = it ?: return@Observer

            // Hides the spinner that the login button showed. A result may carry an error, a
            // success or both, and each one is acted on independently.
            loading.visibility = View.GONE
            loginResult.error?.let {
                showLoginFailed(it)
            }
            loginResult.success?.let {
                updateUiWithUser()
            }
        })

        // Sends only the email, so validation runs on the username alone while it is edited; the
        // password listener below sends both fields.
        username.editText?.afterTextChanged {
            loginViewModel.loginDataChanged(
                username.editText?.text.toString().lowercase(Locale.ROOT)
            )
        }

        password.editText?.apply {
            afterTextChanged {
                loginViewModel.loginDataChanged(
                    username.editText?.text.toString().lowercase(Locale.ROOT),
                    password.editText?.text.toString()
                )
            }

            // Returning false leaves the action to its default handling as well. Unlike the
            // button, this path does not show the loading spinner.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> login(
                        username.editText?.text.toString().lowercase(Locale.ROOT),
                        password.editText?.text.toString()
                    )
                }
                false
            }

            login.setOnClickListener {
                loading.visibility = View.VISIBLE
                login(
                    username.editText?.text.toString().lowercase(Locale.ROOT),
                    password.editText?.text.toString()
                )
            }
        }

        buttonSignUp.setOnClickListener {
            val intent = Intent(this, SignUpActivity::class.java)
            startActivity(intent)
        }

        binding.buttonForgotPassword.setOnClickListener {
            val intent = Intent(this, PasswordRecoveryActivity::class.java)
            startActivity(intent)
            analyticsManager.logEvent("ForgotPasswordClicked")
        }

        // The dialog is nullable, so with no dialog a change is only logged; any other state
        // leaves the dialog as it is.
        networkStateFlow.observe(this) {
            Log.d(this.TAG, "networkObserver: onNetworkChanged $it")
            when (it) {
                NetworkState.Available, NetworkState.Found -> networkConnectionDialog?.hide()
                NetworkState.Unavailable, NetworkState.Lost -> networkConnectionDialog?.show()
                else -> {}
            }

        }

        // Whenever success is null, the failure toast is shown, even if an error code is also
        // handled below. A failed login additionally falls back to logging in the stored user.
        collectFlow(continueViewModel.loginResult.mapNotNull { it }) { result ->
            result.success?.let {
                Log.d(LoginActivity.TAG, "loginResult - user = $it")
                // Opens the main screen and closes login, like updateUiWithUser but without
                // logging an analytics event.
                startActivity(MainActivity.getLaunchIntent(this))
                finish()
            } ?: run {
                Log.d(LoginActivity.TAG, "user is not set")
                showLoginFailed(R.string.login_failed)
            }

            result.error?.let { error ->
                if (error == R.string.login_failed) {
                    continueViewModel.loginStoredUser()
                }
                Log.e(LoginActivity.TAG, "loginResult.error code=$error")
            }
        }

        // Started on every onCreate, so a recreated activity routes again.
        lifecycleScope.launch {
            continueViewModel.routeView()
        }

        // Registers on the singleton LoginManager each time onCreate runs, bound to this
        // activity's own callback manager.
        LoginManager.getInstance().registerCallback(fbCallbackManager,
            object : FacebookCallback<com.facebook.login.LoginResult> {
                override fun onSuccess(loginResult: com.facebook.login.LoginResult) {
                    Log.d(LoginActivity.TAG, "FacebookCallback.onSuccess: $loginResult")
                    lifecycleScope.launch {
                        continueViewModel.loginFacebookToken(loginResult)
                    }
                }

                override fun onCancel() {
                    Log.w(LoginActivity.TAG, "FacebookCallback.onCancel")
                }

                override fun onError(exception: FacebookException) {
                    Log.e(LoginActivity.TAG, "FacebookCallback.onError: $exception")
                }
            })
    }

    /**
     * Callers already lowercase the email, so lowercasing again changes nothing, and the view
     * model always receives a lowercased address.
     */
    private fun login(email: String, password: String) {
        loginViewModel.login(email.lowercase(Locale.ROOT), password)
    }

    private fun updateUiWithUser() {
        startActivity(MainActivity.getLaunchIntent(this))
        finish()
        // finish() only schedules the close, so this event is still logged after it.
        analyticsManager.logEvent(
            "ChessUpLogIn",
            AnalyticsHelper.getLoginParam(TokenType.EmailPassword)
        )
    }

    /**
     * Takes a string resource id, the same kind that the login results carry as errors.
     */
    private fun showLoginFailed(errorString: Int) {
        Toast.makeText(applicationContext, getString(errorString), Toast.LENGTH_SHORT).show()
    }


    /**
     * Any other effect is ignored.
     */
    private fun handleEffect(effect: LoginViewModel.Effect) {
        when (effect) {
            LoginViewModel.Effect.RequestGoogleLogin -> launcher.launch(googleSignInClient.signInIntent)
            LoginViewModel.Effect.RequestFacebookLogin -> LoginManager.getInstance()
                .logInWithReadPermissions(this, listOf("email", "public_profile"))
            else -> {}
        }
    }

    override fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean {
        return false
    }

    /**
     * Every result is forwarded to the Facebook callback manager; Google results never pass
     * through here because they come back through the launcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        val TAG: String = LoginActivity::class.java.simpleName
    }
}
