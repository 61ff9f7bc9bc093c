package com.ralraria.chessup.ui.signup;

/**
 * Hands a SignUpActivity to the component so its injected fields get set.
 */
public interface SignUpActivity_GeneratedInjector {
  void injectSignUpActivity(SignUpActivity signUpActivity);
}
