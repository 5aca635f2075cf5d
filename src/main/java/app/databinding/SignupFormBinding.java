/*
 * Maps the views of a sign-up form layout, rooted at a NestedScrollView, onto typed fields through
 * bind alone; callers inflate the tree or already own it and pass its root. bind resolves each
 * required child in declaration order. It aborts with a NullPointerException naming the first id
 * it cannot find, and otherwise hands every view to the private constructor. The holder only keeps
 * references; reading checkbox states or field text is left to whoever holds it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.miravel.codibook.R;

/**
 * Has no inflate method, so every instance starts from a root view supplied to bind.
 */
public final class SignupFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCheckBox checkAge;

  @NonNull
  public final MaterialCheckBox checkAll;

  @NonNull
  public final MaterialCheckBox checkPrivacy;

  @NonNull
  public final TextView checkPrivacyText;

  @NonNull
  public final MaterialCheckBox checkTerms;

  @NonNull
  public final TextView checkTermsText;

  /**
   * Held as FormEditText rather than plain EditText, so that subclass's own methods are reachable
   * without a cast; the same holds for the other FormEditText fields.
   */
  @NonNull
  public final FormEditText emailText;

  @NonNull
  public final FormEditText idText;

  @NonNull
  public final Button lineButton;

  @NonNull
  public final FormEditText nicknameText;

  @NonNull
  public final FormEditText passwordText;

  /**
   * Typed as TextView, so only TextView and View methods, such as click listeners, are available
   * on it here.
   */
  @NonNull
  public final TextView rewardsCodeButton;

  @NonNull
  public final FormEditText rewardsCodeText;

  @NonNull
  public final Button signupButton;

  /**
   * Held as LoginButton, so its own API is reachable directly.
   */
  @NonNull
  public final LoginButton signupFacebookButton;

  @NonNull
  public final LinearLayout termAbroadLayout;

  @NonNull
  public final LinearLayout termKoreaLayout;

  @NonNull
  public final TextView termText;

  /**
   * Private so that every instance passes through bind, which has already verified each argument
   * is non-null; it stores the references and nothing else.
   */
  private SignupFormBinding(@NonNull NestedScrollView rootView, @NonNull MaterialCheckBox checkAge,
      @NonNull MaterialCheckBox checkAll, @NonNull MaterialCheckBox checkPrivacy,
      @NonNull TextView checkPrivacyText, @NonNull MaterialCheckBox checkTerms,
      @NonNull TextView checkTermsText, @NonNull FormEditText emailText,
      @NonNull FormEditText idText, @NonNull Button lineButton,
      @NonNull FormEditText nicknameText, @NonNull FormEditText passwordText,
      @NonNull TextView rewardsCodeButton, @NonNull FormEditText rewardsCodeText,
      @NonNull Button signupButton, @NonNull LoginButton signupFacebookButton,
      @NonNull LinearLayout termAbroadLayout, @NonNull LinearLayout termKoreaLayout,
      @NonNull TextView termText) {
    this.rootView = rootView;
    this.checkAge = checkAge;
    this.checkAll = checkAll;
    this.checkPrivacy = checkPrivacy;
    this.checkPrivacyText = checkPrivacyText;
    this.checkTerms = checkTerms;
    this.checkTermsText = checkTermsText;
    this.emailText = emailText;
    this.idText = idText;
    this.lineButton = lineButton;
    this.nicknameText = nicknameText;
    this.passwordText = passwordText;
    this.rewardsCodeButton = rewardsCodeButton;
    this.rewardsCodeText = rewardsCodeText;
    this.signupButton = signupButton;
    this.signupFacebookButton = signupFacebookButton;
    this.termAbroadLayout = termAbroadLayout;
    this.termKoreaLayout = termKoreaLayout;
    this.termText = termText;
  }

  /**
   * Returns the NestedScrollView given to bind; the binding does not attach it anywhere itself.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Every child comes from findChildViewById, which searches below rootView, and the checks stop
   * at the first null. If both checkAge and termText are absent, only checkAge is reported, since
   * it is looked up first.
   */
  @NonNull
  public static SignupFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkAge;
      // The generic result of findChildViewById is checked only at this assignment. A view of
      // another class under this id throws ClassCastException here, not the missing-view
      // exception.
      MaterialCheckBox checkAge = ViewBindings.findChildViewById(rootView, R.id.checkAge);
      if (checkAge == null) {
        break missingId;
      }

      id = R.id.checkAll;
      MaterialCheckBox checkAll = ViewBindings.findChildViewById(rootView, R.id.checkAll);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.checkPrivacy;
      MaterialCheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, R.id.checkPrivacy);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.checkPrivacyText;
      TextView checkPrivacyText = ViewBindings.findChildViewById(rootView, R.id.checkPrivacyText);
      if (checkPrivacyText == null) {
        break missingId;
      }

      id = R.id.checkTerms;
      MaterialCheckBox checkTerms = ViewBindings.findChildViewById(rootView, R.id.checkTerms);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.checkTermsText;
      TextView checkTermsText = ViewBindings.findChildViewById(rootView, R.id.checkTermsText);
      if (checkTermsText == null) {
        break missingId;
      }

      id = R.id.emailText;
      FormEditText emailText = ViewBindings.findChildViewById(rootView, R.id.emailText);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.idText;
      FormEditText idText = ViewBindings.findChildViewById(rootView, R.id.idText);
      if (idText == null) {
        break missingId;
      }

      id = R.id.lineButton;
      Button lineButton = ViewBindings.findChildViewById(rootView, R.id.lineButton);
      if (lineButton == null) {
        break missingId;
      }

      id = R.id.nicknameText;
      FormEditText nicknameText = ViewBindings.findChildViewById(rootView, R.id.nicknameText);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.passwordText;
      FormEditText passwordText = ViewBindings.findChildViewById(rootView, R.id.passwordText);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.rewardsCodeButton;
      TextView rewardsCodeButton = ViewBindings.findChildViewById(rootView, R.id.rewardsCodeButton);
      if (rewardsCodeButton == null) {
        break missingId;
      }

      id = R.id.rewardsCodeText;
      FormEditText rewardsCodeText = ViewBindings.findChildViewById(rootView, R.id.rewardsCodeText);
      if (rewardsCodeText == null) {
        break missingId;
      }

      id = R.id.signupButton;
      Button signupButton = ViewBindings.findChildViewById(rootView, R.id.signupButton);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.signupFacebookButton;
      LoginButton signupFacebookButton = ViewBindings.findChildViewById(rootView, R.id.signupFacebookButton);
      if (signupFacebookButton == null) {
        break missingId;
      }

      id = R.id.termAbroadLayout;
      LinearLayout termAbroadLayout = ViewBindings.findChildViewById(rootView, R.id.termAbroadLayout);
      if (termAbroadLayout == null) {
        break missingId;
      }

      id = R.id.termKoreaLayout;
      LinearLayout termKoreaLayout = ViewBindings.findChildViewById(rootView, R.id.termKoreaLayout);
      if (termKoreaLayout == null) {
        break missingId;
      }

      id = R.id.termText;
      TextView termText = ViewBindings.findChildViewById(rootView, R.id.termText);
      if (termText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The NestedScrollView cast happens last, so a root
      // of another type fails only once every child has been found.
      return new SignupFormBinding((NestedScrollView) rootView, checkAge, checkAll, checkPrivacy,
          checkPrivacyText, checkTerms, checkTermsText, emailText, idText, lineButton,
          nicknameText, passwordText, rewardsCodeButton, rewardsCodeText, signupButton,
          signupFacebookButton, termAbroadLayout, termKoreaLayout, termText);
    }
    // getResourceName turns the failing id into its package:type/entry name; id is accurate
    // because each break follows the id assignment for its own lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absent view with an exception instead of returning null, so a caller never
    // receives a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
