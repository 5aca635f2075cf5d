package com.miravel.codibook.activities;

public class LoginActivity extends android.app.Activity {}
