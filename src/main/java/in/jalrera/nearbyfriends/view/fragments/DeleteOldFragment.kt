/*
 * Screen that copies user records from the Realtime Database into Firestore, open only when
 * Interface.itIsMyNo accepts the current context. onViewCreated runs the access check. When it
 * passes, it binds an ArrayAdapter over list to oldList, sets databaseReference and starts
 * MoveData. When it fails, it shows a toast and leaves the screen. MoveData reads the
 * Details/Email node once and writes each child, converted from MobileNoDetailsOld to
 * MobileNoDetails, to Firestore. Each outcome is only logged.
 */
package `in`.jalrera.nearbyfriends.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.findNavController

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

import `in`.jalrera.nearbyfriends.databinding.FragmentDeleteOldBinding
import `in`.jalrera.nearbyfriends.model.MobileNoDetails
import `in`.jalrera.nearbyfriends.model.MobileNoDetailsOld
import `in`.jalrera.nearbyfriends.util.Interface
import `in`.jalrera.nearbyfriends.util.Logcat

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteOldFragment : Fragment() {

    /**
     * Backing list handed to the ArrayAdapter, which displays this same list.
     */
    var list: ArrayList<String> = ArrayList()
    private var adapter: ArrayAdapter<String>? = null
    /**
     * Stays null until onViewCreated passes the access check, and MoveData.execute dereferences it
     * with !!. Calling execute before that point throws.
     */
    var databaseReference: DatabaseReference? = null
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var deleteOldBinding: FragmentDeleteOldBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logcat.currentMethod(Exception())
        deleteOldBinding = FragmentDeleteOldBinding.inflate(inflater, container, false)
        return deleteOldBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)
            Logcat.currentMethod(Exception())
            // Returns early when the fragment is not attached, so nothing is set up.
            val context = context ?: return

            Interface.setStatusMarginForView(view, context)

            if (Interface.itIsMyNo(context)) {
                adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)
                deleteOldBinding.oldList.adapter = adapter
                databaseReference = FirebaseDatabase.getInstance().reference
                // Runs only after databaseReference is assigned on the line above.
                MoveData().execute()
            } else {
                Toast.makeText(context, "You are not Authorised", Toast.LENGTH_SHORT).show()
                // Removes this screen from the back stack, returning to the previous destination.
                view.findNavController().popBackStack()
            }
        } catch (e: Exception) {
            // Setup or navigation failures are logged instead of crashing the fragment.
            Logcat.error(e)
        }

    }

    /**
     * Copies every entry under Details/Email in the Realtime Database
     * into the Firestore "Email" collection, keyed by e-mail.
     */
    inner class MoveData {
        fun execute() {
            // The coroutine only registers the listener, and it is not tied to the fragment's
            // lifecycle, so the copy continues after the screen closes.
            GlobalScope.launch {
                databaseReference!!.child("Details").child("Email")
                    .addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            snapshot.children.forEach { data ->
                                if (data.exists()) {
                                    try {
                                        // If getValue yields null, the cast throws; the catch
                                        // below logs it and moves on to the next child.
                                        val userDetails =
                                            MobileNoDetails(data.getValue(MobileNoDetailsOld::class.java) as MobileNoDetailsOld)
                                        Logcat.e("Mobile Data", userDetails.toString())
                                        // set replaces any existing document with the same email
                                        // ID. Each write completes on its own, so one failed write
                                        // does not stop the others.
                                        Firebase.firestore.collection("Email")
                                            .document(userDetails.email)
                                            .set(userDetails)
                                            .addOnCompleteListener { result ->
                                                if (result.isSuccessful) {
                                                    Logcat.e("Moved", userDetails.email)
                                                } else {
                                                    Logcat.error(result.exception!!)
                                                }
                                            }
                                    } catch (e: Exception) {
                                        Logcat.error(e)
                                    }
                                }
                            }
                        }

                        // When the read is cancelled, nothing is copied and only the error is
                        // logged.
                        override fun onCancelled(error: DatabaseError) {
                            Logcat.error(error.toException())
                        }

                    })
            }

        }
    }
}
