/*
 * A sign-up screen. On entry, a shared-element move transition hides the form card, and a circular
 * reveal then shows it; the close button plays the reveal in reverse and pops back. Register
 * checks email, password and confirmation in that order, then asks FirebaseAuth whether the
 * address already has sign-in methods. If it does, the screen returns the typed email to the
 * previous screen. If not, it creates the account, sends a verification mail, signs out and
 * returns an empty email. The returned email goes into the previous back-stack entry's saved state
 * under "Email".
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.transition.Transition
import androidx.transition.TransitionInflater

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.SignInMethodQueryResult

import `in`.jalrera.nearbyfriends.R
import `in`.jalrera.nearbyfriends.databinding.FragmentSignUpBinding
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat
import `in`.jalrera.nearbyfriends.view.customViews.materialEditText.validation.RegexpValidator

class SignUpFragment : Fragment(), View.OnClickListener {

    private var _signupBinding: FragmentSignUpBinding? = null
    /**
     * Non-null view of the binding: checkNotNull throws IllegalStateException if this is read
     * before onCreateView sets the backing field. Async callbacks use the nullable field instead,
     * so they do nothing once it is null.
     */
    private val signupBinding get() = checkNotNull(_signupBinding)
    /**
     * Set in onViewCreated. The register path in onClick uses it, so clicks can only work after
     * that step has run.
     */
    private lateinit var firebaseAuth: FirebaseAuth
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _signupBinding = FragmentSignUpBinding.inflate(inflater, container, false)
        return signupBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            // The move transition becomes the shared-element enter transition. Its listener hides
            // the card when it starts and reveals the card when it ends.
            TransitionInflater.from(view.context).inflateTransition(android.R.transition.move).apply {
                sharedElementEnterTransition = this
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionStart(transition: Transition) {
                        Logcat.currentMethod(Exception())
                        _signupBinding?.cardViewAdd?.visibility = View.GONE
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        Logcat.currentMethod(Exception())
                        // Removing the listener first means a later end event on the same
                        // transition cannot start the reveal again.
                        transition.removeListener(this)
                        animateRevealShow()
                    }

                    override fun onTransitionCancel(transition: Transition) {
                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionResume(transition: Transition) {

                    }

                })
            }
            firebaseAuth = FirebaseAuth.getInstance()
            // Each field gets a regex validator whose message is shown when the text fails. Both
            // password fields use the same length pattern.
            signupBinding.emailET.addValidator(
                    RegexpValidator(
                            getString(
                                    R.string.IncorrectFormat,
                                    getString(R.string.Email)
                            ), Interface.emailRegEx
                    )
            )
            signupBinding.passwordET.addValidator(
                    RegexpValidator(
                            getString(R.string.PasswordRegEx),
                            Interface.passwordLengthRegEx
                    )
            )

            signupBinding.confirmPasswordET.addValidator(
                    RegexpValidator(
                            getString(R.string.PasswordRegEx),
                            Interface.passwordLengthRegEx
                    )
            )

            signupBinding.closeFab.setOnClickListener(this)
            signupBinding.registerButton.setOnClickListener(this)

            // Arguments may be absent, giving null and leaving the email empty. fromBundle throws
            // if "email" is present but null; the catch below then logs it, and only the prefill
            // is skipped because every other setup step has already run.
            val args: SignUpFragmentArgs? = arguments?.let {
                SignUpFragmentArgs.fromBundle(it)
            }
            if (args != null)
                signupBinding.emailET.setText(args.email)
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Reaches the bar through the nullable binding, so a call from a late Firebase callback after
     * the view is gone does nothing.
     */
    private fun showProgress() {
        Logcat.currentMethod(Exception())
        _signupBinding?.progressBar?.visibility = View.VISIBLE
    }

    private fun dismissProgress() {
        Logcat.currentMethod(Exception())
        _signupBinding?.progressBar?.visibility = View.GONE
    }

    private fun animateRevealClose() {
        try {
            Logcat.currentMethod(Exception())
            // Centre is the top middle of the card (x = width / 2, y = 0). The radius shrinks from
            // the card height to half the FAB width; for example, a 600 px card and a 56 px FAB go
            // from 600 to 28 over 500 ms.
            val anim = ViewAnimationUtils.createCircularReveal(
                    signupBinding.cardViewAdd, signupBinding.cardViewAdd.width / 2,
                    0, signupBinding.cardViewAdd.height.toFloat(), signupBinding.closeFab.width / 2f
            )
            anim.duration =
                    500
            anim.interpolator =
                    (AccelerateInterpolator())
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    Logcat.currentMethod(Exception())
                    // Once the card is hidden, the FAB icon switches to the plus drawable and
                    // navigation pops with the default empty email.
                    _signupBinding?.cardViewAdd?.visibility = View.INVISIBLE
                    super.onAnimationEnd(animation)
                    _signupBinding?.closeFab?.setImageResource(R.drawable.plus)
                    backStack()
                }

                override fun onAnimationStart(animation: Animator) {
                    Logcat.currentMethod(Exception())
                    super.onAnimationStart(animation)
                }
            })

            anim.start()
        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Writes email under "Email" into the previous entry's SavedStateHandle before popping, so
     * that screen can read it on return; with no previous entry, the ?. skips the write. The
     * isAdded guard skips navigation once the fragment is detached, and any failure here is
     * logged.
     */
    private fun backStack(email: String = "") {
        try {
            Logcat.currentMethod(Exception())
            if (isAdded) {
                findNavController().previousBackStackEntry?.savedStateHandle?.apply {
                    set("Email", email)
                }
                findNavController().popBackStack()
            }

        } catch (e: Exception) {
            Logcat.error(e)
        }
    }


    /**
     * The reverse of animateRevealClose: the radius grows from half the FAB width to the card
     * height. It runs only while both views exist and the fragment is added.
     */
    fun animateRevealShow() {
        try {
            Logcat.currentMethod(Exception())
            if (_signupBinding?.cardViewAdd != null) {
                if (_signupBinding?.closeFab != null) {
                    if (isAdded) {
                        val anim = ViewAnimationUtils.createCircularReveal(
                                signupBinding.cardViewAdd, signupBinding.cardViewAdd.width / 2,
                                0, signupBinding.closeFab.width / 2f, signupBinding.cardViewAdd.height.toFloat()
                        )
                        anim.duration =
                                500
                        anim.interpolator =
                                (AccelerateInterpolator())
                        anim.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                Logcat.currentMethod(Exception())
                                super.onAnimationEnd(animation)
                            }

                            override fun onAnimationStart(animation: Animator) {
                                // The card was set to GONE when the transition started, so it is
                                // made visible only as the reveal begins, to avoid a flash of the
                                // full card.
                                _signupBinding?.cardViewAdd?.visibility = View.VISIBLE
                                Logcat.currentMethod(Exception())
                                super.onAnimationStart(animation)
                            }
                        })
                        anim.start()
                    }
                }
            }

        } catch (e: Exception) {
            Logcat.error(e)
        }
    }

    /**
     * Dispatches by view id, comparing against the binding's own views. A null view matches
     * neither branch.
     */
    override fun onClick(v: View?) {
        try {
            Logcat.currentMethod(Exception())
            when (v?.id) {
                signupBinding.closeFab.id -> {
                    animateRevealClose()
                }
                signupBinding.registerButton.id -> {
                    // A true result from Interface.validate is treated as a failing field. Checks
                    // run in order, and each later branch clears the errors of fields that already
                    // passed. Example: valid email with a bad password clears the email error and
                    // sets the password error.
                    if (Interface.validate(signupBinding.emailET)) {
                        signupBinding.emailET.error = getString(R.string.IncorrectFormat, getString(R.string.Email))
                    } else if (Interface.validate(signupBinding.passwordET)) {
                        signupBinding.emailET.error = null
                        signupBinding.passwordET.error = getString(R.string.IncorrectFormat, getString(R.string.Password))
                    } else if (Interface.validate(signupBinding.confirmPasswordET)) {
                        signupBinding.emailET.error = null
                        signupBinding.passwordET.error = null
                        signupBinding.confirmPasswordET.error = getString(
                                R.string.IncorrectFormat,
                                getString(R.string.ConfirmPassword)
                        )
                    } else if (signupBinding.passwordET.text.toString() != signupBinding.confirmPasswordET.text.toString()) {
                        // Both passwords matched the regex but differ (say "abcd1234" and
                        // "abcd1235"), so only the confirmation field shows the mismatch.
                        signupBinding.emailET.error = null
                        signupBinding.passwordET.error = null
                        signupBinding.confirmPasswordET.error = getString(R.string.PasswordNotMatching)
                    } else {
                        signupBinding.emailET.error = null
                        signupBinding.passwordET.error = null
                        signupBinding.confirmPasswordET.error = null
                        // The bar stays visible until one of the lookup outcomes or a caught
                        // exception dismisses it.
                        showProgress()
                        // An existing sign-in method means the address is already registered
                        firebaseAuth.fetchSignInMethodsForEmail(signupBinding.emailET.text.toString())
                            .addOnCompleteListener { task ->
                                try {
                                    Logcat.currentMethod(Exception())
                                    if (task.isSuccessful) {
                                        val result: SignInMethodQueryResult? = task.result
                                        // A null result or list throws here; the catch below
                                        // dismisses the progress bar and logs the exception.
                                        val signInMethods = result!!.signInMethods!!
                                        // A non-empty list means at least one provider is already
                                        // linked to the address; an empty list lets account
                                        // creation go ahead.
                                        if (signInMethods.size > 0) {
                                            emailAlreadyExistError()
                                        } else {
                                            signup()
                                        }
                                    } else {
                                        // A failed lookup (e.g. no network) ends the progress and
                                        // says why.
                                        dismissProgress()
                                        // Nothing is shown if the fragment has lost its context.
                                        // The message may be null when the task has no exception.
                                        context?.let { Toast.makeText(it, task.exception?.message, Toast.LENGTH_SHORT).show() }
                                    }
                                } catch (e: Exception) {
                                    dismissProgress()
                                    Logcat.error(e)
                                }
                            }
                    }
                }
            }
        } catch (e: Exception) {
            dismissProgress()
            Logcat.error(e)
        }
    }

    /**
     * Dismisses progress, tells the user the address exists, and pops back with the typed email so
     * the previous screen can prefill it. If the binding is already null, toString on the null
     * text gives the string "null".
     */
    private fun emailAlreadyExistError() {
        dismissProgress()
        context?.let { Toast.makeText(it, it.getString(R.string.EmailExists), Toast.LENGTH_SHORT).show() }
        backStack(_signupBinding?.emailET?.text.toString())
    }

    /**
     * The email is trimmed but the password is sent exactly as typed. The progress bar is
     * dismissed as soon as account creation completes, before the verification mail's result
     * arrives.
     */
    private fun signup() {
        showProgress()
        firebaseAuth.createUserWithEmailAndPassword(
                _signupBinding?.emailET?.text.toString().trim(),
                _signupBinding?.passwordET?.text.toString()
        )
                .addOnCompleteListener { task ->
                    dismissProgress()
                    if (task.isSuccessful) {
                        // Creating the user signs it in, so currentUser is expected to be set when
                        // the task succeeds.
                        val mUser = firebaseAuth.currentUser!!
                        mUser.sendEmailVerification().addOnCompleteListener {
                            Logcat.currentMethod(Exception())
                            if (it.isSuccessful) {
                                context?.let { context ->
                                    Toast.makeText(
                                            context,
                                            getString(
                                                    R.string.VerificationMailSent,
                                                    _signupBinding?.emailET?.text.toString()
                                            ),
                                            Toast.LENGTH_SHORT
                                    ).show()
                                }
                                // Signing out leaves no signed-in user, and popping with an empty
                                // email writes "" under "Email" on the previous entry.
                                firebaseAuth.signOut()
                                backStack()
                            } else {
                                if (it.exception != null) {
                                    // The failure is logged only when an exception is attached,
                                    // then its message is shown.
                                    Logcat.error(it.exception!!)
                                }
                                Toast.makeText(
                                        context,
                                        it.exception?.message,
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        if (task.exception != null) {
                            // As above: the failure is logged only when an exception is present,
                            // then its message is toasted.
                            Logcat.error(task.exception!!)
                        }
                        Toast.makeText(
                                context,
                                task.exception!!.message,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                }
    }


}
