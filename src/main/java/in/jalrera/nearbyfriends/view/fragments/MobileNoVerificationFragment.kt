/*
 * Collects a name, country and mobile number, checks the number with libphonenumber, then looks it
 * up in the Firestore "Email" collection to decide whether it is unused, already belongs to the
 * signed-in account, or belongs to another account. Verification goes through Firebase
 * PhoneAuthProvider using the single callbacks object, whose onCodeSent stores the verificationId
 * and resend token that the verify and resend buttons depend on. A successful phone-credential
 * update reaches phoneNumberVerified and then startHomeActivity, which saves the details remotely
 * and locally and opens the next activity. sendVerificationCode must set mobileNo before
 * processVerification runs, and replaceDetails together with mobileNoDetailsNew carry the user's
 * choice from the replace dialog through to startHomeActivity.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import `in`.jalrera.nearbyfriends.databinding.FragmentMobileNoVerificationBinding
import `in`.jalrera.nearbyfriends.model.FriendsDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.util.SendNotification
import `in`.jalrera.nearbyfriends.view.activity.Home
import `in`.jalrera.nearbyfriends.view.activity.IntroActivity

import java.util.concurrent.TimeUnit

class MobileNoVerificationFragment : Fragment(), View.OnClickListener {
    private val TAG = "Mobile no verification"
    /**
     * One libphonenumber instance serves both the validity checks and the extraction of the
     * national number that Firestore lookups match on.
     */
    private val phoneUtils: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    private lateinit var mAuth: FirebaseAuth
    lateinit var firestore: FirebaseFirestore
    /**
     * Stays empty until onCodeSent fills it, and the verify button builds its credential from
     * whatever value it holds at click time.
     */
    var verificationId: String = ""
    /**
     * Stays null until the first code is sent, and processVerification attaches it only when it is
     * non-null, so a resend before any code arrives acts like a fresh request.
     */
    var token: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Holds the E.164 form set by sendVerificationCode; processVerification and the onCodeSent
     * snackbar read it, and a read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mobileNo: String
    private var _binding: FragmentMobileNoVerificationBinding? = null
    /**
     * checkNotNull makes this getter throw IllegalStateException once _binding is cleared, which
     * is why the asynchronous callbacks reach views through _binding?. instead.
     */
    val binding: FragmentMobileNoVerificationBinding
        get() = checkNotNull(_binding)
    /**
     * Filled from the navigation arguments; an empty mobileNo here means no number is on record
     * yet, which sends sendVerificationCode down the Firestore lookup branch.
     */
    private lateinit var mobileNoDetails: MobileNoDetails
    private var countDown: CountDownTimer? = null
    /**
     * Sets the length of the resend countdown, and each finished countdown doubles it for the next
     * code sent.
     */
    var countDownMillis: Long = 60000
    /**
     * Only the "Yes" choice in replaceNumberDialog sets this to true, and that same handler also
     * sets mobileNoDetailsNew; every new send resets it, so a replacement must be confirmed again.
     */
    var replaceDetails = false
    var mobileNoDetailsNew: MobileNoDetails? = null

    /**
     * The same callback instance is passed to every verifyPhoneNumber call, so all results from
     * the SMS flow land in this fragment's fields and views.
     */
    private val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        // As with the verify button, the credential is applied to the account before
        // phoneNumberVerified. For instant verification, smsCode can be null, which leaves the
        // field blank.
        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            Logcat.currentMethod(Exception())

            // This callback will be invoked in two situations:
            // 1 - Instant verification. In some cases the phone number can be instantly
            //     verified without needing to send or enter a verification code.
            // 2 - Auto-retrieval. On some devices Google Play services can automatically
            //     detect the incoming verification SMS and perform verification without
            //     user action.
           _binding?.verificationCode?.setText(credential.smsCode)
            Log.d(TAG, "onVerificationCompleted:$credential")
            // When no user is signed in, the safe call skips the update and no completion listener
            // runs.
            mAuth.currentUser?.updatePhoneNumber(credential)?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    phoneNumberVerified()
                } else {
                    task.exception?.let { Logcat.error(it) }
                    _binding?.progressBar?.visibility = View.GONE
                }
            }
        }

        override fun onVerificationFailed(e: FirebaseException) {
            Logcat.currentMethod(Exception())
            // The progress bar is hidden for any failure, but only the two exception types checked
            // below show a message to the user, and other failures are only logged.
            _binding?.progressBar?.visibility = View.GONE
            // This callback is invoked in an invalid request for verification is made,
            // for instance if the the phone number format is not valid.
            Log.w(TAG, "onVerificationFailed", e)
            if (e is FirebaseAuthInvalidCredentialsException) {
                // Invalid request
                Logcat.error(e)
                // The activity's content root anchors the Snackbar, and when the fragment is
                // detached, activity is null and no message is shown.
                activity?.findViewById<View>(android.R.id.content)?.let {
                    Snackbar.make(it, e.message.toString(), Snackbar.LENGTH_LONG).show()
                }
            } else if (e is FirebaseTooManyRequestsException) {
                // The SMS quota for the project has been exceeded
                activity?.findViewById<View>(android.R.id.content)?.let {
                    // The same quota message is shown as both a Snackbar and a Toast.
                    Snackbar.make(
                        it,
                        "You Reached Maximum No of request ,try again later",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                Toast.makeText(
                    context,
                    "You Reached Maximum No of request ,try again later",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        override fun onCodeSent(
            verificationId: String,
            token: PhoneAuthProvider.ForceResendingToken
        ) {
            Logcat.currentMethod(Exception())
            // Showing the code field, resend and timer controls and swapping the send button for
            // the verify button moves the screen into the code-entry step.
            _binding?.verificationCode?.visibility = View.VISIBLE
            _binding?.reSendCodeButton?.visibility = View.VISIBLE
            _binding?.timerButton?.visibility = View.VISIBLE
            _binding?.progressBar?.visibility = View.GONE
            // Save verification ID and resending token so we can use them later
            Log.d(TAG, "onCodeSent:$verificationId")
            // Qualified names are needed because the callback parameters shadow the fragment
            // fields with the same names.
            this@MobileNoVerificationFragment.verificationId = verificationId
            this@MobileNoVerificationFragment.token = token
            _binding?.verifyButton?.visibility = View.VISIBLE
            _binding?.sendCodeButton?.visibility = View.GONE
            activity?.findViewById<View>(android.R.id.content)?.let {
                Snackbar.make(
                    it,
                    "Code Sent to ${mobileNo}",
                    Snackbar.LENGTH_LONG
                ).show()
            }
            // This copies the value when the timer starts, so doubling the field in onFinish
            // changes only later countdowns, not the one already running.
            val countDownMillis = this@MobileNoVerificationFragment.countDownMillis
            countDown = object : CountDownTimer(countDownMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // For example, when millisUntilFinished is 75000, min is "01" and sec is 15,
                    // so the button reads "01:15"; on a 120000 run the first tick shows about
                    // "01:59".
                    val min = String.format("%02d", millisUntilFinished / 60000)
                    val sec = ((millisUntilFinished % 60000) / 1000).toInt()
                    _binding?.timerButton?.let{
                        it.text = min+":"+String.format("%02d", sec)
                    }
                }

                override fun onFinish() {
                    // This doubles the duration, so successive sends count down 60000, 120000 and
                    // then 240000 ms.
                    this@MobileNoVerificationFragment.countDownMillis =
                        this@MobileNoVerificationFragment.countDownMillis + this@MobileNoVerificationFragment.countDownMillis
                    // Only the timer is hidden; the resend button stays visible from onCodeSent
                    // onward.
                    _binding?.timerButton?.visibility = View.GONE
                }
            }
            countDown?.start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = FragmentMobileNoVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logcat.currentMethod(Exception())
        super.onViewCreated(view, savedInstanceState)
        // The lambda parameter is a Context despite its name, and none of the setup below runs
        // when the fragment has no context.
        context?.let { activity ->
            Interface.setStatusMarginForView(view, activity)
            mAuth = FirebaseAuth.getInstance()
            firestore = Firebase.firestore
            binding.verifyButton.visibility = View.GONE
            binding.reSendCodeButton.visibility = View.GONE
            binding.timerButton.visibility = View.GONE
            // Navigation arguments are a precondition, because mobileNoDetails is read on the very
            // next lines.
            arguments?.let {
                mobileNoDetails =
                    MobileNoVerificationFragmentArgs.fromBundle(it).mobileDetailsInput
            }
            // An empty country code leaves the picker on its default country.
            if (mobileNoDetails.countryCode.isNotEmpty()) {
                binding.countryCodePickerSpinner.setCountryForNameCode(mobileNoDetails.countryCode)
            }
            binding.mobileNoET.setText(mobileNoDetails.mobileNo)
            binding.nameET.setText(mobileNoDetails.name)
            // The fragment is the single listener for all three buttons, and onClick tells them
            // apart by view id.
            binding.sendCodeButton.setOnClickListener(this)
            binding.verifyButton.setOnClickListener(this)
            binding.reSendCodeButton.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        try {
            Logcat.currentMethod(Exception())
            val viewId = v?.id
            if (viewId == binding.sendCodeButton.id) {
                sendVerificationCode()
            } else if (viewId == binding.reSendCodeButton.id) {
                // Resending passes the token saved in onCodeSent so Firebase sends a new SMS for
                // the same session.
                sendVerificationCode(token)
            } else if (viewId == binding.verifyButton.id) {
                if (TextUtils.isEmpty(binding.verificationCode.text)) {
                    binding.verificationCode.error = "Enter Verification Code"
                } else {
                    // The credential pairs the code the user typed with the verificationId from
                    // the most recent onCodeSent.
                    val credential =
                        PhoneAuthProvider.getCredential(
                            verificationId,
                            binding.verificationCode.text.toString()
                        )
                    binding.progressBar.visibility = View.VISIBLE
                    binding.verificationCode.error = null
                    // The non-null assertion throws when no user is signed in, and the catch below
                    // then hides the progress bar; any failed update shows the "doesn't match"
                    // message, whatever the exception was.
                    mAuth.currentUser!!.updatePhoneNumber(credential)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                phoneNumberVerified()
                            } else {
                                task.exception?.let { Logcat.error(it) }
                                _binding?.progressBar?.visibility = View.GONE
                                activity?.findViewById<View>(android.R.id.content)?.let {
                                    Snackbar.make(
                                        it,
                                        "Verification code doesn't match",
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                }
            }
        } catch (e: Exception) {
            // This catch covers only exceptions thrown synchronously inside onClick, not failures
            // reported later to the completion listener.
            Logcat.error(e)
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun sendVerificationCode(token: PhoneAuthProvider.ForceResendingToken? = null) {
        // Clearing the flag first means records are replaced only when the replace dialog is
        // confirmed again after this send.
        replaceDetails = false
        Logcat.currentMethod(Exception())
        try {
            // parse throws NumberParseException for text it cannot read as a number, which reaches
            // the outer catch and shows the library's message in a Snackbar.
            val phoneNumber = phoneUtils.parse(
                binding.mobileNoET.text.toString(),
                binding.countryCodePickerSpinner.selectedCountryNameCode
            )
            val phoneNo= binding.mobileNoET.text.toString()
            // The number must be non-empty, valid, valid for the selected region, and accepted by
            // the app's own country-code check before the name is considered at all.
            if (phoneNo.isNotEmpty() && phoneUtils.isValidNumber(phoneNumber) && phoneUtils.isValidNumberForRegion(
                    phoneNumber,
                    binding.countryCodePickerSpinner.selectedCountryNameCode
                ) && Interface.validatePhoneNoWithCountryCode(
                    binding.mobileNoET.text.toString(),
                    binding.countryCodePickerSpinner.selectedCountryNameCode
                )
            ) {
                // The name is required only after the number passes, so each error message is
                // shown on one field at a time.
                if (binding.nameET.text.toString().isEmpty()) {
                    binding.mobileNoET.error = null
                    binding.nameET.error = "Enter Name"
                } else {
                    binding.mobileNoET.error = null
                    binding.nameET.error = null
                    // The E.164 form, which includes the country prefix, is what PhoneAuthProvider
                    // is given to verify.
                    mobileNo = Interface.getE164MobileNoFormat(phoneNumber)
                    Logcat.e("Phone No", mobileNo)
                    if (mobileNoDetails.mobileNo.isEmpty()) {
                        try {
                            // The lookup matches the national number as a decimal string without
                            // the country code, together with the picker's region code, which is
                            // the same shape startHomeActivity stores.
                            firestore.collection("Email")
                                .whereEqualTo("mobileNo", "${phoneNumber.nationalNumber}")
                                .whereEqualTo(
                                    "countryCode",
                                    binding.countryCodePickerSpinner.selectedCountryNameCode
                                )
                                .get().addOnCompleteListener {
                                    Logcat.currentMethod(Exception())
                                    if (it.isSuccessful) {
                                        val size = it.result.size()
                                        // Only the first matching document is used, even if
                                        // several match.
                                        if (size > 0) {
                                            mobileNoDetailsNew =
                                                it.result.documents[0].toObject(
                                                    MobileNoDetails::class.java
                                                )
                                            Logcat.info("User Details", "${mobileNoDetailsNew}")
                                            mobileNoDetailsNew?.let { mobileNoDetailsNew ->
                                                if (mobileNoDetailsNew.email == mAuth.currentUser!!.email) {
                                                    if (mobileNoDetailsNew.mobileNoVerified) {
                                                        startHomeActivity()
                                                    } else {
                                                        processVerification(token)
                                                    }
                                                } else {
                                                    replaceNumberDialog()
                                                }
                                            }
                                        } else {
                                            // No record matched, so new details are built from the
                                            // inputs; if the view is gone, no user is signed in,
                                            // or the name is empty, nothing further happens.
                                            _binding?.let {
                                                if (mAuth.currentUser != null && binding.nameET.text.toString().isNotEmpty()) {
                                                    mobileNoDetailsNew = MobileNoDetails(
                                                        mobileNoDetails.email,
                                                        phoneNumber.nationalNumber.toString(),
                                                        binding.nameET.text.toString(),
                                                        binding.countryCodePickerSpinner.selectedCountryNameCode
                                                    )
                                                    processVerification(token)
                                                }

                                            }
                                        }
                                    }
                                }
                        } catch (e: NumberParseException) {
                            binding.mobileNoET.error = "Enter Valid Mobile No"
                        }
                    } else {
                        // This compares the raw field text with the stored national number, so the
                        // same number typed with spaces or a prefix does not match and opens the
                        // replace dialog.
                        if (mobileNoDetails.countryCode == binding.countryCodePickerSpinner.selectedCountryNameCode && mobileNoDetails.mobileNo == phoneNo) {
                            processVerification(token)
                        } else {
                            replaceNumberDialog()
                        }
                    }
                }
            } else {
                // Invalid numbers only mark the field, and no network call is made.
                binding.mobileNoET.error = "Enter Valid Mobile No"
            }
        } catch (e: NumberParseException) {
            activity?.findViewById<View>(android.R.id.content)?.let {
                Snackbar.make(it, "${e.message}", Snackbar.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    private fun replaceNumberDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setMessage("Entered Mobile no already Associated with another user ,do u want to delete old record and update ${binding.mobileNoET.text} in record.(it will affect after otp Verification)")
                .setPositiveButton("No") { dialog, _ ->
                    dialog.dismiss()
                }.setNegativeButton("Yes") { dialog, _ ->
                    replaceDetails = true
                    // "Yes" re-parses the current field text into fresh details, and
                    // processVerification is then called without a resend token.
                    mobileNoDetailsNew = MobileNoDetails(
                        mobileNoDetails.email,
                        phoneUtils.parse(
                            binding.mobileNoET.text.toString(),
                            binding.countryCodePickerSpinner.selectedCountryNameCode
                        ).nationalNumber.toString(),
                        binding.nameET.text.toString(),
                        binding.countryCodePickerSpinner.selectedCountryNameCode
                    )
                    processVerification()
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * Starts Firebase phone verification for mobileNo, with the 60-second auto-retrieval timeout;
     * results arrive through callbacks.
     */
    private fun processVerification(token: PhoneAuthProvider.ForceResendingToken? = null) {
        Logcat.currentMethod(Exception())
        if(activity!=null) {
            val authOptions = PhoneAuthOptions.newBuilder()
                .setPhoneNumber(mobileNo) // Phone number to verify
                .setTimeout(60L, TimeUnit.SECONDS).setActivity(requireActivity())// Timeout and unit
                .setCallbacks(callbacks) // OnVerificationStateChangedCallbacks
            // A non-null token asks Firebase to send a new SMS instead of reusing the pending
            // verification.
            if (token != null) {
                authOptions.setForceResendingToken(token)
            }
            PhoneAuthProvider.verifyPhoneNumber(authOptions.build())
        }
        // The progress bar stays visible until one of the callbacks, or a failed credential
        // update, hides it again.
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * Runs after a verified number, or directly for an already verified record, and persists the
     * details before leaving this screen.
     */
    private fun startHomeActivity() {
        try {
            Logcat.currentMethod(Exception())
            // Cancelling stops onTick from writing to the timer view after the fragment moves on.
            countDown?.cancel()
            if (replaceDetails) {
                val db = Firebase.firestore
                // The non-null assertions hold because replaceDetails becomes true only in the
                // handler that also assigns mobileNoDetailsNew.
                val mobileNumber = mobileNoDetailsNew!!.mobileNo
                // Records with the same national number and country code are deleted, except the
                // user's own email document.
                db.collection("Email")
                    .whereEqualTo("mobileNo", mobileNumber)
                    .whereEqualTo("countryCode", mobileNoDetailsNew!!.countryCode)
                    .get()
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            if (task.result.size() > 0) {
                                for (document in task.result) {
                                    if (document.id != mobileNoDetails.email) {
                                        deleteInFireStore("Email", document.id)
                                    }
                                    // Every matched document is logged, including the user's own
                                    // document that is kept.
                                    Logcat.e("Data ", "${document.id} => ${document.data}")
                                }
                            }
                        } else {
                            Logcat.error(task.exception!!)
                        }
                    }
                // The Realtime Database node keyed by the national number is removed here without
                // waiting for the Firestore deletions to finish.
                FirebaseDatabase.getInstance().reference.child(mobileNoDetailsNew!!.mobileNo)
                    .removeValue()
                // The confirmed new number, name and country overwrite the argument details, so
                // the write below stores them.
                mobileNoDetails.mobileNo = mobileNoDetailsNew!!.mobileNo
                mobileNoDetails.name = mobileNoDetailsNew!!.name
                mobileNoDetails.countryCode = mobileNoDetailsNew!!.countryCode
            }
            // These fallbacks fill fields the arguments left empty, using the current inputs. The
            // number stored here is the national number parsed from the text, as lookups match it.
            if (mobileNoDetails.countryCode.isEmpty()) {
                mobileNoDetails.countryCode =
                    _binding?.countryCodePickerSpinner?.selectedCountryNameCode.toString()
            }
            if (mobileNoDetails.name.isEmpty()) {
                mobileNoDetails.name = binding.nameET.text.toString()
            }
            if (mobileNoDetails.mobileNo.isEmpty()) {
                mobileNoDetails.mobileNo = phoneUtils.parse(
                    binding.mobileNoET.text.toString(),
                    binding.countryCodePickerSpinner.selectedCountryNameCode
                ).nationalNumber.toString()
            }
            // The document is keyed by the account email, and set replaces its whole content with
            // the serialized details.
            mobileNoDetails.mobileNoVerified = true
            firestore.collection("Email").document(mobileNoDetails.email)
                .set(mobileNoDetails.serializeToMap())
            context?.let {
                // The details are saved locally first, so the notification payload below reads the
                // mobile number and name that were just stored.
                Interface.setUserDetails(it, mobileNoDetails)
                SendNotification(
                    it.applicationContext, "NewSignInNotification", FriendsDetails(
                        Interface.getMobileNo(it),
                        Interface.getName(it),
                        "",
                        "",
                        false,
                        "",
                        "",
                        123
                    ).toJsonObject()
                ).execute()
                // The IntroCompleted preference decides whether the user goes to Home or to the
                // intro screens.
                if (Interface.sharedPreferences(it)
                        .getBoolean("IntroCompleted", false)
                ) {
                    startActivity(Intent(activity, Home::class.java))
                } else {
                    startActivity(Intent(activity, IntroActivity::class.java))
                }
                // Finishing the activity keeps the back button from returning to this verification
                // screen.
                activity?.finish()
            }
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Deletes one document without waiting for the result; a failure is only logged and does not
     * affect the caller.
     */
    private fun deleteInFireStore(collection: String, documentId: String) {
        Logcat.currentMethod(Exception())
        firestore.collection(collection)
            .document(documentId)
            .delete()
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logcat.error(task.exception!!)
                }
            }
    }

    /**
     * Both the automatic callback and the manual verify button reach this method, so the UI
     * cleanup here covers both paths before startHomeActivity.
     */
    private fun phoneNumberVerified() {
        Logcat.currentMethod(Exception())
        _binding?.let {
            binding.progressBar.visibility = View.GONE
            binding.reSendCodeButton.visibility = View.GONE
            binding.timerButton.visibility = View.GONE
        }
        context?.let {
            Toast.makeText(it, "Phone No verified", Toast.LENGTH_SHORT).show()
        }
        startHomeActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, so callbacks that arrive later see a null _binding and
        // skip their view updates.
        _binding = null
    }
}
