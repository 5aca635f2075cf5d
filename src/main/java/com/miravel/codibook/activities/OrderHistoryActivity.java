package com.miravel.codibook.activities;

public class OrderHistoryActivity extends android.app.Activity {}
