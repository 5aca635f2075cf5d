package com.miravel.codibook.activities;

// TEMP placeholder, deleted when the real activities/SignUpActivity.java joins the build (issue 4).
public class SignUpActivity extends android.app.Activity {}
