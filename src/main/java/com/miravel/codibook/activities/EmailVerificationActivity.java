/*
 * Shows an email address, asks the server to email a verification code, and lets the user type
 * that code into an OTP field before handing it back to the caller as the activity result.
 * onCreate sets everything up from the intent extras. Codes are sent through sendValidationCode,
 * either at once through the "send" extra or later from the resend button. Its callback either
 * closes the screen on a server message or starts a 60-second countdown that keeps resend
 * disabled. The completion listener stores the typed code and the confirm button returns it, while
 * the dialog and Timer fields let onDestroy release them.
 */
package com.miravel.codibook.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mukeshsolanki.OtpView;
import com.miravel.codibook.R;
import com.miravel.codibook.widget.LoadingDialog;

import dc.EmailVerificationBinding;

import hc.JsonUtils;
import hc.KeyboardUtils;
import hc.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import mc.Api;
import mc.ApiExecutor;
import mc.ApiResponse;

import org.json.JSONObject;

import app.core.Logger;

import kotlin.concurrent.TimersKt;

/**
 * 邮箱验证界面
 */
public final class EmailVerificationActivity extends BaseActivity {

   @NonNull
   public static final Companion Companion = new Companion();

   /**
    * Set only from the "email" intent extra; onCreate finishes the screen when that extra is
    * absent, so later code runs only with it present.
    */
   @Nullable
   private String email;
   @Nullable
   private String userId;
   @Nullable
   private Timer countdownTimer;
   @Nullable
   private LoadingDialog progressDialog;
   /**
    * Filled by the OTP completion listener; returnValidationCode sends whatever is held here,
    * which stays null until the field has been completed once.
    */
   @Nullable
   private String code;
   /**
    * Countdown value shared between startTimer and the tick runnable; it is only changed on the UI
    * thread.
    */
   private int secondsRemaining;

   // Lazy binding
   @NonNull
   private final Lazy<EmailVerificationBinding> binding;

