/* Stand-in for Play services' GoogleSignInAccount: no account is ever signed in here. */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
}
