package com.miravel.codibook.activities;

public class NotificationActivity extends android.app.Activity {}