   /**
    * 构造函数
    */
   public EmailVerificationActivity() {
      super();
      // LazyThreadSafetyMode.NONE skips locking. Inflation waits for the first getBinding call,
      // made in onCreate, because getLayoutInflater needs the activity's window, which does not
      // exist during construction.
      binding = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<EmailVerificationBinding>() {
         @NonNull
         public final EmailVerificationBinding invoke() {
            LayoutInflater layoutInflater = EmailVerificationActivity.this.getLayoutInflater();
            return EmailVerificationBinding.inflate(layoutInflater);
         }
      });
   }

   /**
    * 返回验证码
    */
   private final void returnValidationCode() {
      Logger.INSTANCE.log("EmailVerificationActivity", "confirm, code = " + this.code);
      Intent intent = new Intent();
      intent.putExtra("validationCode", this.code);
      // -1 is Activity.RESULT_OK, so the caller reads the code from the "validationCode" extra;
      // the extra is put even when code is null.
      this.setResult(-1, intent);
      this.finish();
   }

   private final EmailVerificationBinding getBinding() {
      return (EmailVerificationBinding) this.binding.getValue();
   }

   /**
    * Runs once every OTP box is filled: hides the keyboard and keeps the code for the confirm
    * button.
    */
   private static final void onOtpCompleted(EmailVerificationBinding binding, EmailVerificationActivity activity, String code) {
      OtpView otpView = binding.otpView;
      KeyboardUtils.hide(otpView);
      activity.code = code;
      Logger.INSTANCE.log("EmailVerificationActivity", "code completed, " + code);
   }

   private static final void onVerifyClicked(EmailVerificationActivity activity, View it) {
      activity.returnValidationCode();
   }

   private static final void onResendClicked(EmailVerificationActivity activity, View it) {
      activity.sendValidationCode();
   }

   private final void sendValidationCode() {
      // Read on every send, so a resend uses the same flag as the first request.
      boolean checkJoined = this.getIntent().getBooleanExtra("checkJoined", false);
      this.progressDialog = LoadingDialog.Companion.show(this);
      String email = this.email;

      ApiExecutor.execute(Api.INSTANCE.sendEmailCode(email, this.userId, checkJoined), new Function1<ApiResponse, Unit>() {

         public final void onSendResult(@Nullable ApiResponse result) {
            // The dialog is dismissed before the outcome is decided, so it closes on both paths.
            LoadingDialog dialog = progressDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

            if (result != null) {
               JSONObject data = result.getData();
               if (data != null) {
                  String msg = JsonUtils.getString(data, "msg");
                  // A "msg" string in the response data ends the flow: it is shown, the result is
                  // set to RESULT_CANCELED (0) and the screen closes without a countdown.
                  if (msg != null) {
                     ToastUtils.show(EmailVerificationActivity.this, msg);
                     EmailVerificationActivity.this.setResult(0);
                     EmailVerificationActivity.this.finish();
                     return;
                  }
               }
            }

            // Any other response, a null one included, counts as sent: the toast names the address
            // and the countdown starts.
            String message = EmailVerificationActivity.this.getString(R.string.send_validation_code, EmailVerificationActivity.this.email);
            ToastUtils.show(EmailVerificationActivity.this, message);
            EmailVerificationActivity.this.startTimer();
         }

         public Unit invoke(ApiResponse result) {
            this.onSendResult(result);
            return Unit.INSTANCE;
         }
      });
   }

   private final void startTimer() {
      EmailVerificationBinding binding = this.getBinding();
      // Example: the first tick runs at once and later ones each second, so the button shows 59
      // immediately and reaches 0, re-enabled, 59 seconds after the start.
      this.secondsRemaining = 60;
      binding.resendButton.setEnabled(false);
      // A resend starts a new countdown, so the finished one's Timer (and its thread) is ended.
      if (this.countdownTimer != null) {
         this.countdownTimer.cancel();
      }
      // A new non-daemon Timer with its own thread; only cancel ends that thread.
      Timer timer = TimersKt.timer(null, false);
      timer.schedule((TimerTask)(new TimerTask() {
         public void run() {
            final TimerTask task = this;
            // TimerTask runs on the Timer's thread, so the counter and the button changes are
            // posted to the UI thread.
            EmailVerificationActivity.this.runOnUiThread((Runnable)(new Runnable() {
               public final void run() {
                  EmailVerificationActivity.this.secondsRemaining = EmailVerificationActivity.this.secondsRemaining - 1;
                  if (EmailVerificationActivity.this.secondsRemaining == 0) {
                     binding.resendButton.setText((CharSequence)EmailVerificationActivity.this.getString(R.string.resend_code_zero));
                     binding.resendButton.setEnabled(true);
                     // This cancels just the task. The Timer object itself is cancelled by the
                     // next startTimer or in onDestroy.
                     task.cancel();
                  } else {
                     TextView resendButton = binding.resendButton;
                     String text = EmailVerificationActivity.this.getString(R.string.resend_code, EmailVerificationActivity.this.secondsRemaining);
                     resendButton.setText((CharSequence)text);
                  }

               }
            }));
         }
      }), 0L, 1000L);
      this.countdownTimer = timer;
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(this.getBinding().getRoot());
      String emailExtra = this.getIntent().getStringExtra("email");
      if (emailExtra != null) {
         this.email = emailExtra;
      }

      // With no email there is nothing to verify, so the screen closes before any listener is
      // attached.
      if (emailExtra == null) {
         this.finish();
      } else {
         this.userId = this.getIntent().getStringExtra("userId");
         EmailVerificationBinding binding = this.getBinding();
         TextView emailText = binding.emailText;
         emailText.setText((CharSequence)this.email);

         binding.otpView.addTextChangedListener((TextWatcher)(new TextWatcher() {
            public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
               // Confirm is enabled only when the text length equals the OTP box count, so a
               // partial code cannot be submitted.
               binding.confirmButton.setEnabled(s != null && s.length() == binding.otpView.getItemCount());
            }

            public void afterTextChanged(@Nullable Editable s) {
            }

            public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
            }

         }));
         binding.otpView.setOtpCompletionListener(otp -> onOtpCompleted(binding, this, otp));
         binding.confirmButton.setOnClickListener(it -> onVerifyClicked(this, it));
         binding.resendButton.setOnClickListener(it -> onResendClicked(this, it));
         // Without the "send" extra no request is made here; one is made only through the resend
         // button.
         if (this.getIntent().getBooleanExtra("send", false)) {
            this.sendValidationCode();
         }

      }
   }

   @Override
   protected void onDestroy() {
      Logger.INSTANCE.log("EmailVerificationActivity", "onDestroy");
      super.onDestroy();
      // Covers an activity destroyed while a send is still in flight; the field is then cleared so
      // the dialog is no longer referenced.
      LoadingDialog dialog = this.progressDialog;
      if (dialog != null) {
         dialog.dismiss();
      }

      this.progressDialog = null;
      // Ends the Timer thread, which would otherwise keep posting ticks to this destroyed
      // activity.
      if (this.countdownTimer != null) {
         this.countdownTimer.cancel();
      }

   }

   public static final class Companion {
      private Companion() {
      }
   }
}
