/*
 * Signs a user in by e-mail and password, Google or Facebook, and offers a bottom sheet for
 * sending a password reset e-mail. Each sign-in path ends in Firebase Authentication: the password
 * path calls signInWithEmailAndPassword directly, while Google and Facebook results become an
 * AuthCredential passed to signInWithCredential. A successful sign-in leads to
 * checkMobileNoExists, which reads the Firestore record for the e-mail into mobileNoDetails and
 * then hands over to startHomeActivity or navigates to mobile number verification. The binding,
 * the progress bar and mobileNoDetails are shared across these asynchronous callbacks, and the
 * Firebase handles must be set up in onViewCreated before any click is handled.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.ForgotPasswordBinding
import `in`.jalrera.nearbyfriends.databinding.FragmentSignInBinding
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.activity.IntroActivity
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.validation.RegexpValidator

/**
 * Serves as the single click listener for the register, Google, login and forgot-password buttons;
 * onClick tells them apart by view id. The Facebook button is wired separately through its own
 * callback.
 */
class SignInFragment : Fragment(), View.OnClickListener {

    private var _signInBinding:FragmentSignInBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Asynchronous callbacks that may outlive
     * the view go through _signInBinding? in showProgress and dismissProgress instead.
     */
    private val signInBinding get() = _signInBinding!!
    private val RC_SIGN_IN: Int = 9001
    /**
     * Assigned in onViewCreated only when a context is present; every sign-in path reads it, so a
     * click before that point throws and is caught by onClick's handler.
     */
    private lateinit var mAuth: FirebaseAuth
    lateinit var firestore: FirebaseFirestore
    lateinit var mDatabase: DatabaseReference
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Created in facebookSdkInitialize and fed by onActivityResult; stays null until the view has
     * been set up.
     */
    private var facebookLoginCallManager: CallbackManager? = null
    /**
     * Filled by checkMobileNoExists when the Firestore record exists and read with !! by
     * startHomeActivity, so startHomeActivity must only run after that assignment.
     */
    private var mobileNoDetails:MobileNoDetails? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started. RESULT_OK carries the chosen Google account; any other code,
     * such as backing out of the account picker, only hides the progress bar that onClick showed.
     */
    private val googleSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
        if (result.resultCode == RESULT_OK) {
            try {
                dismissProgress()
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                try {
                    // getResult with ApiException rethrows a failed Google sign-in as that
                    // exception, which lands in the inner catch and is only logged; on success the
                    // account goes on to Firebase.
                    fireBaseAuthWithGoogle(task.getResult(ApiException::class.java))
                }catch (e: Exception) {
                    Log.w("Issue", "Google sign in failed", e)
                    Logcat.error(e)
                }
            }catch (e:Exception){
                Logcat.error(e)
            }
        }else{
            dismissProgress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        // Inflated without attaching, since the fragment manager adds the returned root to
        // container itself.
        _signInBinding = FragmentSignInBinding.inflate(inflater, container, false)
        return signInBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            // Everything here, including the lateinit Firebase handles, is set up only when the
            // fragment still has a context; otherwise the view stays without listeners.
            context?.also { context ->
                mAuth = FirebaseAuth.getInstance()
                firestore = Firebase.firestore
                mDatabase = FirebaseDatabase.getInstance().reference
                // Reads the binding, so it has to run after onCreateView; it also creates the
                // CallbackManager that onActivityResult forwards to.
                facebookSdkInitialize()
                // requestIdToken with the web client id makes the Google account carry the ID
                // token that fireBaseAuthWithGoogle turns into a Firebase credential.
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build()
                mGoogleSignInClient = GoogleSignIn.getClient(context, gso)
                signInBinding.apply {
                    registerFab.setOnClickListener(this@SignInFragment)
                    googleSignInButton.setOnClickListener(this@SignInFragment)
                    loginButton.setOnClickListener(this@SignInFragment)
                    forgotPasswordButton.setOnClickListener(this@SignInFragment)
                    // The validator marks a wrongly formatted address on the field itself; onClick
                    // still checks the field again before any network call.
                    emailET.addValidator(RegexpValidator(getString(
                        R.string.IncorrectFormat,
                        getString(R.string.Email)), Interface.emailRegEx)
                    )
                }
                // Prefills the e-mail handed back by another destination
                findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("Email")?.observe(viewLifecycleOwner) { email ->
                    if (email.isNotEmpty()) {
                        // Runs only while the view lifecycle is active, because the observer is
                        // tied to viewLifecycleOwner, so signInBinding is set here; an empty value
                        // leaves the field untouched.
                        signInBinding.emailET.setText(email.toString())
                    }
                }
            }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    /**
     * Requests the email and public_profile permissions and starts login from this fragment, so
     * the login result comes back through onActivityResult to facebookLoginCallManager and then to
     * the callback below.
     */
    private fun facebookSdkInitialize() {
        facebookLoginCallManager = CallbackManager.Factory.create()
        signInBinding.facebookLoginButton
            .setPermissions("email", "public_profile")
        signInBinding.facebookLoginButton.setFragment(this)
        signInBinding.facebookLoginButton
            .registerCallback(facebookLoginCallManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    try {
                        showProgress()
                        // The Facebook access token is exchanged for a Firebase credential;
                        // signInWithCredential later looks for the provider entry with
                        // FacebookAuthProvider.PROVIDER_ID to read the e-mail.
                        val credential = FacebookAuthProvider.getCredential(loginResult.accessToken.token)
                        signInWithCredential(credential, FacebookAuthProvider.PROVIDER_ID)
                    }catch (e:Exception){
                        Logcat.error(e)
                    }
                }

                override fun onCancel() {
                    dismissProgress()
                }

                // Reported through a Snackbar on the activity's content view; when the fragment is
                // detached, activity is null and nothing is shown.
                override fun onError(error: FacebookException) {
                    activity?.apply {
                        findViewById<View>(android.R.id.content)?.also { rootView ->
                            Snackbar.make(rootView, error.message.toString(), Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            })
    }

    private fun showProgress (){
        Logcat.currentMethod(Exception())
        _signInBinding?.progressBar?.visibility = View.VISIBLE
    }

    private fun dismissProgress (){
        Logcat.currentMethod(Exception())
        _signInBinding?.progressBar?.visibility = View.GONE
    }

    /**
     * Dispatches on view id; every branch runs inside one try, so a failure, for example from a
     * lateinit not yet assigned, is logged and the click is ignored.
     */
    override fun onClick(v: View?) {
        Logcat.currentMethod(Exception())
        try {
        when(v?.id){
            signInBinding.registerFab.id -> showSignUp()
            signInBinding.loginButton.id -> {
                // A true result from Interface.validate is treated as a failed check. Fields are
                // checked in order, e-mail then password, and only the first failing one gets an
                // error while the earlier field's error is cleared.
                if (Interface.validate(signInBinding.emailET))
                    signInBinding.emailET.error = getString(
                        R.string.IncorrectFormat,
                        getString(R.string.Email)
                    ) else if (Interface.validate(signInBinding.passwordET)) {
                    signInBinding.emailET.error = null
                    signInBinding.passwordET.error =
                        getString(
                            R.string.IncorrectFormat,
                            getString(R.string.Password)
                        )
                } else {
                    signInBinding.emailET.error = null
                    signInBinding.passwordET.error = null
                    // Asks Firebase which sign-in methods exist for the address before trying the
                    // password, so an address with no account goes to sign-up instead of producing
                    // a password error.
                    mAuth.fetchSignInMethodsForEmail(signInBinding.emailET.text.toString())
                        .addOnCompleteListener { task ->
                            Logcat.currentMethod(Exception())
                            try {
                            if (task.isSuccessful) {
                                val signInMethods = task.result!!.signInMethods!!
                                // Example: an empty list means no account uses this address, so
                                // showSignUp opens sign-up with the typed address prefilled; a
                                // list such as [password] continues to the password sign-in.
                                if (signInMethods.size <= 0) {
                                    showSignUp()
                                } else {
                                    showProgress()
                                    if (_signInBinding?.emailET?.text.toString().isNotEmpty() && signInBinding.passwordET.text.toString().isNotEmpty()) {
                                        mAuth.signInWithEmailAndPassword(
                                            signInBinding.emailET.text.toString().trim(),
                                            signInBinding.passwordET.text.toString()
                                        )
                                            .addOnCompleteListener { authResult ->
                                                Logcat.currentMethod(Exception())
                                                // Nothing is left to update once the user has left
                                                // this screen.
                                                if (context == null || _signInBinding == null) return@addOnCompleteListener
                                                if (authResult.isSuccessful) {
                                                    // Access is granted when Interface.isTestAccount
                                                    // accepts the address or Firebase reports the e-mail
                                                    // as verified; otherwise only the verify-e-mail
                                                    // message is shown and no Firestore lookup happens.
                                                    if (Interface.isTestAccount(requireContext(),signInBinding.emailET.text.toString()) || mAuth.currentUser!!.isEmailVerified) {
                                                    mAuth.currentUser!!.email?.let { email ->
                                                        checkMobileNoExists(email)
                                                    }
                                                    // The welcome toast appears as soon as the lookup
                                                    // starts, before checkMobileNoExists decides where
                                                    // to go.
                                                    Toast.makeText(
                                                        activity,
                                                        "welcome",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }else{
                                                        Toast.makeText(
                                                            activity, getString(R.string.VerifyEmail), Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                    // Hides the bar for verified and unverified users
                                                    // alike, even while the Firestore lookup from
                                                    // checkMobileNoExists is still running.
                                                    dismissProgress()
                                                } else {
                                                    dismissProgress()
                                                    // Shows the Firebase exception message, such as a
                                                    // wrong password, when the failed task carries one.
                                                    authResult.exception?.also { exception ->
                                                        Toast.makeText(
                                                            context,
                                                            exception.message,
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                            }catch (e:Exception){
                                Logcat.error(e)
                            }
                        }
                }
            }
            // Shows progress before the account picker opens; googleSignInLauncher hides it when
            // the result comes back.
            signInBinding.googleSignInButton.id -> {
                showProgress()
                val signInIntent = mGoogleSignInClient.signInIntent
                googleSignInLauncher.launch(signInIntent)
            }
            signInBinding.forgotPasswordButton.id -> {
                try {
                    // Builds a fresh non-cancelable bottom sheet on each click, so it can only be
                    // closed through its reset or cancel button.
                    context?.also { context ->
                        val forgotPasswordBinding = ForgotPasswordBinding.inflate(LayoutInflater.from(context))
                        val dialog = BottomSheetDialog(context)
                        dialog.setContentView(forgotPasswordBinding.root)
                        dialog.setCancelable(false)
                        forgotPasswordBinding.emailForgotET.addValidator(RegexpValidator(getString(
                            R.string.IncorrectFormat,
                            getString(R.string.Email)), Interface.emailRegEx)
                        )
                        forgotPasswordBinding.apply {
                            resetButton.setOnClickListener {
                                Logcat.currentMethod(Exception())
                                try {
                                    // Same rule as the login form: a true result from
                                    // Interface.validate means the address is rejected and no
                                    // request is sent.
                                    if (Interface.validate(forgotPasswordBinding.emailForgotET)) {
                                        forgotPasswordBinding.emailForgotET.error =
                                            getString(
                                                R.string.IncorrectFormat,
                                                getString(R.string.Email)
                                            )
                                    } else {
                                        showProgress()
                                        FirebaseAuth.getInstance()
                                            .sendPasswordResetEmail(forgotPasswordBinding.emailForgotET.text.toString())
                                            .addOnCompleteListener { task ->
                                                Logcat.currentMethod(Exception())
                                                dismissProgress()
                                                if (task.isSuccessful) {
                                                    Toast.makeText(
                                                        context,
                                                        "Reset E-Mail sent to ${forgotPasswordBinding.emailForgotET.text}",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                } else {
                                                    Toast.makeText(
                                                        context,
                                                        "Failed to send reset email!",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        // The sheet closes right after the request is sent,
                                        // without waiting for it; the completion listener still
                                        // holds forgotPasswordBinding, so its toast can include
                                        // the address typed there.
                                        dialog.dismiss()
                                    }
                                } catch (e: Exception) {
                                    Logcat.error(e)
                                }
                            }
                            cancelForgotButton.setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                        dialog.show()
                    }
                } catch (e: Exception) {
                    Logcat.error(e)
                }
            }
        }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    /**
     * Forwards results to the Facebook CallbackManager, which routes the login outcome to the
     * callback registered in facebookSdkInitialize; Google results arrive through
     * googleSignInLauncher instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logcat.currentMethod(Exception())
        super.onActivityResult(requestCode, resultCode, data)
        facebookLoginCallManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Turns the account's ID token into a Firebase credential; a null account throws at acct!! and
     * is only logged.
     */
    private fun fireBaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        try {
        Logcat.currentMethod(Exception())
        showProgress()
        val credential = GoogleAuthProvider.getCredential(acct!!.idToken, null)
        signInWithCredential(credential, GoogleAuthProvider.PROVIDER_ID)
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    /**
     * Shared by the Google and Facebook paths. providerId selects which entry of the user's
     * providerData supplies the e-mail used for the Firestore lookup.
     */
    private fun signInWithCredential(credential:AuthCredential, providerId:String) {
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                try {
                    Logcat.currentMethod(Exception())
                    // The bar is hidden when the task completes and shown again on success to
                    // cover the Firestore lookup that follows.
                    dismissProgress()
                    if (task.isSuccessful) {
                        val user: FirebaseUser? = mAuth.currentUser
                        showProgress()
                        var email: String? = null
                        // Sign in success, take the e-mail of the matching provider
                        if (user != null) {
                            // Every entry is logged except a matching one with a non-empty e-mail,
                            // whose e-mail is taken before continue skips the log; when several
                            // entries match, the last one wins.
                            for (userInfo in user.providerData) {
                                if (userInfo.providerId == providerId) {
                                    if (!userInfo.email.isNullOrEmpty()) {
                                        email = userInfo.email!!
                                        continue
                                    }
                                }
                                Logcat.e(
                                    userInfo.uid,
                                    "${userInfo.providerId} ${userInfo.email} ${userInfo.isEmailVerified}")
                            }
                        }
                        // Example: a Facebook account that shares no e-mail leaves email null, so
                        // the user sees 'Sign in Failed' and the Facebook session is logged out
                        // through LoginManager.
                        if (!email.isNullOrEmpty()) {
                            checkMobileNoExists(email)
                        } else {
                            Toast.makeText(context, "Sign in Failed", Toast.LENGTH_SHORT).show()
                            LoginManager.getInstance().logOut()
                        }
                    } else {
                        // Runs on every credential failure, Google included; LoginManager only
                        // ends the Facebook session.
                        LoginManager.getInstance().logOut()
                        // If sign in fails, display a message to the user.
                        val errorMessage = getString(R.string.AuthenticationFailed) + " - " + task.exception!!.message
                        activity?.apply {
                            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                            findViewById<View>(android.R.id.content)?.let { rootView ->
                                Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show()
                            }

                            Logcat.e("Sign In Error", errorMessage)
                        }
                    }
                } catch (e: Exception) {
                    dismissProgress()
                    Logcat.error(e)
                }
            }
    }

    /**
     * Opens sign-up with a shared element transition on registerFab, keyed by the transition name
     * resource, and passes the e-mail currently typed so the next screen can prefill it.
     */
    private fun showSignUp() {
        try{
        context.also { context ->
        if(null!= context) {
            Logcat.currentMethod(Exception())
            val extras = FragmentNavigatorExtras(signInBinding.registerFab to getString(R.string.loginFabTransitionName))
            Interface.navigate(this, SignInFragmentDirections.actionSignInToSignUp(_signInBinding?.emailET?.text.toString()),extras)
        }
    }
    }catch (e:Exception){
        Logcat.error(e)
    }
    }

    /**
     * The Firestore collection named Email is keyed by the address itself. An existing document is
     * loaded into mobileNoDetails, copied into local user details, the address is saved under the
     * Email preference, and startHomeActivity takes over. A missing document sends the user to
     * mobile number verification with a new MobileNoDetails built from the address alone.
     */
    private fun checkMobileNoExists(email: String)  {
        try {
            Logcat.currentMethod(Exception())
            firestore.collection("Email").document(email).get()
                .addOnCompleteListener {task ->
                    Logcat.currentMethod(Exception())
                    if (task.isSuccessful) {
                        if(task.result.exists()) {
                            mobileNoDetails = task.result.toObject(MobileNoDetails::class.java)
                            context?.apply {
                                mobileNoDetails?.also { details ->
                                    Interface.setUserDetails(this, details)
                                }
                                val editor = Interface.sharedPreferencesEditor(this)
                                // commit writes synchronously, so the stored address is saved
                                // before startHomeActivity runs.
                                editor.putString("Email", mAuth.currentUser!!.email).commit()
                                startHomeActivity()
                            }
                        }
                        else {
                            Interface.navigate(this, SignInFragmentDirections.actionSignInToMobileNoVerificationFragment(
                                MobileNoDetails(email)
                            ))
                        }
                    } else {
                        context?.apply {
                            // A failed read, such as a network error, shows Firestore's message
                            // and leaves the user on this screen.
                            Toast.makeText(this,task.exception?.message.toString(), Toast.LENGTH_LONG).show()
                        }
                    }
                }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    /**
     * Has checkMobileNoExists as its only caller, which sets mobileNoDetails first; that order
     * matters because the field is read with !! several times here.
     */
    private fun startHomeActivity() {
        try {

        context?.apply {
            dismissProgress()
            Logcat.currentMethod(Exception())
            // Tags crash reports with the user's uid and the stored mobile number, e-mail and
            // name, so later crashes can be tied to this account.
            FirebaseCrashlytics.getInstance().setUserId(FirebaseAuth.getInstance().currentUser?.uid.toString())
            FirebaseCrashlytics.getInstance().setCustomKey("MobileNo",Interface.getMobileNo(this))
            FirebaseCrashlytics.getInstance().setCustomKey("Email",Interface.getEmail(this))
            FirebaseCrashlytics.getInstance().setCustomKey("Name", Interface.getName(this))

            Interface.setUserDetails(this, this@SignInFragment.mobileNoDetails!!)
            // Payload for the NewSignInNotification message, built from the stored mobile number
            // and name; the remaining fields are fixed values.
            val notificationDataCloud = FriendsDetails(
                Interface.getMobileNo(this),
                Interface.getName(this),
                "",
                "",
                false,
                "",
                "",
                123
            )
            SendNotification(
                this@apply.applicationContext,
                "NewSignInNotification",
                notificationDataCloud.toJsonObject()
            ).execute()

            // Verified users leave this activity: Home when the IntroCompleted flag is set,
            // IntroActivity otherwise, and finish removes the sign-in screen from the back stack.
            // Unverified users stay in the navigation graph and go to mobile number verification
            // with their loaded record.
            if (this@SignInFragment.mobileNoDetails!!.mobileNoVerified) {
                if (Interface.sharedPreferences(this).getBoolean("IntroCompleted", false))
                    this@SignInFragment.startActivity(Intent(activity, Home::class.java))
                else
                    this@SignInFragment.startActivity(Intent(activity, IntroActivity::class.java))
                activity?.finish()

            } else {
                Interface.navigate(
                    this@SignInFragment,
                    SignInFragmentDirections.actionSignInToMobileNoVerificationFragment(
                        this@SignInFragment.mobileNoDetails!!
                    )
                )
            }
        }
        }catch (e:Exception){
            Logcat.error(e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the fragment holds no reference to the views once they are destroyed.
        _signInBinding = null
    }
}
