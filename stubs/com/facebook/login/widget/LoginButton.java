// Stand-in for the Facebook SDK's LoginButton: a tap starts the (stand-in) Facebook login activity for result
// through the fragment or activity it belongs to; the result comes back through the registered CallbackManager.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private String[] permissions = new String[0];
    private Fragment fragment;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Continue with Facebook");
        setOnClickListener(v -> logIn());
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerLoginCallback(callback);
    }

    /**
     * Always starts a login here; the SDK's button, when a token is current, shows Log out and
     * offers to log the user out instead.
     */
    private void logIn() {
        Intent intent = new Intent(getContext(), FacebookActivity.class)
                .putExtra(FacebookActivity.EXTRA_PERMISSIONS, permissions);
        if (fragment != null) {
            fragment.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
            return;
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }
}
